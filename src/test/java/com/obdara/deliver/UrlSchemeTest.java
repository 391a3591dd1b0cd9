/*
 * Feeds UrlScheme.toUrl one link of each kind and checks the intent it starts, read back from the
 * starting context's shadow. Web links and site paths go to CommonWebActivity with the decoded
 * url, and the app's own scheme goes to a native page with the query as string extras. tel: goes
 * to the dialer, and other schemes show a confirm dialog before an ACTION_VIEW. Each
 * getNextStartedActivity call takes the intent off the shadow, so every check sees only the link
 * just routed.
 */
package com.obdara.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.obdara.deliver.order.OrderDetailActivity;
import com.obdara.deliver.web.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Link routing to the web page, the app's own pages, the dialer and other apps. */
public class UrlSchemeTest extends AppHarness {

    // Each kind of link goes where it belongs.
    @Test
    public void linksOpenWebNativePagesDialerAndOtherAppsAfterAsking() {
        // A bare Activity is enough as the starting context; its shadow records each intent toUrl
        // starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UrlScheme.toUrl(from, "https://shop.example/p?q=%E9%A5%AD");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The percent-encoded query is decoded before it becomes the url extra.
        assertEquals("https://shop.example/p?q=饭", web.getStringExtra("url"));
        // A path on the app's own site, and a link opened from outside an activity.
        UrlScheme.toUrl(from, "/api/privacyPolicy/privacyPolicyHtml");
        // The site path loses its leading slash when it is joined to API.baseUrl.
        assertEquals(API.baseUrl + "api/privacyPolicy/privacyPolicyHtml", shadowOf(from).getNextStartedActivity().getStringExtra("url"));
        // From the application context the web page is still started, and it is recorded on the
        // application's shadow instead.
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "https://shop.example/p");
        assertEquals("https://shop.example/p", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        String app = from.getString(R.string.app_code);
        // The app's own scheme is read from the app_code string resource; the host picks the page
        // and each query pair becomes a string extra.
        UrlScheme.toUrl(from, app + "://orderDetail?id=1004&type=2&note=a%26b%3Dc");
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1004", page.getStringExtra("id"));
        assertEquals("2", page.getStringExtra("type"));
        // An encoded & or = stays inside its value.
        assertEquals("a&b=c", page.getStringExtra("note"));
        // An unknown page of the app falls back to the default web page.
        UrlScheme.toUrl(from, app + "://nowhere?id=1");
        Intent fallback = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), fallback.getComponent().getClassName());
        // The fallback page gets no url extra at all.
        assertFalse(fallback.hasExtra("url"));

        UrlScheme.toUrl(from, "tel:0571-87000001");
        Intent dial = shadowOf(from).getNextStartedActivity();
        // tel: links start ACTION_DIAL with the link as data, so the number is filled in but not
        // called.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-87000001", dial.getDataString());

        // Another app's scheme asks first: declining stays, allowing starts that app.
        UrlScheme.toUrl(from, "weixin://dl/scan");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("即将离开配送骑手，唤起微信", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        click(ask.findViewById(R.id.cancel));
        // Cancelling the prompt starts nothing.
        assertNull(shadowOf(from).getNextStartedActivity());
        Intent wechat = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/scan"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.tencent.mm";
        handler.activityInfo.name = "com.tencent.mm.Scan";
        handler.isDefault = true;
        // Registering a resolver for this exact ACTION_VIEW intent makes the scheme resolvable, so
        // confirming starts it.
        shadowOf(from.getPackageManager()).addResolveInfoForIntent(wechat, handler);
        UrlScheme.toUrl(from, "weixin://dl/scan");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Intent left = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, left.getAction());
        assertEquals("weixin://dl/scan", left.getDataString());
        // A scheme nothing handles is allowed without effect.
        UrlScheme.toUrl(from, "tbopen://item?id=9");
        Dialog taobao = ShadowDialog.getLatestDialog();
        assertEquals("即将离开配送骑手，唤起淘宝", ((TextView) taobao.findViewById(R.id.content)).getText().toString());
        click(taobao.findViewById(R.id.confirm));
        // With no resolver for this scheme the prompt still shows, and confirming starts no
        // intent.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
