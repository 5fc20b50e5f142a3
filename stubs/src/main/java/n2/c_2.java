/* Stand-in for the outside support SDK: the notification settings given at install. */
package n2;

import java.util.Map;

public class c_2 {

    public boolean enabled, f;
    public int icon;
    public Map<String, Object> extras;

    public static class a_2 {
        private final c_2 config = new c_2();

        public a_2 d(boolean enable) {
            config.enabled = enable;
            return this;
        }

        public a_2 j(int iconResId) {
            config.icon = iconResId;
            return this;
        }

        public a_2 g(Map<String, Object> map) {
            config.extras = map;
            return this;
        }

        public a_2 f(boolean value) {
            config.f = value;
            return this;
        }

        public c_2 a() {
            return config;
        }
    }
}
