/*
 * Holds process-wide static state for the game's Helpshift integration and bridges game calls to
 * the com.helpshift classes and p_2. start runs once per process on the UI thread: it builds a
 * notification config, calls callInit, hands the API key, domain and app id to
 * com.helpshift.a_2.h, registers a p_2.p_3 proxy backed by HelpshiftDelegate, installs the
 * metadata callback and adds a process lifecycle observer. Setters collect metadata, tags, custom
 * fields and contact mode, which buildConfig reads each time a show method opens a screen.
 * requestNotificationCount acts only after start, and notificationCount is written by the Handler
 * that start creates.
 */
package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import n2.c_2;

import t6.b_2;
import t6.e_2;
import t6.m_2;
import t6.n_2;
import t6.p_2;
import t6.r_2;

public class HelpshiftTitan {
    public static final String TAG = "HelpshiftTitan";
    /**
     * Written by the Handler created in start from the "value" int of each message's Bundle, or by
     * setNotificationCount; stays 0 until one of those runs.
     */
    public static int notificationCount = 0;
    public static boolean visible = false;
    /**
     * Every show method sets this before opening a screen and onResume clears it, so only the
     * first resume after a screen was opened calls requestNotificationCount.
     */
    public static boolean resumeRefresh = false;
    /**
     * Guards callInit.
     */
    public static boolean initialized = false;
    /**
     * Guards start and gates requestNotificationCount; set before start's UI-thread work runs, so
     * it is true even if that work later throws.
     */
    public static boolean started = false;
    public static Handler handler = null;

    /**
     * Copied into every buildConfig result and every metadata callback result; emptied only by
     * clearMetadata.
     */
    public static final HashMap<String, Object> metadata = new HashMap<>();
    /**
     * Each key maps to a two-element array {data type, value}; setting the same key again replaces
     * the earlier pair.
     */
    public static final Map<String, String[]> customIssueFields = new HashMap<>();
    public static String[] tags = new String[0];
    public static Map<String, Object> customData = new HashMap<>();
    /**
     * setMetadataTags points this at the same array as tags, but clearMetadata resets only tags,
     * so this keeps the last split result.
     */
    public static String[] allTags = new String[0];
    /**
     * When non-empty, buildConfig wraps it with the string "or" in an e_2.
     */
    public static String[] tagsMatching = new String[0];
    /**
     * Passed to builder.f in buildConfig; setContactUsMode replaces it.
     */
    public static int contactUsMode = r_2.d_2.c;

    public static boolean chatEnabled = false;

    public static LifecycleObserver lifecycleObserver = null;
    public static HelpshiftDelegate delegate = null;

    /**
     * Runs com.helpshift.a_2.e with p_2.C() at most once per process, whichever of start or
     * handlePushInternal comes first. The flag is set only after the call returns, so an exception
     * leaves it false and the next caller tries again.
     */
    public static void callInit() {
        if (!initialized){
            com.helpshift.a_2.e(p_2.C());
            initialized = true;
        }
    }

    /**
     * InvocationHandler behind the p_2.p_3 proxy built in start. Calls are routed by method name
     * alone: sessionBegan and sessionEnded toggle visible, authenticationFailed takes its first
     * two args, and any other name does nothing.
     */
    public static class HelpshiftDelegate implements InvocationHandler {
        private HelpshiftDelegate() {
        }

        public void onAuthenticationFailed(com.helpshift.b_2 user, q5.a_2 reason) {
            reason.name();
        }

        public void onSessionBegan() {
            setVisible(true);
        }

        public void onSessionEnded() {
            setVisible(false);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Any exception from the routed calls, including a ClassCastException from args, is
            // rethrown as a RuntimeException carrying only its message text.
            try {
                if (method.getName().equals("sessionBegan")) {
                    onSessionBegan();
                }
                else if (method.getName().equals("sessionEnded")) {
                    onSessionEnded();
                }
                else if (method.getName().equals("authenticationFailed")) {
                    onAuthenticationFailed((com.helpshift.b_2) args[0], (q5.a_2) args[1]);
                }
            }
            catch (Exception e) {
                throw new RuntimeException("unexpected invocation exception: " + e.getMessage());
            }

            // null is returned for every call, including names that match none of the three.
            return null;
        }
    }

