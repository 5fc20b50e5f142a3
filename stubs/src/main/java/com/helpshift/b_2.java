/* Stand-in for the outside support SDK: a user to log in, made by the builder b_3. */
package com.helpshift;

public class b_2 {

    public final String identifier, email, authToken, name;

    private b_2(b_3 builder) {
        identifier = builder.identifier;
        email = builder.email;
        authToken = builder.authToken;
        name = builder.name;
    }

    @Override
    public String toString() {
        return identifier + " " + email + " " + name;
    }

    public static class b_3 {
        private final String identifier, email;
        private String authToken, name;

        public b_3(String identifier, String email) {
            this.identifier = identifier;
            this.email = email;
        }

        public b_3 g(String token) {
            authToken = token;
            return this;
        }

        public b_3 f(String userName) {
            name = userName;
            return this;
        }

        public b_2 e() {
            return new b_2(this);
        }
    }
}
