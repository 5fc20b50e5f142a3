/* Stand-in for the outside support SDK: why a user's authentication failed. */
package q5;

public enum a_2 {
    AUTH_TOKEN_NOT_PROVIDED
}