    public static LifecycleObserver setLifecycleObserver(LifecycleObserver observer) {
        lifecycleObserver = observer;
        return observer;
    }

    public static LifecycleObserver getLifecycleObserver() {
        return lifecycleObserver;
    }

    /**
     * Returns at once when there is no GameApp instance or when start has already run; because
     * started is set before posting, a second call is ignored even if the first one's setup fails.
     */
    public static void start(final String apiKey, final String domain, final String appId) {
        if (GameApp.getInstance() == null) {
            return;
        }

        if (started) {
            return;
        }
        started = true;

        GameApp.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                // Created inside the UI-thread Runnable, so it is bound to the main looper.
                // msg.obj must be a Bundle; a null or wrong-typed obj is caught and leaves the
                // count unchanged, and a missing "value" key reads as 0.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            Bundle data = (Bundle) msg.obj;
                            notificationCount = data.getInt("value");
                        }
                        catch (Exception e) {
                            ;
                        }
                    }
                };

                try {
                    // Set up notifications
                    c_2.a_2 notificationBuilder = new c_2.a_2();

                    notificationBuilder.d(true);

                    try {
                        // getIdentifier returns 0 when no drawable named ic_notification exists,
                        // and then j is not called.
                        int resId = GameApp.getInstance().getResources().getIdentifier("ic_notification", "drawable", GameApp.getInstance().getPackageName());
                        if (resId != 0) {
                            notificationBuilder.j(resId);
                        }
                    }
                    catch (Resources.NotFoundException e) {
                        ;
                    }

                    // init sdk
                    callInit();
                    // The map carries manualLifecycleTracking=true, and this Runnable then reports
                    // foreground itself through CoreInternal and later adds an observer for start
                    // and stop.
                    HashMap<String, Object> configMap = new HashMap<>();
                    configMap.put("manualLifecycleTracking", true);

                    c_2 notificationConfig = notificationBuilder
                        .g(configMap)
                        .f(false)
                        .a();

                    com.helpshift.a_2.h(
                            GameApp.getInstance().getApplication(),
                            apiKey,
                            domain,
                            appId,
                            notificationConfig
                    );

                    // CoreInternal is reached by reflection; if the class or its static
                    // no-argument onAppForeground is missing, the exception is swallowed and setup
                    // continues.
                    try {
                        Class cls = Class.forName("com.helpshift.CoreInternal");
                        Method method = cls.getMethod("onAppForeground");
                        method.invoke(null);
                    }
                    catch (Exception e) {
                        ;
                    }

                    // register sdk
                    if (getDelegate() == null) {
                        setDelegate(new HelpshiftDelegate());

                        p_2.K((p_2.p_3)
                                Proxy.newProxyInstance(p_2.p_3.class.getClassLoader(),
                                        new Class[]{p_2.p_3.class},
                                        getDelegate()
                                )
                        );
                    }

                    applyMetadata();

                    // The observer is created and added once per process. If the process lifecycle
                    // is already at STARTED, addObserver delivers ON_START to it right away, so
                    // onAppForeground can run here as well as in the call above.
                    if (getLifecycleObserver() == null) {
                        // Create LifecycleObserver that forwards app foreground/background events
                        setLifecycleObserver(new LifecycleObserver() {
                            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                            public void onBackground() {
                                try {
                                    Class cls = Class.forName("com.helpshift.CoreInternal");
                                    Method method = cls.getMethod("onAppBackground");
                                    method.invoke(null);
                                }
                                catch (Exception e) {
                                    ;
                                }
                            }

                            @OnLifecycleEvent(Lifecycle.Event.ON_START)
                            public void onForeground() {
                                try {
                                    Class cls = Class.forName("com.helpshift.CoreInternal");
                                    Method method = cls.getMethod("onAppForeground");
                                    method.invoke(null);
                                }
                                catch (Exception e) {
                                    ;
                                }
                            }
                        });

                        // Attach the observer to the ProcessLifecycleOwner (for the whole app)
                        ProcessLifecycleOwner.get()
                            .getLifecycle()
                            .addObserver(getLifecycleObserver())
                        ;
                    }
                }
                catch (Exception e) {
                    // Any setup failure goes to GameApp.debuggerException; started stays true, so
                    // start will not retry.
                    GameApp.debuggerException(e);
                }
            }
        });
    }

    public static boolean isVisible() {
        return visible;
    }

    /**
     * Called by HelpshiftDelegate on session begin and end; returns the value it stored.
     */
    public static boolean setVisible(boolean visible) {
        HelpshiftTitan.visible = visible;
        return visible;
    }

    public static boolean setResumeRefresh(boolean refresh) {
        HelpshiftTitan.resumeRefresh = refresh;
        return refresh;
    }

    public static HelpshiftDelegate getDelegate() {
        return delegate;
    }

    public static HelpshiftDelegate setDelegate(HelpshiftDelegate d) {
        delegate = d;
        return delegate;
    }

    /**
     * Stored in customData under initialUserMessage and handed to the builder by the next
     * buildConfig; clearMetadata removes it.
     */
    public static void setInitialUserMessage(String data) {
        customData.put("initialUserMessage", data);
    }

    public static void setCustomIssueField(String key, String data_type, String data) {
        customIssueFields.put(key, new String[] {data_type, data});
    }

    public static void setContactUsMode(int value) {
        HelpshiftTitan.contactUsMode = value;
    }

    public static String[] getAllTags() {
        return allTags;
    }

    public static HashMap getMetadata() {
        return metadata;
    }

    public static String[] getTags() {
        return tags;
    }

    /**
     * Registers an n_2 callback with p_2.M. Each call copies the metadata map at that moment, so
     * later setMetadata calls appear without re-registering. Tags go out only when tags is
     * non-empty, and then the array sent is allTags: after setMetadataTags("a,b") and
     * clearMetadata, tags is empty and no tags are sent, though allTags is still {"a","b"}.
     */
    public static void applyMetadata() {
        p_2.M(new n_2() {
            @Override
            public t6.m_2 call() {
                HashMap<String, Object> hs_meta = new HashMap<>(getMetadata());
                String[] hs_tags = getTags().length > 0 ? getAllTags() : new String[0];
                return new t6.m_2(hs_meta, hs_tags);
            }
        });
    }

    public static void enableChat() {
        chatEnabled = true;
    }

    /**
     * Refreshes the count only once per opened screen, since resumeRefresh is cleared before
     * requesting.
     */
    public static void onResume() {
        if (resumeRefresh) {
            resumeRefresh = false;
            requestNotificationCount();
        }
    }

    public static void handlePushNotification(final String campaignId) {
    }

    /**
     * Calls callInit first so a push can be passed to com.helpshift.a_2.b even before start;
     * requestNotificationCount then does nothing until started is true. Any exception is ignored.
     */
    public static void handlePushInternal(final Context context, final Intent intent) {
        try {
            callInit();
            com.helpshift.a_2.b(context, intent);
            requestNotificationCount();
        }
        catch (Exception e) {
            ;
        }
    }

    /**
     * Builds the b_2.b_3 from identifier and email, adds authToken through g and name through f,
     * then calls e and passes the result to com.helpshift.a_2.i on the UI thread; failures are
     * ignored.
     */
    public static void login(final String identifier, final String authToken, final String email, final String name) {
        GameApp.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    com.helpshift.a_2.i(new com.helpshift.b_2.b_3(identifier, email)
                      .g(authToken)
                      .f(name)
                      .e()
                    );
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * Does nothing before start; otherwise, on the UI thread, passes the count Handler and a new
     * Handler made on that thread to p_2.E, ignoring errors.
     */
    public static void requestNotificationCount() {
        if (!started) {
            return;
        }

        GameApp.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    p_2.E(getHandler(), new Handler());
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    public static int getNotificationCount() {
        return notificationCount;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler setHandler(Handler h) {
        handler = h;
        return handler;
    }

    public static int setNotificationCount(int value) {
        notificationCount = value;
        return notificationCount;
    }

    public static void setMetadata(String key, String data) {
        metadata.put(key, data);
    }

    public static void clearMetadata() {
        metadata.clear();
        tags = new String[0];
        tagsMatching = new String[0];
        customIssueFields.clear();
        customData.clear();
    }

    /**
     * Splits on commas without trimming, so "a, b" gives {"a", " b"}; a null value throws
     * NullPointerException.
     */
    public static void setWithTagsMatching(String value) {
        tagsMatching = value.split(",");
    }

    /**
     * allTags receives the same array reference as tags.
     */
    public static void setMetadataTags(String value) {
        tags = value.split(",");
        allTags = tags;
    }

    /**
     * Registers the metadata callback again on the UI thread; errors go to
     * GameApp.debuggerException.
     */
    public static void setMetadataCallback() {
        GameApp.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    applyMetadata();
                }
                catch (Exception e) {
                    GameApp.debuggerException(e);
                }
            }
        });
    }

    /**
     * The config is built on the calling thread, so it reflects metadata as of this call; the
     * screen opens later on the runOnView Runnable, after resumeRefresh is set so the next
     * onResume refreshes the count. Errors are ignored.
     */
    public static void showSingleFAQ(final String sectionPid) {
        final b_2 config = buildConfig();

        GameApp.getInstance().runOnView(new Runnable() {
            public void run() {
                try {
                    setResumeRefresh(true);
                    p_2.d0(GameApp.getInstance(), sectionPid, config);
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * Same sequence as showSingleFAQ, ending in p_2.X.
     */
    public static void showFAQSection(final String sectionPid) {
        final b_2 config = buildConfig();

        GameApp.getInstance().runOnView(new Runnable() {
            public void run() {
                try {
                    setResumeRefresh(true);
                    p_2.X(GameApp.getInstance(), sectionPid, config);
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * Same sequence without a section id, ending in p_2.a0.
     */
    public static void showFAQ() {
        final b_2 config = buildConfig();

        GameApp.getInstance().runOnView(new Runnable() {
            public void run() {
                try {
                    setResumeRefresh(true);
                    p_2.a0(GameApp.getInstance(), config);
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * Same sequence, ending in p_2.S.
     */
    public static void showConversation() {
        final b_2 config = buildConfig();

        GameApp.getInstance().runOnView(new Runnable() {
            public void run() {
                try {
                    setResumeRefresh(true);
                    p_2.S(GameApp.getInstance(), config);
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * Builds a new b_2 on each call from a copy of metadata. When tags is non-empty the array is
     * added under hs-tags: setMetadataTags("vip,en") gives hs-tags={"vip","en"}. customIssueFields
     * and customData are passed to the builder directly, without copying here.
     */
    public static b_2 buildConfig() {
        b_2.a_2 builder = new b_2.a_2();

        HashMap<String, Object> metadataMap = new HashMap<>(getMetadata());
        if (getTags().length > 0) {
            metadataMap.put("hs-tags", getTags());
        }
        builder.e(new m_2(metadataMap));
        builder.j(false);
        builder.o(true);
        builder.n(true);
        builder.f(contactUsMode);
        builder.d(customIssueFields);
        builder.i(customData);
        // After clearMetadata tagsMatching is empty, so no e_2 is set.
        if (tagsMatching.length > 0) {
            builder.q(new e_2("or", tagsMatching));
        }

        return builder.a();
    }

    /**
     * p_2.N runs on the UI thread; failures are ignored.
     */
    public static void setSDKLanguage(final String language) {
        GameApp.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    p_2.N(language);
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * The GameApp instance is read once on the calling thread and reused inside the Runnable.
     */
    public static void setPushNotificationToken(final String token) {
        final GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    com.helpshift.a_2.l(app,token);
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * p_2.J runs on the UI thread; failures are ignored.
     */
    public static void leaveBreadcrumb(final String breadCrumb) {
        GameApp.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    p_2.J(breadCrumb);
                }
                catch (Exception e) {
                    ;
                }
            }
        });
    }
}
