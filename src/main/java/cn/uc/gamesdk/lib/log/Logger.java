/*
 * Writes debug lines to the Android log as "method: message" under the tag.
 */
package cn.uc.gamesdk.lib.log;

import android.util.Log;

public class Logger {

	public static void debug(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}
}
