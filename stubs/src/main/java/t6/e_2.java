/* Stand-in for the outside support SDK: FAQ tags joined by an operator ("or"). */
package t6;

import java.util.Arrays;

public class e_2 {

    final String operator;
    final String[] tags;

    public e_2(String operator, String[] tags) {
        this.operator = operator;
        this.tags = tags;
    }

    @Override
    public String toString() {
        return operator + " " + Arrays.toString(tags);
    }
}
