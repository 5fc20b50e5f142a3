/* Stand-in for the outside support SDK: constants. */
package t6;

public class r_2 {

    public static class d_2 {
        /** The default contact-us mode. */
        public static final int c = 2;
    }
}
