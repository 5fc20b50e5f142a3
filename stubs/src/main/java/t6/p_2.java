/*
 * Stand-in for the outside support SDK: its support API. It keeps the delegate, the metadata
 * callback, the language, the breadcrumbs and the unread count. The show calls open a plain
 * screen that writes out what was asked with the config, and tell the delegate that the session
 * began and, once the screen closes, ended.
 */
package t6;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class p_2 {

    public interface p_3 {
        void sessionBegan();

        void sessionEnded();

        void authenticationFailed(com.helpshift.b_2 user, q5.a_2 reason);
    }

    private static final p_2 INSTANCE = new p_2();

    public static p_3 delegate;
    public static int unread = 0;
    static n_2 metadataCallback;
    static String language;
    static final List<String> breadcrumbs = new ArrayList<String>();

    public static p_2 C() {
        return INSTANCE;
    }

    public static void K(p_3 sessionDelegate) {
        delegate = sessionDelegate;
    }

    public static void M(n_2 callback) {
        metadataCallback = callback;
    }

    /** Posts the unread count to countHandler as Bundle "value"; otherHandler gets nothing. */
    public static void E(Handler countHandler, Handler otherHandler) {
        Bundle data = new Bundle();
        data.putInt("value", unread);
        countHandler.sendMessage(countHandler.obtainMessage(0, data));
    }

    public static void d0(Activity activity, String faqId, b_2 config) {
        show(activity, "Single FAQ " + faqId, config);
    }

    public static void X(Activity activity, String sectionId, b_2 config) {
        show(activity, "FAQ section " + sectionId, config);
    }

    public static void a0(Activity activity, b_2 config) {
        show(activity, "FAQ", config);
    }

    public static void S(Activity activity, b_2 config) {
        unread = 0;
        show(activity, "Conversation", config);
    }

    public static void N(String sdkLanguage) {
        language = sdkLanguage;
    }

    public static void J(String breadcrumb) {
        breadcrumbs.add(breadcrumb);
    }

    private static void show(Activity activity, String title, b_2 config) {
        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        text.setText(title
                + "\napp: " + com.helpshift.a_2.appId + " at " + com.helpshift.a_2.domain
                + "\nuser: " + com.helpshift.a_2.user
                + "\nlanguage: " + language
                + "\nmetadata: " + config.metadata
                + "\nmetadata callback: " + (metadataCallback != null ? metadataCallback.call() : null)
                + "\ntags matching: " + config.tagsMatching
                + "\ncustom issue fields: " + m_2.format(config.customIssueFields)
                + "\ncustom data: " + m_2.format(config.customData)
                + "\ncontact us: " + config.contactUsMode
                + "\nbreadcrumbs: " + breadcrumbs
                + "\npush token: " + com.helpshift.a_2.pushToken);
        Dialog screen = new Dialog(activity);
        screen.setContentView(text);
        screen.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                if (delegate != null) {
                    delegate.sessionBegan();
                }
            }
        });
        screen.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (delegate != null) {
                    delegate.sessionEnded();
                }
            }
        });
        screen.show();
    }
}
