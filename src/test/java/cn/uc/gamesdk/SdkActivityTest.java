/*
 * Drives SdkActivity through Robolectric with a dispatcher registered in DispatcherManager under
 * the launch intent's "from" name. The dispatcher receives the activity as its target and sets a
 * listener that records every callback code and argument bundle. The tests can then check which
 * lifecycle and input events reach the listener, in what order, and what the listener's answer
 * changes. A launch whose name has no dispatcher is checked on its own.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.uc.gamesdk.dispatch.DispatcherManager;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.IActivityControl;
import cn.uc.gamesdk.iface.IDispatcher;
import cn.uc.gamesdk.iface.Listener.SdkCallbackListener;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {

    /**
     * The dispatcher name goes in a Bundle extra called "data" under "from", not as a plain string
     * extra.
     */
    private static Intent launch(String from) {
        Bundle data = new Bundle();
        data.putString("from", from);
        return new Intent(RuntimeEnvironment.getApplication(), SdkActivity.class).putExtra("data", data);
    }

    @Test
    public void registeredDispatcherGetsTheActivityAndItsListenerEveryEvent() {
        final List<Integer> codes = new ArrayList<Integer>();
        final List<Bundle> args = new ArrayList<Bundle>();
        final List<Object> targets = new ArrayList<Object>();
        DispatcherManager.getInstance().registerDispatcher("game", new IDispatcher() {
            public void invoke(int command, Bundle data, Object target, Object extra) {
                assertEquals(Commands.ActivityCallback, command);
                targets.add(target);
                ((IActivityControl) target).setListener(new SdkCallbackListener<Boolean, Bundle>() {
                    public Boolean callback(int code, Bundle arg) {
                        codes.add(code);
                        args.add(arg);
                        // Only code 11 with the back key answers true, so the two onKeyDown checks
                        // below show the listener's answer becoming onKeyDown's result.
                        return code == 11 && arg.getInt("keyCode") == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        });
        ActivityController<SdkActivity> controller =
                Robolectric.buildActivity(SdkActivity.class, launch("game")).setup();
        SdkActivity activity = controller.get();
        assertSame(activity, targets.get(0));

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, KeyEvent.KEYCODE_A)));
        activity.onConfigurationChanged(new Configuration());
        // The argument key must match the spelling "configuratin" exactly.
        assertNotNull(args.get(args.size() - 1).getParcelable("configuratin"));
        activity.onActivityResult(7, 1, null);
        // onActivityResult's request code arrives in the latest argument bundle under
        // "requestCode".
        assertEquals(7, args.get(args.size() - 1).getInt("requestCode"));
        controller.newIntent(new Intent("next"));
        controller.saveInstanceState(new Bundle()).restoreInstanceState(new Bundle());
        activity.onLowMemory();
        controller.pause().stop();
        activity.finish();
        activity.finish();

        // The list fixes every code and its order across setup and all calls above, so any event
        // that starts or stops reaching the listener changes it.
        assertEquals(List.of(1, 9, 11, 11, 12, 13, 3, 4, 5, 7, 10, 8, 6), codes);
    }

    @Test
    public void unknownFromLogsAndFinishes() {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, launch("nobody")).create().get();

        // With no dispatcher for "nobody", the activity finishes during create and writes exactly
        // one log line under its tag.
        assertTrue(activity.isFinishing());
        assertEquals(1, ShadowLog.getLogsForTag("SdkActivity").size());
    }
}
