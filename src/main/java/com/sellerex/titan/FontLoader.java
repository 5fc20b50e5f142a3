package com.sellerex.titan;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    /** Loads a font from the app's assets; null when it can't be loaded. */
    public static Typeface load(Context context, String path) {
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            GameApp.debuggerException(e);
            return null;
        }
    }
}
