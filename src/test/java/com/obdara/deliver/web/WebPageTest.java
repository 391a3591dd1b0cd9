/*
 * Tests CommonWebActivity and its script bridge under Robolectric, whose WebView renders nothing,
 * so the tests play the page's part themselves. They call the activity's WebViewClient and
 * WebChromeClient callbacks, push history entries, and invoke bridge methods as a script would.
 * open builds a fresh activity for the user agreement address and replaces the shared controller,
 * web, view and page fields, so every assertion after an open concerns the newest screen. fromPage
 * reaches the bridge the way the WebView does, and answerPermissions plays the system permission
 * dialog's reply.
 */
package com.obdara.deliver.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdara.deliver.API;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.login.bean.UserPreference;
import com.obdara.deliver.main.SettingActivity;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

/** The in-app web page and its page-script bridge, driven as a page drives the WebView. */
public class WebPageTest extends AppHarness {

    /**
     * Every screen opens at the user agreement address.
     */
    private static final String URL = API.Web.userAgreement;
    private ActivityController<CommonWebActivity> controller;
    private CommonWebActivity web;
    private WebView view;
    private ShadowWebView page;

    /**
     * Runs before any login in a test, so a test that needs the rider's auth logs in and opens the
     * page again.
     */
    @Before
    public void openPage() {
        open();
    }

    private void open() {
        controller = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", URL)).setup();
        web = controller.get();
        view = web.getWebView();
        page = shadowOf(view);
        // The shadow WebView fires no page events, so the start of loading is reported by hand, as
        // the page would report it.
        page.getWebViewClient().onPageStarted(view, URL, null);
    }

    /** A script call: the WebView reaches only @JavascriptInterface methods, on its own bridge thread. */
    private void fromPage(String method, Object... args) throws Exception {
        // The object the activity registered for scripts under the name duoyunlivehelper.
        Object bridge = page.getJavascriptInterface("duoyunlivehelper");
        // getMethods includes inherited public methods, but only those marked @JavascriptInterface
        // are callable, as in the real WebView. The first method with the given name is used,
        // whatever its parameters.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                // The call runs on a thread of its own and never on the main one, since a WebView
                // calls the bridge on a background thread.
                FutureTask<Object> call = new FutureTask<>(() -> m.invoke(bridge, args));
                new Thread(call).start();
                // Waits for the method to return. Any exception it throws comes back wrapped in
                // ExecutionException and fails the test.
                call.get();
                // Runs what the bridge posted to the main thread before the test looks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no annotated method has that name.
        throw new AssertionError("a page cannot call " + method);
    }

