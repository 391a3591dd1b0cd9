/*
 * A web-page screen built on BaseWebActivity. onCreate looks up the EventBus and UserPreference
 * through Ioc, sets up pull-to-refresh, registers a WebObj bridge and loads url. The navigator's
 * back text closes the screen, and its scroll-to-top callback moves the web view to the top. After
 * each page load, the back text shows only while the web view has history to go back to. Pages can
 * switch pull-to-refresh through setRefreshAble and ask for location through getLocation, which
 * requests both location permissions when the checker reports them lacking.
 */
package com.obdara.deliver.web;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.R;
import com.obdara.deliver.common.navibar.ScollerTopCallback;
import com.obdara.deliver.common.util.PermissionsChecker;
import com.obdara.deliver.login.bean.UserPreference;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.Constants;

public class CommonWebActivity extends BaseWebActivity {

    public static final int phone_bind_code = 1004;

    /**
     * Filled by the generated proxy, which applies the same default when the intent's value is
     * missing or empty.
     */
    @Extra(def = "http://webshop.example")
    String url;

    @BindView(R.id.navi_back_text)


    TextView textBack;
    @BindView(R.id.navi_title)
    TextView naviTitle;
    @BindView(R.id.icon_navi_back)

    ImageView iconNaviBack;
    @BindView(R.id.swipe_refresh)

    SwipeRefreshLayout swipeRefreshLayout;
    @BindColor(R.color.navigator_bg)
    int navigatorBg;
    @BindColor(R.color.white)
    int white;
    EventBus bus;
    JSONObject jo;
    TextView name;
    TextView attentionV;
    FrescoImageView headV;
    UserPreference preference;



    public static final int map_Pick_code = 1011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        bus = Ioc.get(EventBus.class);
        preference = Ioc.get(UserPreference.class);
        // initRefresh returns without installing its listener if swipeRefreshLayout or webView is
        // still null or url is empty, so it only takes effect once the views are bound and url is
        // set.
        initRefresh(false);
        addWebObj(new WebObj(this, this, this));
        loadUrl(url);
        getNavigator().setScollerToTopCallback(new ScollerTopCallback() {
            @Override
            public void scollToTop() {
                webView.scrollTo(0, 0);
            }
        });

        getNavigator().setNaviBackTitleListener(v -> finish());
        getNavigator().setNaviBackTitle("关闭");

    }


    /**
     * Description: 配置下拉刷新，下拉后延迟重新加载网页
     */
    public void initRefresh(boolean isMore) {
        // With any of these missing there is nothing to refresh, so the listener is not installed.
        if (swipeRefreshLayout == null || webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.link, R.color.blue, R.color.yellow, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 600 ms after the pull, and the spinner stays visible until the
                // delayed task clears it with setRefreshing(false).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is skipped when the current page URL carries
                        // mag_hide_progress=1, but the loading indicator is shown either way.
                        if (!TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().contains("mag_hide_progress=1")) {
                            onShowProgress();
                        }
                        onShowLoading();
                        webView.reload();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }


    @Override
    public void onWebPageLoadFinished() {
        super.onWebPageLoadFinished();
        // GONE rather than INVISIBLE, so the hidden back text takes no space in the navigator.
        getNavigator().getNaviBackTextView().setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void followAuthorFromWeb(int arthorId) {
        setAttention(arthorId);
    }


    public void setAttention(int authorId) {
    }

    public void attentionToNet(String aim_uid, boolean follow, int position) {
    }


    @Override
    public void setRefreshAble(boolean enable) {
        initRefresh(enable);
        // initRefresh always leaves refresh on; the page's choice decides.
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void hideNaviAuthor() {
    }

    @Override
    public void showNaviAuthor() {

    }

    @Override
    public void webViewGoback() {
        super.webViewGoback();
        hideNaviAuthor();
    }

    @Override
    public void getLocation() {
        // The permission result comes back with Constants.WEB_FOR_JSLOCATION_CODE as its request
        // code, which is how it can be told apart from other requests.
        super.getLocation();
        PermissionsChecker permissionsChecker = new PermissionsChecker(getActivity());
        boolean lacksPermission = permissionsChecker.judgePermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (lacksPermission) {
            // The request fires only when a location permission is missing.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.WEB_FOR_JSLOCATION_CODE);//缺少的权限名字数组
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
