/*
 * Checks PreferenceUtil's typed getters and setters before and after GameApp starts and sets
 * ContextHolder's context.
 */
package cn.uc.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sellerex.titan.GameApp;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void storesValuesOnceTheAppHasStarted() {
        // Before the app has started, getInt gives -1 rather than a stored or default value.
        assertEquals(-1, PreferenceUtil.getInt("level"));
        PreferenceUtil.putInt("level", 3);
        Robolectric.setupActivity(GameApp.class);

        PreferenceUtil.putInt("level", 4);
        PreferenceUtil.putBoolean("sound", true);
        PreferenceUtil.putString("name", "ann");
        PreferenceUtil.putStringToPrefs(PreferenceUtil.SI_PREF_NAME, "si", "xyz");

        assertEquals(4, PreferenceUtil.getInt("level"));
        // Once the app has started, a key that was never stored reads as 0, unlike the -1 seen
        // before start.
        assertEquals(0, PreferenceUtil.getInt("missing"));
        assertTrue(PreferenceUtil.getBoolean("sound"));
        assertEquals("ann", PreferenceUtil.getString("name"));
        assertEquals("xyz", PreferenceUtil.getStringFromPrefs(PreferenceUtil.SI_PREF_NAME, "si"));
        // Values are kept per preferences name, so the same key under another name reads as the
        // empty string.
        assertEquals("", PreferenceUtil.getStringFromPrefs("other", "si"));
    }
}
