package com.sellerex.titan;

import android.content.Context;
import android.widget.EditText;

/**
 * The keyboard dialog's text field.
 */
public class KeyboardEditText extends EditText {

    public KeyboardEditText(Context context) {
        super(context);
    }

    /** Replaces the text and puts the cursor at its end. */
    public void updateText(String text) {
        setText(text);
        setSelection(getText().length());
    }
}
