/*
 * The game's side of the text keyboard: the game opens and closes KeyboardDialog through
 * showKeyboard and hideKeyboard, and the dialog reports the OK press and the dismissal here,
 * which hand them on to the game.
 */
package com.sellerex.titan;

import java.io.IOException;

public class VirtualKeyboardHandler {

    public static final String FONT_FOLDER = "fonts/";

    /** True from showKeyboard until the keyboard is hidden or dismissed. */
    public static volatile boolean keyboardActive = false;

    public static void showKeyboard(final boolean display, final String fontName) {
        final GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                KeyboardDialog dialog = KeyboardDialog.getInstance();
                if (dialog == null) {
                    dialog = new KeyboardDialog(app);
                }
                keyboardActive = true;
                dialog.showKeyboard(display, fontName);
            }
        });
    }

    public static void hideKeyboard(final boolean notifyDismissed, final boolean clearEditText) {
        GameApp.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                KeyboardDialog dialog = KeyboardDialog.getInstance();
                if (dialog != null) {
                    dialog.hideKeyboard(notifyDismissed, clearEditText);
                }
                keyboardActive = false;
            }
        });
    }

    /** Hands the field's text to the game. */
    public static void inputOkPressed() {
        KeyboardDialog dialog = KeyboardDialog.getInstance();
        String text = dialog != null ? dialog.editText.getText().toString() : "";
        GameApp.getInstance().getView().onInputOk(text);
    }

    public static void inputKeyboardDismissed() {
        keyboardActive = false;
        GameApp.getInstance().getView().onKeyboardDismissed();
    }

    /** The asset path of the font with this name, or null when the app has no such font. */
    public static String getFontPath(String fontName) {
        String path = FONT_FOLDER + fontName + ".ttf";
        try {
            GameApp.getInstance().getAssets().open(path).close();
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
