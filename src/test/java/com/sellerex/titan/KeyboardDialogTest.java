/*
 * Tests KeyboardDialog as VirtualKeyboardHandler opens and hides it in a started GameApp. Each
 * test clears the dialog's static instance and the active flag, so showKeyboard builds a fresh
 * dialog. It then reads the dialog's fields, the handler's flag and the game view's shown text.
 * Calls such as hideKeyboard are checked without idling, because runOnUiThread runs its work at
 * once on the main thread; idling is used for work posted to the looper.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDialogTest {

    private GameApp app;

    @Before
    public void startGame() {
        KeyboardDialog.s_instance = null;
        VirtualKeyboardHandler.keyboardActive = false;
        app = Robolectric.setupActivity(GameApp.class);
    }

    private KeyboardDialog open(boolean display) {
        VirtualKeyboardHandler.showKeyboard(display, "DejaVuSansMono");
        shadowOf(Looper.getMainLooper()).idle();
        // getInstance returns the dialog that showKeyboard created.
        return KeyboardDialog.getInstance();
    }

    @Test
    public void visibleKeyboardShowsFieldAndCheckMarkInTheGivenFont() {
        KeyboardDialog dialog = open(true);

        assertTrue(dialog.isShowing());
        assertTrue(VirtualKeyboardHandler.keyboardActive);
        assertSame(dialog.container, dialog.editText.getParent());
        assertSame(dialog.container, dialog.sendButton.getParent());
        assertEquals("\u2714", dialog.sendButton.getText().toString());
        RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) dialog.editText.getLayoutParams();
        // The field sits to the left of the button through a RelativeLayout rule whose value is
        // the button's id, so the button must carry an id.
        assertEquals(dialog.sendButton.getId(), editParams.getRule(RelativeLayout.LEFT_OF));
        assertNotNull(dialog.editText.getTypeface());
        assertNotSame(dialog.typeface, dialog.editText.getTypeface());
    }

    @Test
    public void invisibleKeyboardShrinksFieldToOnePixel() {
        KeyboardDialog dialog = open(false);

        assertTrue(dialog.isShowing());
        // With display false, the field shrinks to a maximum width of 1 and the button has no
        // text, yet the field still takes focus so typing reaches it.
        assertEquals(1, dialog.editText.getMaxWidth());
        assertEquals("", dialog.sendButton.getText().toString());
        assertTrue(dialog.editText.hasFocus());
    }

    @Test
    public void textFiltersAndImeOptionsApplyBeforeAndWhileOpen() {
        // Text, filters and IME options set while no dialog exists are kept and applied when it
        // opens.
        KeyboardDialog.setText("before");
        KeyboardDialog.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        KeyboardDialog.setImeOptions(EditorInfo.IME_ACTION_DONE);
        KeyboardDialog dialog = open(true);
        assertEquals("before", dialog.editText.getText().toString());
        assertEquals(EditorInfo.IME_ACTION_DONE, dialog.editText.getImeOptions());

        KeyboardDialog.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        KeyboardDialog.setText("abcdef");
        KeyboardDialog.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The two-character filter set first cuts "abcdef" to "ab", and the cursor lands at its
        // end, position 2.
        assertEquals("ab", dialog.editText.getText().toString());
        assertEquals(2, dialog.editText.getSelectionStart());
        assertEquals(EditorInfo.IME_ACTION_SEND, dialog.editText.getImeOptions());
    }

    @Test
    public void sendButtonHandsTheTextToTheGame() {
        KeyboardDialog dialog = open(true);
        KeyboardDialog.setText("hello");

        dialog.sendButton.performClick();
        // The game view's shown text is read only after the looper has run the posted work.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.getView().getShownText().contains("input: hello"));
    }

    @Test
    public void hideKeyboardTellsTheGameOnlyWhenAsked() {
        KeyboardDialog dialog = open(true);
        VirtualKeyboardHandler.hideKeyboard(true, true);
        assertFalse(dialog.isShowing());
        // Hiding with notifyDismissed true reaches the game view as a dismissal line.
        assertTrue(app.getView().getShownText().contains("keyboard dismissed: 0"));

        dialog = open(true);
        VirtualKeyboardHandler.hideKeyboard(true, false);
        assertFalse(dialog.isShowing());
        // hideKeyboard clears the active flag whether or not a dialog existed.
        assertFalse(VirtualKeyboardHandler.keyboardActive);
        assertTrue(app.getView().getShownText().contains("keyboard dismissed: 1"));
    }

    @Test
    public void keyboardSizeIsZeroUnlessActiveAndNeverNegative() {
        KeyboardDialog dialog = open(true);
        // While the keyboard is active, a large argument gives a positive size and 0 gives 0; once
        // the active flag is cleared, any argument gives 0.
        assertTrue(KeyboardDialog.getKeyboardSize(100000) > 0);
        assertEquals(0, KeyboardDialog.getKeyboardSize(0), 0);

        VirtualKeyboardHandler.keyboardActive = false;
        assertEquals(0, KeyboardDialog.getKeyboardSize(100000), 0);
    }

    @Test
    public void generateIdWrapsToOne() {
        // Starting from 0x00ffffff, the generator returns that value once and then wraps to 1, so
        // ids stay between 1 and 0x00ffffff.
        KeyboardDialog.s_idGenerator.set(0x00ffffff);

        assertEquals(0x00ffffff, KeyboardDialog.generateId());
        assertEquals(1, KeyboardDialog.generateId());
    }

    @Test
    public void touchesOnTheDialogReachTheGameView() {
        KeyboardDialog dialog = open(true);

        // A touch at 50,60 on the dialog's container arrives at the game view with the same
        // coordinates.
        dialog.container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));

        assertTrue(app.getView().getShownText().contains("touches: 1 last at 50.0,60.0"));
    }
}
