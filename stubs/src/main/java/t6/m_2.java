/* Stand-in for the outside support SDK: metadata and tags attached to a conversation. */
package t6;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class m_2 {

    final HashMap<String, Object> metadata;
    final String[] tags;

    public m_2(HashMap<String, Object> metadata) {
        this(metadata, new String[0]);
    }

    public m_2(HashMap<String, Object> metadata, String[] tags) {
        this.metadata = metadata;
        this.tags = tags;
    }

    /** Entries sorted by key; arrays are written out. */
    static String format(Map<String, ?> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(map).entrySet()) {
            Object value = entry.getValue();
            text.append(text.length() > 0 ? ", " : "").append(entry.getKey()).append('=')
                    .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        return "{" + text + "}";
    }

    @Override
    public String toString() {
        return format(metadata) + " tags " + Arrays.toString(tags);
    }
}
