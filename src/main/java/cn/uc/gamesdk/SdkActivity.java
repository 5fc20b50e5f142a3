/*
 * Forwards this activity's lifecycle, key, configuration and result events to one registered
 * SdkCallbackListener as integer type codes, with a Bundle of arguments or null. onCreate looks up
 * an IDispatcher by the "from" string in the launching intent's "data" bundle and invokes
 * Commands.ActivityCallback with this activity. A listener arrives only through setListener. Until
 * one is set, every event is dropped and onKeyDown returns false. finish sends code 6 and then
 * clears the listener, so nothing is forwarded after that.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.uc.sdk.core.util.SdkLog;
import cn.uc.gamesdk.dispatch.DispatcherManager;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.IActivityControl;
import cn.uc.gamesdk.iface.IDispatcher;
import cn.uc.gamesdk.iface.Listener.SdkCallbackListener;

public class SdkActivity extends Activity implements IActivityControl {

    private static final String CLASS_NAME = "SdkActivity";

    // 生命周期事件以整数类型码回调给监听器
    private SdkCallbackListener<Boolean, Bundle> listener = null;

    @Override
    public void finish() {
        // Clearing the listener after code 6 means a second finish call, or any later lifecycle
        // event, reaches no one.
        if (listener != null) {
            listener.callback(6, null);
            listener = null;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener receives code 13 before super runs, with the request code, the result code
        // and the result intent under "requestCode", "resultCode" and "data".
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putInt("resultCode", resultCode);
        args.putParcelable("data", data);
        if (listener != null) {
            listener.callback(13, args);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            Bundle args = new Bundle();
            args.putParcelable("configuratin", newConfig);
            listener.callback(12, args);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set. It comes first here for
        // that reason, right after super.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.getWindow().getDecorView().setDrawingCacheEnabled(true);

        // A non-null saved state means the system is recreating the activity. The activity then
        // finishes instead of rebuilding, because the dispatcher has to start it again.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            // The launching intent must carry a "data" bundle whose "from" value names a
            // dispatcher registered with DispatcherManager. If the dispatcher lookup returns null,
            // the activity finishes.
            Bundle data = intent.getBundleExtra("data");
            String from = data.getString("from");
            IDispatcher dispatcher = DispatcherManager.getInstance().getDispatcher(from);
            if (dispatcher != null) {
                dispatcher.invoke(Commands.ActivityCallback, data, this,
                        null);
            } else {
                SdkLog.error(CLASS_NAME, "onCreate",
                        "不能获取入口实例，需要重新初始化");
                finish();
            }
        } else {
            SdkLog.error(CLASS_NAME, "onCreate",
                    "SdkActivity被销毁,需要重新初始化");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The return value is whatever the listener answers for code 11, or false when no listener
        // is set. The default Activity key handling is never called here.
        boolean keyHandled = false;
        if (listener != null) {
            Bundle args = new Bundle();
            args.putInt("keyCode", keyCode);
            args.putParcelable("keyEvent", event);
            keyHandled = listener.callback(11,
                    args);
        }
        return keyHandled;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (listener != null) {
            listener.callback(7, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The listener sees the new intent (code 3) before super, while the activity still holds
        // its previous intent.
        if (listener != null) {
            Bundle args = new Bundle();
            args.putParcelable("intent", intent);
            listener.callback(3, args);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) {
            listener.callback(10, null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (listener != null) {
            listener.callback(5,
                    savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        // Code 9 goes out before super.onResume, unlike start, pause and stop, which notify after
        // super.
        if (listener != null) {
            listener.callback(9, null);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (listener != null) {
            listener.callback(4, outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listener != null) {
            listener.callback(1, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            listener.callback(8, null);
        }
    }

    @Override
    public void setListener(SdkCallbackListener<Boolean, Bundle> listener) {
        this.listener = listener;
    }

}
