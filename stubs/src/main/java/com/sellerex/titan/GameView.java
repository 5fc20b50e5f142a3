/*
 * Stand-in for the native game engine and its renderer, which can't be had: a plain view that
 * draws what the game has received, takes touches, and is told the keyboard's entered text on OK
 * and its dismissal.
 */
package com.sellerex.titan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {

    private final Paint paint = new Paint();
    private int touches = 0;
    private float touchX, touchY;
    private String input = "";
    private int dismissals = 0;

    public GameView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
    }

    /** What the view draws, one line each. */
    public String getShownText() {
        return "game running\ntouches: " + touches + " last at " + touchX + "," + touchY
                + "\ninput: " + input + "\nkeyboard dismissed: " + dismissals;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0x20, 0x30, 0x50));
        float y = 48;
        for (String line : getShownText().split("\n")) {
            canvas.drawText(line, 16, y, paint);
            y += 40;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touches++;
        }
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    public void onInputOk(String text) {
        input = text;
        invalidate();
    }

    public void onKeyboardDismissed() {
        dismissals++;
        invalidate();
    }
}