    /**
     * The content view of the newest popup, which is the picture-source sheet.
     */
    private ViewGroup sheet() {
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // The page loads as the rider and takes its title; http links load in place, others are routed; back, 关闭.
    @Test
    public void pageTakesTitleRoutesLinksGoesBackAndCloses() {
        // Logs in and then opens the page again, so the user agent ends with " BUSINESSLIVE|" and
        // the rider's auth.
        login(APPROVED);
        open();
        assertEquals(URL, page.getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().endsWith(" BUSINESSLIVE|" + Ioc.get(UserPreference.class).auth));
        WebViewClient client = page.getWebViewClient();
        WebChromeClient chrome = page.getWebChromeClient();
        TextView title = web.findViewById(R.id.navi_title);
        chrome.onReceivedTitle(view, "用户协议");
        // A page without a <title> reports its address: that is no title.
        chrome.onReceivedTitle(view, URL.substring("http://".length()));
        // The full address is no title either, so both leave the first title in place.
        chrome.onReceivedTitle(view, URL);
        assertEquals("用户协议", title.getText().toString());

        // An http link is loaded in place with html_response_json=1 removed from its query,
        // keeping a and b in order.
        assertTrue(client.shouldOverrideUrlLoading(view, API.Web.privacyPolicy + "?a=1&html_response_json=1&b=2"));
        assertEquals(API.Web.privacyPolicy + "?a=1&b=2", page.getLastLoadedUrl());
        // The address the link was followed from goes along as Referer.
        assertEquals(URL, page.getLastAdditionalHttpHeaders().get("Referer"));
        // An app link opens its screen, a download goes to a viewer: neither loads in the page.
        assertTrue(client.shouldOverrideUrlLoading(view, "obdaradeliver://setting"));
        assertEquals(SettingActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://delivery.example/app.apk"));
        Intent download = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://delivery.example/app.apk", download.getDataString());
        assertEquals(API.Web.privacyPolicy + "?a=1&b=2", page.getLastLoadedUrl());
        // window.open: the new window's first address opens another page, and the window goes.
        Message open = Message.obtain(new Handler(Looper.getMainLooper()));
        open.obj = view.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(view, false, true, open));
        WebView window = ((WebView.WebViewTransport) open.obj).getWebView();
        // The new window reports its first address. After idling, the activity has started another
        // web screen for that address and destroyed the window, while the main page keeps its own
        // address.
        shadowOf(window).getWebViewClient().onPageStarted(window, API.Web.privacyPolicy, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(API.Web.privacyPolicy, shadowOf(web).getNextStartedActivity().getStringExtra("url"));
        assertTrue(shadowOf(window).wasDestroyCalled());
        assertEquals(API.Web.privacyPolicy + "?a=1&b=2", page.getLastLoadedUrl());

        // Three history entries let the page go back, so after a finished load 关闭 shows.
        page.pushEntryToHistory(URL);
        page.pushEntryToHistory(API.Web.privacyPolicy);
        page.pushEntryToHistory(URL);
        client.onPageFinished(view, URL);
        TextView close = web.findViewById(R.id.navi_back_text);
        assertEquals("关闭", close.getText().toString());
        assertEquals(View.VISIBLE, close.getVisibility());
        // Back with history goes back one page and keeps the screen, while 关闭 closes it whatever
        // the history.
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(close);
        assertTrue(web.isFinishing());

        // A fresh screen has no history, so 关闭 is hidden and back closes the screen without going
        // back.
        open();
        page.getWebViewClient().onPageFinished(view, URL);
        assertEquals(View.GONE, web.findViewById(R.id.navi_back_text).getVisibility());
        web.onBackPressed();
        assertEquals(0, page.getGoBackInvocations());
        assertTrue(web.isFinishing());

        // Back on the error page closes the screen and takes the page back no further.
        open();
        page.pushEntryToHistory(URL);
        page.pushEntryToHistory(API.Web.privacyPolicy);
        web.loadUrl(API.baseUrl + "error.html");
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(0, page.getGoBackInvocations());
    }

    // Pulling the page down reloads it after 600 ms; a failed load shows 重新加载, which reloads.
    @Test
    public void pullAndReloadButtonReloadThePage() throws Exception {
        SwipeRefreshLayout swipe = web.findViewById(R.id.swipe_refresh);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field, so the
        // test can fire a pull the way the layout would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, as a pull would leave it, so its reset after the reload can be
        // checked.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Idling right up to 600 ms: at 599 ms nothing has happened, and one more millisecond
        // brings one reload with the spinner stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertEquals(0, page.getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, page.getReloadInvocations());
        assertFalse(swipe.isRefreshing());

        View placeholder = web.findViewById(R.id.placeholder_bg);
        assertEquals(View.GONE, placeholder.getVisibility());
        // A failed load shows the placeholder with its 重新加载 button.
        page.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        click(web.findViewById(R.id.btn_refresh));
        // The button's reload is the second in this test, and the placeholder hides again.
        assertEquals(2, page.getReloadInvocations());
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    // alert() shows its text and returns; confirm() waits for the app's dialog and answers by its button.
    @Test
    public void alertAndConfirmAreShownAndAnswered() {
        WebChromeClient chrome = page.getWebChromeClient();
        // These receivers ignore the answers, while the shadows record each confirm and cancel.
        JsResult alert = new JsResult(r -> { }), yes = new JsResult(r -> { }), no = new JsResult(r -> { });
        // Returning true tells the WebView the app shows the alert itself. The text goes to a
        // toast and the script is released at once.
        assertTrue(chrome.onJsAlert(view, URL, "已保存", alert));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(alert.getResult());
        assertTrue(chrome.onJsConfirm(view, URL, "确定提交吗？", yes));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定提交吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The confirm stays unanswered until a button of the dialog is pressed.
        assertFalse(yes.getResult());
        click(dialog.findViewById(R.id.confirm));
        assertTrue(yes.getResult());
        chrome.onJsConfirm(view, URL, "确定提交吗？", no);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Cancel answers the second confirm only, and the first one stays confirmed.
        assertTrue(shadowOf(no).wasCancelled());
        assertFalse(shadowOf(yes).wasCancelled());
    }

    // A file input offers 拍照 / 从手机相册选择 and answers the page with the picture, or with nothing.
    @Test
    public void fileInputAnswersWithCameraOrGalleryPicture() throws Exception {
        WebChromeClient chrome = page.getWebChromeClient();
        // What older WebViews call for <input type="file">.
        Method openFileChooser = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        openFileChooser.setAccessible(true);
        List<Uri> answers = new ArrayList<>();
        // Records every value the page's input receives, in order; a null is how the input learns
        // nothing was chosen.
        ValueCallback<Uri> input = answers::add;
        // 拍照 without the camera permission asks for it and answers the input with nothing.
        openFileChooser.invoke(chrome, input, "image/*", "");
        click(((ViewGroup) sheet().findViewById(R.id.actions)).getChildAt(0));
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(shadowOf(web).getLastRequestedPermission().requestedPermissions));
        shadowOf(web).getNextStartedActivityForResult(); // the system's permission dialog
        // The denied camera still answers the input, with a single null.
        assertEquals(Arrays.asList((Uri) null), answers);
        answers.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        openFileChooser.invoke(chrome, input, "image/*", "");
        ViewGroup actions = sheet().findViewById(R.id.actions);
        assertEquals("拍照", ((TextView) actions.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("从手机相册选择", ((TextView) actions.getChildAt(1).findViewById(R.id.name)).getText().toString());
        click(actions.getChildAt(1));
        Intent gallery = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked address reaches the page unchanged.
        assertEquals(List.of(picked), answers);

        openFileChooser.invoke(chrome, input, "image/*", "");
        click(((ViewGroup) sheet().findViewById(R.id.actions)).getChildAt(0));
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The address where the camera is told to save the photo.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
        // The answer is a file address naming the same file as the camera's output address.
        assertEquals("file", answers.get(1).getScheme());
        assertEquals(output.getLastPathSegment(), answers.get(1).getLastPathSegment());

        // Closing the sheet, or coming back from the gallery without a picture, answers nothing.
        openFileChooser.invoke(chrome, input, "image/*", "");
        click(sheet().findViewById(R.id.cancel));
        openFileChooser.invoke(chrome, input, "image/*", "");
        click(((ViewGroup) sheet().findViewById(R.id.actions)).getChildAt(1));
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Four choices give four answers: the gallery pick, the camera file, then one null for the
        // closed sheet and one for the cancelled gallery.
        assertEquals(Arrays.asList(picked, answers.get(1), null, null), answers);
    }

    // The bridge duoyunlivehelper: the page hears it appear and disappear, gets a camera picture, sets refresh, closes.
    @Test
    public void bridgeCallsAndPageCallbacks() throws Exception {
        // Opening the screen resumes it, which tells the page it appeared. Each call is guarded
        // with &&, so a page without that function raises no script error.
        assertEquals("window.pageAppear && window.pageAppear()", page.getLastEvaluatedJavascript());
        controller.pause();
        assertEquals("window.pageDisappear && window.pageDisappear()", page.getLastEvaluatedJavascript());
        controller.resume();
        assertEquals("window.pageAppear && window.pageAppear()", page.getLastEvaluatedJavascript());

        // Without the camera permission the page's call asks for it and starts no capture.
        fromPage("getPicFromCamera");
        // The bridge asks for the camera permission alone.
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(shadowOf(web).getLastRequestedPermission().requestedPermissions));
        shadowOf(web).getNextStartedActivityForResult(); // the system's permission dialog
        // Only the permission dialog was started, and no capture follows until the permission is
        // granted.
        assertEquals(null, shadowOf(web).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fromPage("getPicFromCamera");
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the picture where the content uri points.
        try (FileOutputStream out = new FileOutputStream(new File(web.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "take_photo/" + output.getLastPathSegment()))) {
            // The picture is 320 × 240, so the width checked below shows the scaling.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
        String js = page.getLastEvaluatedJavascript();
        String call = "window.cameraPreview && window.cameraPreview(";
        assertTrue(js, js.startsWith(call));
        // The argument between the call's opening and its final parenthesis is a JSON object
        // holding key and data.
        JSONObject picture = new JSONObject(js.substring(call.length(), js.length() - 1));
        // key is two runs of digits joined by an underscore.
        assertTrue(picture.getString("key").matches("\\d+_\\d+"));
        assertTrue(picture.getString("data").matches("data:image/jpg;base64,[A-Za-z0-9+/=]+"));
        // The picture goes as a 50×50 JPEG.
        byte[] jpeg = Base64.decode(picture.getString("data").substring("data:image/jpg;base64,".length()), Base64.DEFAULT);
        // A JPEG starts with the bytes FF D8.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        // The width goes from 320 px in to 50 px out.
        assertEquals(50, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        SwipeRefreshLayout swipe = web.findViewById(R.id.swipe_refresh);
        // setRefreshAble turns pull-to-refresh off and then back on.
        fromPage("setRefreshAble", false);
        assertFalse(swipe.isEnabled());
        fromPage("setRefreshAble", true);
        assertTrue(swipe.isEnabled());
        fromPage("closeWin");
        assertTrue(web.isFinishing());

        // webViewGoback is the back key: back one page (its title, no 关闭 on the first), then close.
        open();
        page.pushEntryToHistory(URL);
        page.pushEntryToHistory(API.Web.privacyPolicy);
        // With two history entries, the first webViewGoback goes back once.
        fromPage("webViewGoback");
        assertEquals(1, page.getGoBackInvocations());
        // The page the WebView returns to reports its title and finishes loading: the title shows,
        // 关闭 stays hidden and the screen stays open.
        page.getWebChromeClient().onReceivedTitle(view, "用户协议");
        page.getWebViewClient().onPageFinished(view, URL);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.navi_title)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.navi_back_text).getVisibility());
        assertFalse(web.isFinishing());
        fromPage("webViewGoback");
        assertTrue(web.isFinishing());
    }

    // A drag over a nested-scrolling page hands its parent each move's own travel.
    @Test
    public void nestedDragHandsOnEachMove() {
        List<Integer> handed = new ArrayList<>();
        // Accepts every nested scroll and records the vertical distance of each pre-scroll handed
        // to it.
        FrameLayout parent = new FrameLayout(web) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
                handed.add(dy);
            }
        };
        // A MagBizWebView inside that parent, with its own nested scroll switched on as well as
        // the view's.
        MagBizWebView drag = new MagBizWebView(web);
        parent.addView(drag);
        drag.setNestedScroll(true);
        drag.setNestedScrollingEnabled(true);
        // MotionEvent.obtain takes the down time, event time, action, x, y and meta state, so this
        // is a press at y 500 followed by moves to 490 and 480.
        drag.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        drag.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 490, 0));
        drag.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 0, 480, 0));
        // Each move hands on the distance since the previous one, 500 − 490 and 490 − 480, not the
        // 20 travelled since the press.
        assertEquals(List.of(10, 10), handed);
    }

    /** The answer of the system's permission dialog to the last request. */
    private void answerPermissions(boolean grant) {
        // The request the activity made last, with its code and permission names.
        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        // One result per requested permission, either all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // A grant is also recorded in the application, so later permission checks see it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // "@android:requestPermissions:" is the framework's internal tag for permission results.
        // Dispatched under it, the activity receives the request code, names and results as it
        // would from the real dialog.
        shadowOf(web).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    // The page's getLocation asks for location with code 4000; denied offers the settings, granted reloads.
    @Test
    public void pageLocationAsksPermission() throws Exception {
        fromPage("getLocation");
        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        // The request carries the activity's web location request code and both location
        // permissions.
        assertEquals(Constants.WEB_FOR_JSLOCATION_CODE, request.requestCode);
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                List.of(request.requestedPermissions));
        answerPermissions(false);
        // A denial reloads nothing and shows the 权限申请 dialog, whose confirm opens the list of
        // installed apps in the settings.
        assertEquals(0, page.getReloadInvocations());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        click(dialog.findViewById(R.id.confirm));
        assertEquals("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS", shadowOf(web).getNextStartedActivity().getAction());

        fromPage("getLocation");
        answerPermissions(true);
        // A grant reloads the page once.
        assertEquals(1, page.getReloadInvocations());
        // Once granted, the page's next getLocation asks nothing.
        request = shadowOf(web).getLastRequestedPermission();
        fromPage("getLocation");
        // The same request object is still the latest, so no new request was made and no second
        // reload happened.
        assertSame(request, shadowOf(web).getLastRequestedPermission());
        assertEquals(1, page.getReloadInvocations());
    }
}
