package cn.uc.sdk.core.util;

import android.util.Log;

/**
 * SDK log written to the Android log under the class name.
 */
public class SdkLog {

    public static void error(String cls, String method, String msg) {
        Log.e(cls, method + ": " + msg);
    }
}
