/*
 * Checks the HelpshiftTitan bridge from a started GameApp. Each call is followed by idling the
 * main looper, after which the test reads fields of CoreInternal, a_2 and p_2, or the text of the
 * latest dialog. That text lists what the opened screen received, so configuration calls made
 * before a show call are checked as substrings of it. The bridge's static state is reset before
 * each test because it would otherwise carry over.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.CoreInternal;
import com.helpshift.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import t6.p_2;

@RunWith(RobolectricTestRunner.class)
public class HelpshiftTitanTest {

    private GameApp app;

    @Before
    public void startGame() {
        // Each test is a new process for the bridge and the SDK.
        HelpshiftTitan.started = false;
        HelpshiftTitan.initialized = false;
        HelpshiftTitan.delegate = null;
        HelpshiftTitan.notificationCount = 0;
        // Metadata set by one test would otherwise still appear on the next test's screens.
        HelpshiftTitan.clearMetadata();
        // p_2.unread is static and is zeroed here for the same reason.
        p_2.unread = 0;
        app = Robolectric.setupActivity(GameApp.class);
    }

    private static void idle() {
        // In these tests, bridge calls take effect only after the queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        HelpshiftTitan.start("key", "example.helpshift.test", "app_1");
        idle();
    }

    private static String screen() {
        // The screen text is the first child of the latest dialog's content view, read as a
        // TextView.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void startInstallsOnceAndRegistersTheSession() {
        start();
        // The second start with other arguments is ignored: the key and app id checked below are
        // the first call's.
        HelpshiftTitan.start("other", "other.test", "app_2");
        idle();

        assertSame(p_2.C(), a_2.api);
        assertEquals("key", a_2.apiKey);
        assertEquals("app_1", a_2.appId);
        assertTrue(p_2.delegate != null);
        assertTrue(CoreInternal.foreground);
    }

    @Test
    public void loginHandsTheUserToTheSdk() {
        start();
        HelpshiftTitan.login("u1", "token", "u1@example.test", "Ann");
        idle();

        // The email argument is passed but not checked.
        assertEquals("u1", a_2.user.identifier);
        assertEquals("token", a_2.user.authToken);
        assertEquals("Ann", a_2.user.name);
    }

    @Test
    public void conversationOpensWithTheConfigAndFollowsTheSession() {
        start();
        HelpshiftTitan.setMetadata("level", "5");
        HelpshiftTitan.setMetadataTags("vip,en");
        HelpshiftTitan.setWithTagsMatching("a,b");
        HelpshiftTitan.setCustomIssueField("server", "dropdown", "eu");
        HelpshiftTitan.setInitialUserMessage("hi");
        HelpshiftTitan.setContactUsMode(1);

        HelpshiftTitan.showConversation();
        idle();

        String shown = screen();
        assertTrue(shown, shown.startsWith("Conversation"));
        // Tags given as "vip,en" are split at the comma and stored as a list under "hs-tags",
        // beside the other metadata.
        assertTrue(shown, shown.contains("metadata: {hs-tags=[vip, en], level=5}"));
        // The tag filter "a,b" is shown as an "or" over the list.
        assertTrue(shown, shown.contains("tags matching: or [a, b]"));
        // Each custom issue field maps its key to its type and its value.
        assertTrue(shown, shown.contains("custom issue fields: {server=[dropdown, eu]}"));
        assertTrue(shown, shown.contains("custom data: {initialUserMessage=hi}"));
        assertTrue(shown, shown.contains("contact us: 1"));
        assertTrue(HelpshiftTitan.isVisible());

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertFalse(HelpshiftTitan.isVisible());
    }

    @Test
    public void faqScreensShowWhatWasAsked() {
        start();
        HelpshiftTitan.showFAQ();
        idle();
        // The newline keeps this check from also matching the section screen.
        assertTrue(screen().startsWith("FAQ\n"));
        HelpshiftTitan.showFAQSection("s1");
        idle();
        assertTrue(screen().startsWith("FAQ section s1"));
        HelpshiftTitan.showSingleFAQ("f9");
        idle();
        assertTrue(screen().startsWith("Single FAQ f9"));
    }

    @Test
    public void metadataCallbackFollowsSetAndClear() {
        start();
        HelpshiftTitan.setMetadata("level", "5");
        HelpshiftTitan.setMetadataTags("vip,en");
        HelpshiftTitan.setMetadataCallback();
        HelpshiftTitan.showFAQ();
        idle();
        assertTrue(screen(), screen().contains("metadata callback: {level=5} tags [vip, en]"));

        HelpshiftTitan.clearMetadata();
        // Both calls are made before the callback shows empty metadata and no tags.
        HelpshiftTitan.applyMetadata();
        HelpshiftTitan.showFAQ();
        idle();
        assertTrue(screen(), screen().contains("metadata callback: {} tags []"));
    }

    @Test
    public void pushesCountOnlyAfterStartAndConversationClearsThem() {
        // Before start, neither a push nor a count request moves the count off 0.
        HelpshiftTitan.handlePushInternal(app, new Intent());
        HelpshiftTitan.requestNotificationCount();
        idle();
        assertEquals(0, HelpshiftTitan.getNotificationCount());

        start();
        HelpshiftTitan.handlePushInternal(app, new Intent());
        idle();
        assertEquals(2, HelpshiftTitan.getNotificationCount());

        HelpshiftTitan.showConversation();
        idle();
        // After the conversation screen has been shown, onResume brings the count back to 0;
        // GameApp.onResume makes the same call on each resume.
        HelpshiftTitan.onResume();
        idle();
        assertEquals(0, HelpshiftTitan.getNotificationCount());
    }

    @Test
    public void languageTokenAndBreadcrumbsReachTheSdk() {
        start();
        HelpshiftTitan.setSDKLanguage("fr");
        HelpshiftTitan.setPushNotificationToken("token-1");
        HelpshiftTitan.leaveBreadcrumb("level 3");
        HelpshiftTitan.showFAQ();
        idle();

        String shown = screen();
        // The language, push token and breadcrumb set after start appear on the next screen shown.
        assertTrue(shown, shown.contains("language: fr"));
        assertTrue(shown, shown.contains("push token: token-1"));
        assertTrue(shown, shown.contains("breadcrumbs: [level 3]"));
    }
}
