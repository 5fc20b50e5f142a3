/*
 * Stand-in for the outside support SDK (obfuscated names kept, only the members the game calls):
 * its entry class. It keeps the install keys, the logged-in user and the push token; a handled
 * push adds one unread message.
 */
package com.helpshift;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import n2.c_2;
import t6.p_2;

public class a_2 {

    public static Object api;
    public static Application application;
    public static String apiKey, domain, appId;
    public static c_2 notificationConfig;
    public static b_2 user;
    public static String pushToken;

    public static void e(Object supportApi) {
        api = supportApi;
    }

    public static void h(Application app, String key, String installDomain, String id, c_2 config) {
        application = app;
        apiKey = key;
        domain = installDomain;
        appId = id;
        notificationConfig = config;
    }

    public static void b(Context context, Intent intent) {
        p_2.unread++;
    }

    /** Logs the user in; without an auth token the delegate hears that authentication failed. */
    public static void i(b_2 newUser) {
        if (newUser.authToken == null || newUser.authToken.isEmpty()) {
            if (p_2.delegate != null) {
                p_2.delegate.authenticationFailed(newUser, q5.a_2.AUTH_TOKEN_NOT_PROVIDED);
            }
            return;
        }
        user = newUser;
    }

    public static void l(Context context, String token) {
        pushToken = token;
    }
}
