/* Stand-in for the outside support SDK: the settings a support screen opens with. */
package t6;

import java.util.Map;

public class b_2 {

    final m_2 metadata;
    final boolean j, o, n;
    final int contactUsMode;
    final Map<String, String[]> customIssueFields;
    final Map<String, Object> customData;
    final e_2 tagsMatching;

    private b_2(a_2 builder) {
        metadata = builder.metadata;
        j = builder.j;
        o = builder.o;
        n = builder.n;
        contactUsMode = builder.contactUsMode;
        customIssueFields = builder.customIssueFields;
        customData = builder.customData;
        tagsMatching = builder.tagsMatching;
    }

    public static class a_2 {
        private m_2 metadata;
        private boolean j, o, n;
        private int contactUsMode;
        private Map<String, String[]> customIssueFields;
        private Map<String, Object> customData;
        private e_2 tagsMatching;

        public a_2 e(m_2 value) {
            metadata = value;
            return this;
        }

        public a_2 j(boolean value) {
            j = value;
            return this;
        }

        public a_2 o(boolean value) {
            o = value;
            return this;
        }

        public a_2 n(boolean value) {
            n = value;
            return this;
        }

        public a_2 f(int mode) {
            contactUsMode = mode;
            return this;
        }

        public a_2 d(Map<String, String[]> fields) {
            customIssueFields = fields;
            return this;
        }

        public a_2 i(Map<String, Object> data) {
            customData = data;
            return this;
        }

        public a_2 q(e_2 matching) {
            tagsMatching = matching;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
