/*
 * Treats a null string and a zero-length string alike as empty.
 */
package cn.uc.gamesdk.lib.util.text;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
