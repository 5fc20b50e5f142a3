/*
 * Adds nothing to RelativeLayout and can only be built from code with a context.
 */
package com.sellerex.titan;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The keyboard dialog's container.
 */
public class KeyboardLayout extends RelativeLayout {

    public KeyboardLayout(Context context) {
        super(context);
    }
}
