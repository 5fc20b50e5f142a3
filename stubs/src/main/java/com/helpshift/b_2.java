/* Stand-in for the outside support SDK: a user to log in, made by the builder b_3. */
package com.helpshift;

public class b_2 {

    public String identifier, email, authToken, name;

    @Override
    public String toString() {
        return identifier + " " + email + " " + name;
    }

    public static class b_3 {
        private final b_2 user = new b_2();

        public b_3(String identifier, String email) {
            user.identifier = identifier;
            user.email = email;
        }

        public b_3 g(String token) {
            user.authToken = token;
            return this;
        }

        public b_3 f(String userName) {
            user.name = userName;
            return this;
        }

        public b_2 e() {
            return user;
        }
    }
}
