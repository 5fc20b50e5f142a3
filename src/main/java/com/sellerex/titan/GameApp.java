/*
 * The app's launcher activity: shows the game's view, hands work to the game's side and keeps the
 * window fullscreen. Its start sets ContextHolder's context for the SDK classes.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.uc.sdk.core.util.ContextHolder;

public class GameApp extends Activity {
    public static final String TAG = "GameApp";

    private static GameApp instance;

    private GameView view;

    public static GameApp getInstance() {
        return instance;
    }

    public static void debuggerException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ContextHolder.setContext(getApplicationContext());
        view = new GameView(this);
        setContentView(view);
        setSystemUiVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HelpshiftTitan.onResume();
    }

    public GameView getView() {
        return view;
    }

    /** Runs the work on the game's side, after what the game has queued already. */
    public void runOnView(Runnable work) {
        view.post(work);
    }

    public void setSystemUiVisibility() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void setSystemUiVisibilityDelayed(int delayMs) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                setSystemUiVisibility();
            }
        }, delayMs);
    }
}
