/*
 * Follows CoreInternal.foreground, after HelpshiftTitan.start, as GameApp goes into the background
 * and comes back.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.helpshift.CoreInternal;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleTest {

    @Test
    public void supportSdkFollowsTheAppIntoBackgroundAndBack() {
        // Robolectric starts no provider of the manifest on its own; a device starts this one.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The game is built after the provider, so the provider's start-up work is already in
        // place.
        ActivityController<GameApp> game = Robolectric.buildActivity(GameApp.class).setup();
        HelpshiftTitan.start("key", "example.helpshift.test", "app_1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CoreInternal.foreground);

        game.pause().stop();
        // Runs the main-looper work that falls due within one second, delayed posts included,
        // before the background check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(CoreInternal.foreground);

        // Restarting and resuming the same activity sets the flag back once the looper has idled.
        game.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CoreInternal.foreground);
    }
}
