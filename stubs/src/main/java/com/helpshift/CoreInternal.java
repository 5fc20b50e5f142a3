/* Stand-in for the outside support SDK: the app's foreground state, reported by the app. */
package com.helpshift;

public class CoreInternal {

    public static boolean foreground = false;

    public static void onAppForeground() {
        foreground = true;
    }

    public static void onAppBackground() {
        foreground = false;
    }
}
