package net.duohuo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdara.deliver.AppHarness;
import com.obdara.deliver.login.UserApi;
import com.obdara.deliver.login.bean.UserPreference;

import net.duohuo.core.ioc.Ioc;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stored settings the session and the notification toggles live in. */
public class PreferenceTest extends AppHarness {

    static UserPreference stored() {
        UserPreference preference = new UserPreference();
        preference.load();
        return preference;
    }

    // Rule: commit keeps every field for the next load, load leaves unstored fields alone, reset clears to defaults.
    @Test
    public void userPreferenceCommitsLoadsAndResets() {
        UserPreference unstored = new UserPreference();
        unstored.hasCall = false;
        unstored.load();
        assertFalse(unstored.hasCall);

        login(APPROVED);
        String auth = Ioc.get(UserPreference.class).auth;
        assertFalse(auth.isEmpty());
        assertEquals(auth, stored().auth);
        UserPreference preference = Ioc.get(UserPreference.class);
        preference.hasVoice = false;
        preference.commit();
        UserPreference again = stored();
        assertEquals(auth, again.auth);
        assertFalse(again.hasVoice);
        assertTrue(again.hasCall);

        // Logging out resets it: stored and live values are back to the defaults.
        new UserApi(Robolectric.buildActivity(Activity.class).setup().get()).logout();
        waitFor(() -> !UserApi.checkLogin());
        assertTrue(preference.hasVoice);
        assertEquals("", stored().auth);
        assertTrue(stored().hasVoice);
    }
}
