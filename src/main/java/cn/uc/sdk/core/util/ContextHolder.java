package cn.uc.sdk.core.util;

import android.content.Context;

/**
 * Holds the application context; the program's start sets it.
 */
public class ContextHolder {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
