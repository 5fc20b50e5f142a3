/*
 * Shows a transparent full-screen dialog holding a single-line text field and a send button, so
 * the game can take text input over its own view. s_instance tracks the dialog from construction
 * until onStop; the static setters apply to it when present and otherwise keep pending values that
 * onCreate applies. showKeyboard either lays out a visible field with a check-mark button or
 * shrinks both to one pixel with invisible text, then shows the dialog and asks the input method
 * to open; hideKeyboard closes the input method and dismisses. Touches on the container go on to
 * the game view, and send presses go to VirtualKeyboardHandler.inputOkPressed.
 */
package com.sellerex.titan;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class KeyboardDialog extends Dialog {
    public static final String TAG = "KeyboardDialog";
    /**
     * Set by each constructor and cleared in onStop; a newer dialog replaces the reference without
     * touching the older one.
     */
    public static KeyboardDialog s_instance;
    /**
     * Written by every setFilters call; onCreate applies it and resets it to null.
     */
    public static InputFilter[] pendingFilters;
    /**
     * Applied and cleared in onCreate; onStop also clears it.
     */
    public static String pendingText;
    /**
     * Never cleared, so each onCreate applies the last value set, 0 before any call.
     */
    public static int pendingImeOptions;

    public final GameApp activity;
    public final KeyboardEditText editText;
    public final Button sendButton;
    public final KeyboardLayout container;
    public Typeface typeface;

    /**
     * Reused by every getKeyboardSize call instead of being allocated each time.
     */
    public static final Rect visibleFrame = new Rect();
    public static final int marginDp = 2;
    public static final int editPaddingDp = 8;
    public static final int editPaddingVerticalDp = 6;
    public static final int buttonPaddingDp = 14;
    /**
     * Starts at 1 and is advanced only by generateId.
     */
    public static final AtomicInteger s_idGenerator = new AtomicInteger(1);
    /**
     * Display width in pixels, read once in the constructor and used as the field width on each
     * visible show; it is not updated later.
     */
    public final int editWidth;

    /**
     * Views are created here but are added to the container only in onCreate.
     */
    public KeyboardDialog(GameApp activity) {
        super(activity, R.style.KeyboardDialog);
        this.activity = activity;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        editText = new KeyboardEditText(activity);
        sendButton = new Button(activity);
        container = new KeyboardLayout(activity);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        editWidth = size.x;

        s_instance = this;
    }

    /**
     * Uses the density of Resources.getSystem() and rounds to the nearest pixel: 14 dp at density
     * 2.75 gives 38.5 + 0.5, truncated to 39.
     */
    public static int dpToPx(int dp) {
        float px = dp * Resources.getSystem().getDisplayMetrics().density;
        return (int) (px + 0.5f);
    }

    /**
     * Returns 0 unless the keyboard is flagged active and a dialog with a field exists. Otherwise
     * it is the window height minus the visible frame height, plus the field height so the field
     * is covered too: 1920 - (1100 - 0) + 120 = 940. A negative result becomes 0.
     */
    public static float getKeyboardSize(int height) {
        if (!VirtualKeyboardHandler.keyboardActive) return 0;
        if (s_instance == null) return 0;
        if (s_instance.editText == null) return 0;
        s_instance.editText.getWindowVisibleDisplayFrame(visibleFrame);

        int offset = height - (visibleFrame.bottom - visibleFrame.top) + s_instance.editText.getHeight();

        if (offset < 0) return 0;
        return offset;
    }

    /**
     * Lock-free counter: reads the current value, computes the next one with a wrap from
     * 0x00ffffff back to 1, and returns the read value only if compareAndSet wins, otherwise
     * retries. At 0x00ffffff it returns 0x00ffffff and stores 1, so ids stay in 1..0x00ffffff.
     */
    public static int generateId() {
        for (;;) {
            final int original = s_idGenerator.get();
            int newId = original + 1;
            if (newId > 0x00ffffff) newId = 0x00000001;
            if (s_idGenerator.compareAndSet(original, newId)) {
                return original;
            }
        }
    }

    /**
     * Returns without dismissing when no input method service is available. inputKeyboardDismissed
     * is sent only when notifyDismissed is true and clearEditText is false; clearEditText has no
     * other effect here. System UI flags are reapplied now and again after 2000 ms, then the
     * dialog is dismissed.
     */
    public void hideKeyboard(final boolean notifyDismissed, boolean clearEditText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (editText == null) {
            return;
        }

        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        editText.clearFocus();

        if (notifyDismissed && !clearEditText) {
            VirtualKeyboardHandler.inputKeyboardDismissed();
        }

        activity.setSystemUiVisibility();
        activity.setSystemUiVisibilityDelayed(2000);

        dismiss();
    }

    /**
     * display true gives a padded field and a check-mark button aligned at the bottom; false keeps
     * the field focused but one pixel wide with invisible text, so input still arrives without
     * showing it. Returns whether showSoftInput reported success.
     */
    public boolean showKeyboard(final boolean display, final String fontName) {
        // onCreate gives the button its id, which the field's layout rules below refer to.
        create();
        updateUIFlags();

        if (display) {
            editText.setBackgroundResource(R.drawable.edit_text_style);
            editText.setTextAppearance(activity, R.style.largeEdittextText);
            editText.setWidth(editWidth);

            editText.setTypeface(typeface);
            editText.setPadding(KeyboardDialog.dpToPx(editPaddingDp),
                    KeyboardDialog.dpToPx(editPaddingVerticalDp),
                    KeyboardDialog.dpToPx(editPaddingDp),
                    KeyboardDialog.dpToPx(editPaddingVerticalDp));

            // The font path is resolved and loaded on the view Runnable, and the loaded typeface
            // is applied back on the UI thread; a blank name, blank path or failed load keeps the
            // current typeface.
            if (fontName != null && fontName.trim().length() > 0) {
                activity.runOnView(new Runnable() {
                    public void run() {
                        final String fontPath = VirtualKeyboardHandler.getFontPath(fontName);
                        if (fontPath != null && fontPath.trim().length() > 0) {
                            final Typeface typeface = FontLoader.load(activity, fontPath);
                            if (typeface != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        editText.setTypeface(typeface);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            int buttonPadding = KeyboardDialog.dpToPx(buttonPaddingDp);
            sendButton.setBackgroundResource(R.drawable.edit_text_style);
            sendButton.setText("\u2714");
            sendButton.setPadding(buttonPadding, 0, buttonPadding, 0);

            int margin = KeyboardDialog.dpToPx(marginDp);

            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(margin, 0, 0, 0);

            RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            editParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Before API 17 RelativeLayout has no start/end rules, so the field is set left of the
            // button and the button aligned to the field's top; from API 17 on, START_OF and
            // ALIGN_PARENT_END follow layout direction.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                editParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                editParams.addRule(RelativeLayout.LEFT_OF, sendButton.getId());

                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                buttonParams.addRule(RelativeLayout.ALIGN_TOP, editText.getId());
            } else {
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                editParams.addRule(RelativeLayout.START_OF, sendButton.getId());
            }

            sendButton.setLayoutParams(buttonParams);
            sendButton.setHeight(editText.getHeight());
            editText.setLayoutParams(editParams);
        } else {
            sendButton.setBackgroundDrawable(null);
            sendButton.setText("");
            sendButton.setHeight(1);

            editText.setBackgroundDrawable(null);
            editText.setTextAppearance(activity, R.style.invisibleText);
            editText.setWidth(1);

            RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            editParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            editText.setLayoutParams(editParams);
        }

        // resize the dialog to make room for the keyboard
        final Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        show();

        // request the keyboard once the dialog is shown
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Focus must be on the field before the input method is asked to open.
        editText.requestFocus();

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tries showSoftInput on the container, then a forced request on the field, then a toggle;
        // the toggle's outcome is not checked, so false is returned in that case.
        boolean show = imm.showSoftInput(container, 0);
        if (!show) {
            show = imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            if (!show) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        return show;
    }

    /**
     * Runs during the first showKeyboard, through create(); builds the view tree and applies
     * pending values. The typeface saved here is the field's starting typeface, reused by later
     * visible shows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        typeface = editText.getTypeface();
        editText.setFocusable(true);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();

        // forward touches on the dialog to the game view
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Replaces the dialog-relative position with the raw screen position before
                // handing the event to the game view.
                event.setLocation(event.getRawX(), event.getRawY());
                return activity.getView().dispatchTouchEvent(event);
            }
        });

        // The button needs an id so the field can be placed relative to it; View.generateViewId
        // exists only from API 17, so older versions use generateId.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sendButton.setId(KeyboardDialog.generateId());
        } else {
            sendButton.setId(View.generateViewId());
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press is handled on the runOnView Runnable rather than on the UI thread.
                activity.runOnView(new Runnable() {
                    public void run() {
                        VirtualKeyboardHandler.inputOkPressed();
                    }
                });
            }
        });

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(sendButton);
        container.addView(editText);
        container.setFitsSystemWindows(true);
        setContentView(container, containerParams);

        // Pending text and filters are consumed here, so each value is applied once.
        if (pendingText != null) {
            editText.setText(pendingText);
            pendingText = null;
        }
        if (pendingFilters != null) {
            editText.setFilters(pendingFilters);
            pendingFilters = null;
        }
        editText.setImeOptions(pendingImeOptions);

        updateUIFlags();
    }

    @Override
    public void onStop() {
        super.onStop();
        pendingText = null;
        s_instance = null;
    }

    /**
     * Clears dimming, makes the window transparent and full-size, sets translucent status and
     * navigation bars from KitKat on, and sets fullscreen; called in onCreate and again before
     * every show.
     */
    public void updateUIFlags() {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static KeyboardDialog getInstance() {
        return s_instance;
    }

    /**
     * Applied directly on the calling thread when a dialog exists; no UI-thread post is made,
     * unlike setText.
     */
    public static void setFilters(InputFilter[] filters) {
        pendingFilters = filters;
        if (s_instance != null && s_instance.editText != null) {
            s_instance.editText.setFilters(pendingFilters);
        }
    }

    /**
     * With a dialog present the update is posted to the UI thread and checked again there; if the
     * dialog stopped in between, the text becomes pending. With no dialog the text is stored
     * directly, and without a GameApp instance it is dropped.
     */
    public static void setText(final String text) {
        if (s_instance != null) {
            if (GameApp.getInstance() != null) {
                GameApp.getInstance().runOnUiThread(new Runnable() {
                    public void run() {
                        if (getInstance() != null && getInstance().getEditText() != null) {
                            getInstance().getEditText().updateText(text);
                        } else {
                            pendingText = text;
                        }
                    }
                });
            }
        } else {
            pendingText = text;
        }
    }

    /**
     * Stored for later dialogs and applied at once to a live one.
     */
    public static void setImeOptions(int value) {
        pendingImeOptions = value;
        if (s_instance != null && s_instance.editText != null) {
            s_instance.editText.setImeOptions(value);
        }
    }

    private KeyboardEditText getEditText() {
        return editText;
    }
}
