/* Stand-in for the outside support SDK: the notification settings given at install. */
package n2;

import java.util.Map;

public class c_2 {

    public final boolean enabled, f;
    public final int icon;
    public final Map<String, Object> extras;

    private c_2(a_2 builder) {
        enabled = builder.enabled;
        f = builder.f;
        icon = builder.icon;
        extras = builder.extras;
    }

    public static class a_2 {
        private boolean enabled, f;
        private int icon;
        private Map<String, Object> extras;

        public a_2 d(boolean enable) {
            enabled = enable;
            return this;
        }

        public a_2 j(int iconResId) {
            icon = iconResId;
            return this;
        }

        public a_2 g(Map<String, Object> map) {
            extras = map;
            return this;
        }

        public a_2 f(boolean value) {
            f = value;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
