/*
 * Hosts a MagBizWebView in an activity and answers its events: a page start shows loading, an
 * error page shows a placeholder, titles become the activity title, and full-screen views from the
 * page are laid over the window's decor view. Subclasses call setContentView with a layout that
 * contains R.id.webView, which wires the callbacks, and must call addWebObj before onResume, since
 * the lifecycle methods send pageAppear, pageDisappear and pageDestroy through that object. File
 * uploads share mUploadMessage and mFilePathCallback: a chooser callback is stored, a camera,
 * gallery or system intent is started, and onActivityResult hands back the Uri and clears both
 * fields.
 */
package com.obdara.deliver.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import butterknife.BindColor;

import com.obdara.deliver.R;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.PermissionsChecker;
import com.obdara.deliver.common.view.popup.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.Constants;
import net.duohuo.webview.CustomViewCallbackWrapper;
import net.duohuo.webview.FileChooserParamsWrapper;
import net.duohuo.webview.ValueCallbackWrapper;

/**
 * Web页面基类
 */

public class BaseWebActivity extends MagBaseActivity implements MagBizWebView.WebViewEventCallback, WebObj.WebObjCapable, WebObj.DizUserCallback {
    /**
     * Set in setContentView from R.id.webView; nearly every method here dereferences it, so it
     * must exist before any page event or back press.
     */
    protected MagBizWebView webView;
    /**
     * This class only appends to the list, through loadUrl; onBackPressed reads only its last
     * entry.
     */
    public ArrayList<String> loadHistoryUrls = new ArrayList<>();
    private boolean firstExecute = true;
    protected WebObj webobj;
    /**
     * Request codes for startActivityForResult: gallery pick and camera capture from the action
     * sheet, and the system intent from onShowFileChooser; onActivityResult routes on them.
     */
    private static final int file_chooser_result_code = 0x1003;
    private static final int file_chooser_camera = 0x1006;
    private static final int file_chooser_camera_up_android5 = 0x1007;
    private PicUpload picUpload;
    /**
     * Pending single-Uri callback from openFileChooser; it is answered with a Uri or null and then
     * set to null, so a later result cannot reach it again.
     */
    private ValueCallbackWrapper<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it follows the same lifecycle as
     * mUploadMessage, and both are answered together when a pick ends.
     */
    private ValueCallbackWrapper<Uri[]> mFilePathCallback;
    /**
     * Looked up only on the first onShowLoading; until then, onShowErrorPage and the refresh
     * button leave it alone.
     */
    private View placeHolderBgV;
    /**
     * Non-null while a page's full-screen view is showing, which makes finish leave full screen
     * instead of closing.
     */
    View customView;
    CustomViewCallbackWrapper customViewCallback;
    /**
     * Filled from color resources by BaseWebActivity_ViewBinding.
     */
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.navigator_bg)
    int navigatorBg;

    /**
     * Set just before the camera intent starts and read back when file_chooser_camera returns.
     */
    String picTemp;// 记录拍照后照片的地址
    /**
     * True once a sheet item is chosen; the sheet's dismiss uses it to tell a cancel from a choice
     * and then resets it.
     */
    boolean hasSelect = false;

    /**
     * Created and attached to the layout on the first commentBar() call.
     */
    CommentBar commentBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 使用loadurl请使用此方法,否者loadHistoryUrls不准确
     *
     * @param url
     */
    public void loadUrl(String url) {
        loadHistoryUrls.add(url);
        webView.loadFromNet(url);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout must contain R.id.webView; registering this activity routes page events to
        // the callbacks below.
        webView = findViewById(R.id.webView);
        webView.setWebViewEventCallback(this);
        initView();

    }

    private void initView() {
        // A layout without R.id.btn_refresh gets no refresh handling.
        View refreshBtn = findViewById(R.id.btn_refresh);
        if (refreshBtn != null) {
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The reload runs whatever the connectivity; the placeholder is hidden only
                    // when an active network reports available.
                    webView.reload();
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                        if (placeHolderBgV != null) {
                            placeHolderBgV.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }

    }

    @Override
    public MagBizWebView getWebView() {
        return webView;
    }

    @Override
    public String getBaseUrl() {
        return webView.getBaseUrl();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The page's location request (getLocation) reloads it when granted; an empty grantResults
        // counts as granted. Otherwise the first denial shows one dialog and stops.
        if (requestCode == Constants.WEB_FOR_JSLOCATION_CODE && hasAllPermissionsGranted(grantResults)) {
            webView.reload();
        } else {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    IDialog dialog = Ioc.get(IDialog.class);
                    final String appName = Ioc.getApplicationContext().getString(R.string.app_name);
                    dialog.showDialog(getActivity(), "权限申请", "在设置-应用-" + appName + "-权限中开启获取位置的权限后刷新页面,以正常使用" + appName, new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The positive button opens the system list of all applications,
                                // where the user picks this app.
                                startActivity(new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS));
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                    return;
                }
            }
        }

    }

    /**
     * 判断是否全部权限都起效了
     *
     * @param grantResults
     * @return
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lays the page's view over the whole decor view, lets orientation follow the sensor, and
     * keeps the callback so hideCustomView can notify the page later.
     */
    private void showCustomView(View view, CustomViewCallbackWrapper callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Add it to the view hierarchy.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        customView = view;
        customView.setBackgroundResource(android.R.color.black);
        customViewCallback = callback;
    }

    /**
     * Orientation returns to portrait even when no view is showing; customView is cleared before
     * the callback runs, so a hide call re-entering from it returns early.
     */
    private void hideCustomView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (customView == null) {
            return;
        }

        // Remove fs from the view hierarchy.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;

        // Inform the client of the hide call.
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public void finish() {
        // While a full-screen view is showing, finish only leaves full screen and the activity
        // stays open.
        if (customView != null) {
            hideCustomView();
        } else {
            //关闭webview
            webView.loadData("", "text/html", "utf8");
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {

        // When the last URL passed to loadUrl is an error page, back leaves the activity instead
        // of walking web history; e.g. history [a.html, error.html] skips goBack.
        if (loadHistoryUrls.size() > 0) {
            String lastHistoryUrl = loadHistoryUrls.get(loadHistoryUrls.size() - 1);
            if (lastHistoryUrl.contains("error.html")) {
                super.onBackPressed();
                return;
            }
        }
        webView.copyBackForwardList();
        if (webView.canGoBack()) {
            webView.goBack();
            // Runs after the WebView has stepped back, so overrides see the earlier page.
            webViewGoback();
        } else {// 如果为首页，直接返回
            super.onBackPressed();
        }
    }

    /**
     * Empty hook for subclasses, reached only when onBackPressed moves the WebView back.
     */
    public void webViewGoback() {

    }

    /**
     * Calls the parent finish directly, skipping this class's override, so the activity closes
     * even with a full-screen view showing and without clearing the page.
     */
    public void closeWin() {
        super.finish();
    }

    /**
     * 加载webobj,才可以使用webobj里定义好的js方法
     */
    public void addWebObj(WebObj webobj) {
        this.webobj = webobj;
        // The page reaches this object under the name duoyunlivehelper; the same field carries the
        // lifecycle events.
        webView.addJavascriptInterface(webobj, "duoyunlivehelper");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result for any of the three chooser codes answers the pending callbacks with
        // null so the page's file input is released; both fields are cleared for every code, and
        // PicUpload never sees a non-OK result.
        if (resultCode != RESULT_OK) {
            if (requestCode == file_chooser_result_code || requestCode == file_chooser_camera || requestCode == file_chooser_camera_up_android5) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }

                if (mFilePathCallback != null) {
                    try {
                        mFilePathCallback.onReceiveValue(null);
                    } catch (Exception e) {
                    }
                }
            }

            mUploadMessage = null;
            mFilePathCallback = null;
            return;
        }

        if (requestCode == file_chooser_camera_up_android5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // parseResult turns the system chooser's result into the Uri array the page expects.
            Uri[] filePaths = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(filePaths);
            }
            mFilePathCallback = null;
        }

        // 处理从本地获取图片
        if (requestCode == file_chooser_result_code) {
            // The gallery pick returns its Uri in data; it goes to whichever callback is pending,
            // as a single Uri or a one-element array.
            Uri dataUri = data.getData();
            if (dataUri != null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(dataUri);
                }

                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{dataUri});
                }
            }

            mUploadMessage = null;
            mFilePathCallback = null;
        } else if (requestCode == file_chooser_camera) {// 处理拍照
            // The camera wrote to the file recorded in picTemp, so the Uri is built from that path
            // and not read from data.
            Uri filePathUri = Uri.fromFile(new File(picTemp));
            if (filePathUri != null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(filePathUri);
                }

                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{filePathUri});
                }
            }

            mUploadMessage = null;
            mFilePathCallback = null;
        } else {
            // Other request codes are passed to PicUpload, if one has been created.
            if (picUpload != null) {
                picUpload.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * 实例化PicUpload方便上传图片
     */
    public PicUpload picUpload() {
        // Created once and reused, so onActivityResult forwards to the same instance that started
        // the request.
        if (picUpload == null) {
            picUpload = new PicUpload(this);
        }
        return picUpload;
    }

    public CommentBar commentBar() {
        if (commentBar == null) {
            // Inflated once and appended to R.id.activity_root, which the layout must contain;
            // later calls return the same bar.
            View barView = LayoutInflater.from(this).inflate(R.layout.include_comment_bar, null);
            commentBar = new CommentBar(this, barView);
            ((ViewGroup) findViewById(R.id.activity_root)).addView(barView);
        }
        return commentBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs addWebObj to have run first; the page receives pageAppear with an empty argument.
        webobj.jsCallBack("pageAppear", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page receives pageDisappear each time the activity pauses.
        webobj.jsCallBack("pageDisappear", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pageDestroy is sent after the parent's onDestroy has run.
        webobj.jsCallBack("pageDestroy", "");
    }

    // 显示一个文件选择框,先判断用户的选择类型
    public void showFileUploadType() {
        // Closing the sheet without a choice answers any pending callback with null so the page is
        // not left waiting; hasSelect is reset for the next sheet.
        final ActionSheet actionSheet = new ActionSheet(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
                if (!hasSelect && (mUploadMessage != null || mFilePathCallback != null)) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mUploadMessage = null;
                    mFilePathCallback = null;
                }
                hasSelect = false;
            }
        };
        // Index 0 is the camera and 1 the gallery; the switch in onAction depends on these
        // positions.
        actionSheet.setItems(new String[]{"拍照", "从手机相册选择"});
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer item) {
                // Marks a choice so the dismiss override leaves the pending callbacks for
                // onActivityResult.
                hasSelect = true;
                switch (item) {
                    case 0:
                        // 拍照
                        // Without the permission the sheet's dismiss answers the page with nothing.
                        if (!new PermissionsChecker(getActivity()).hasCameraPermission(getActivity())) {
                            hasSelect = false;
                            return;
                        }
                        // Photos go to a take_photo folder in the app's external pictures
                        // directory, each named by the current time in milliseconds plus .jpg.
                        File takePhotoPath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
                        if (!takePhotoPath.exists()) {
                            takePhotoPath.mkdirs();
                        }
                        File file = new File(takePhotoPath, System.currentTimeMillis() + ".jpg");
                        // The authority string must match the app's declared FileProvider; the
                        // content Uri lets the camera app write the file.
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.obdara.deliver.fileprovider", file);
                        picTemp = file.getAbsolutePath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        List<ResolveInfo> resInfoList = getPackageManager()
                                .queryIntentActivities(intent,
                                        PackageManager.MATCH_DEFAULT_ONLY);
                        // Each activity that can take the capture intent gets write access to the
                        // Uri, because the photo arrives through that file rather than through
                        // data.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, file_chooser_camera);
                        break;
                    case 1:
                        // Asks for any openable image through a system chooser; the result returns
                        // under file_chooser_result_code.
                        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        pickIntent.setType("image/*");
                        getActivity().startActivityForResult(
                                Intent.createChooser(pickIntent, "完成操作需要使用"),
                                file_chooser_result_code);
                        break;
                }

            }
        });
        actionSheet.show();
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onShowLoading() {
        // Called from onPageStarted; it resumes the WebView and, on the first call only, finds and
        // hides the placeholder, which the layout must contain.
        webView.onResume();
        if (placeHolderBgV == null) {
            placeHolderBgV = findViewById(R.id.placeholder_bg);
            placeHolderBgV.setVisibility(View.GONE);
        }

    }

    @Override
    public void onShowErrorPage() {
        // Nothing is shown if no page has started yet, since the placeholder is found only in
        // onShowLoading.
        if (placeHolderBgV != null) {
            placeHolderBgV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void followAuthorFromWeb(int id) {


    }

    @Override
    public void onShowProgress() {

    }

    public void finishProgress() {

    }

    @Override
    public void setRefreshAble(boolean refreshAble) {

    }

    @Override
    public void showNaviAuthor() {
    }

    @Override
    public void hideNaviAuthor() {

    }

    @Override
    public void onReceivedTitle(String title) {
        if (title.startsWith("http")) return;
        if (!webView.getUrl().equals("http://" + title) && !webView.getUrl().equals("https://" + title)) {
            setTitle(title);
        }

    }

    @Override
    public void getLocation() {

    }

    @Override
    public void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture) {
        // Stores the single-Uri callback and lets the user choose camera or gallery; acceptType
        // and capture are not used.
        mUploadMessage = uploadMsg;
        showFileUploadType();

    }

    @Override
    public void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {
        // Below Lollipop, or when no activity can handle the params' intent, the callback is
        // neither stored nor answered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = fileChooserParams.createIntent();
            if (intent.resolveActivity(getPackageManager()) != null) {
                mFilePathCallback = filePathCallback;
                // The result returns under file_chooser_camera_up_android5 and is parsed in
                // onActivityResult.
                getActivity().startActivityForResult(intent, file_chooser_camera_up_android5);
            }
        }
    }

    @Override
    public void onPageFinished() {
        // Forwards to onWebPageLoadFinished, which subclasses override.
        onWebPageLoadFinished();

    }

    /**
     * Empty hook for subclasses, run on each finished page load.
     */
    public void onWebPageLoadFinished() {

    }

    @Override
    public void onPageStarted(String url) {
        onShowLoading();

    }

    @Override
    public void onHideCustomView() {
        hideCustomView();

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallbackWrapper callback) {
        showCustomView(view, callback);

    }
}
