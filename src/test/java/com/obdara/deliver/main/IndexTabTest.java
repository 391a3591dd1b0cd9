/*
 * Drives the main two-tab screen under Robolectric, using the harness's login, click, waitFor and
 * fake server. The first test walks from the order tab to the user tab and then presses back
 * twice. The second test empties the server so that the stored session is no longer known. It then
 * checks that opening the user tab logs the rider out, starts the login screen and leaves no
 * cookie for the API base address.
 */
package com.obdara.deliver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.obdara.deliver.API;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.login.LoginActivity;
import com.obdara.deliver.login.UserApi;
import com.obdara.deliver.order.IndexOrderFragment;
import com.obdara.deliver.user.UserInfoFragment;

import net.duohuo.core.ioc.Ioc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class IndexTabTest extends AppHarness {

    // The order and my tabs; back twice within a second leaves.
    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        // APPROVED is the harness's rider who is bound and approved; the tab screen needs a
        // logged-in rider before it is built.
        login(APPROVED);
        // setup() takes the activity through create, start and resume, so the tab bar and the
        // first fragment already exist.
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        ViewGroup bar = tabs.findViewById(R.id.tab_bar);
        assertEquals(2, bar.getChildCount());
        // The order fragment sits first in the fragment manager because it is the tab shown at
        // start.
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(0) instanceof IndexOrderFragment);
        // The second child of the bar is the user tab; the assertion below needs that fragment to
        // be visible, not merely added.
        click(bar.getChildAt(1));
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserInfoFragment && f.isVisible()));

        // The first back press only shows the hint toast and must not finish the activity.
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        // Robolectric's clock does not move between the two calls, so this press lands inside the
        // exit window.
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tabs.isFinishing());
    }

    // A session the server no longer knows (code 100022) clears the login and opens the login screen.
    @Test
    public void expiredSessionSendsTheRiderToLogin() throws Exception {
        login(APPROVED);
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        // After the reset the fake server no longer holds the session that login() created, but
        // the app still has it saved.
        server.reset();
        click(((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(1));
        // The logout happens when the user tab's request gets its answer, so the test polls until
        // the saved login is gone.
        waitFor(() -> !UserApi.checkLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // The cookie jar from Ioc must hold nothing for the API base address, or later requests
        // would still send the old session.
        assertTrue(Ioc.get(CookieJar.class).loadForRequest(HttpUrl.get(API.baseUrl)).isEmpty());
    }
}
