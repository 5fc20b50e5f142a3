/* Stand-in for the outside support SDK: the settings a support screen opens with. */
package t6;

import java.util.Map;

public class b_2 {

    m_2 metadata;
    boolean j, o, n;
    int contactUsMode;
    Map<String, String[]> customIssueFields;
    Map<String, Object> customData;
    e_2 tagsMatching;

    public static class a_2 {
        private final b_2 config = new b_2();

        public a_2 e(m_2 value) {
            config.metadata = value;
            return this;
        }

        public a_2 j(boolean value) {
            config.j = value;
            return this;
        }

        public a_2 o(boolean value) {
            config.o = value;
            return this;
        }

        public a_2 n(boolean value) {
            config.n = value;
            return this;
        }

        public a_2 f(int mode) {
            config.contactUsMode = mode;
            return this;
        }

        public a_2 d(Map<String, String[]> fields) {
            config.customIssueFields = fields;
            return this;
        }

        public a_2 i(Map<String, Object> data) {
            config.customData = data;
            return this;
        }

        public a_2 q(e_2 matching) {
            config.tagsMatching = matching;
            return this;
        }

        public b_2 a() {
            return config;
        }
    }
}
