/*
 * Start example, run by the README's start command (not part of the test run): launches the app
 * through its launcher intent and prints what it shows, does a caller's part for SdkActivity,
 * and checks for a resource update at the stub sdkserver.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.uc.gamesdk.SdkActivity;
import cn.uc.gamesdk.dispatch.DispatcherManager;
import cn.uc.gamesdk.iface.IActivityControl;
import cn.uc.gamesdk.iface.IDispatcher;
import cn.uc.gamesdk.iface.Listener.SdkCallbackListener;
import cn.uc.gamesdk.lib.net.ServerClient;
import cn.uc.gamesdk.update.increment.IncrementUpdateCheck;
import stubs.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Finds the app package's launcher intent and takes the activity class from its component,
        // so whichever activity the manifest names as launcher is the one started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sellerex.clashroyale");
        Activity game = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // The cast to GameApp expects the launcher activity to be GameApp.
        System.out.println("launched " + game.getClass().getName() + ", showing:\n"
                + ((GameApp) game).getView().getShownText());

        // The dispatcher must be registered before SdkActivity is built, since a launch whose name
        // has no dispatcher finishes during create.
        DispatcherManager.getInstance().registerDispatcher("example", new IDispatcher() {
            public void invoke(int command, Bundle data, Object activity, Object extra) {
                ((IActivityControl) activity).setListener(new SdkCallbackListener<Boolean, Bundle>() {
                    public Boolean callback(int code, Bundle args) {
                        System.out.println("SdkActivity event " + code);
                        // Answering false makes onKeyDown report a key as not handled.
                        return false;
                    }
                });
            }
        });
        Bundle data = new Bundle();
        data.putString("from", "example");
        Robolectric.buildActivity(SdkActivity.class, new Intent().putExtra("data", data)).setup().get().finish();

        // Port 0 takes any free port; the property set next points ServerClient at it before the
        // check.
        SdkServer server = new SdkServer(0);
        System.setProperty(ServerClient.SERVER_URL_SETTING, server.url());
        Bundle args = new Bundle();
        args.putString("currResource", "game_res");
        args.putString("currResourceVer", "1.0.0");
        args.putString("upResource", "game_res");
        Bundle result = IncrementUpdateCheck.checkUpdate(args);
        // This line expects a successful check, since only then does the result carry a data
        // bundle.
        System.out.println("update check at " + server.url() + ": status " + result.getInt("status")
                + ", version " + result.getBundle("data").getString("resourceVer"));
        server.stop();
    }
}
