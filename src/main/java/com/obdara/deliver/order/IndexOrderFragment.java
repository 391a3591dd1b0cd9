/*
 * Hosts the order screen's three order-list pages in a ViewPager under a MagicIndicator tab strip,
 * and shows a count badge on each tab. It also runs the courier's location and work-status flow.
 * Startup runs onViewCreated, then getPermission, then initView, then getLocation; the first valid
 * AMap fix calls upLocation, whose profile request ends in setTabView. That profile request also
 * sets the shared static staatus, bind and auditStatus and starts a 30-second Timer that posts the
 * static lat and lng. The work/rest popup, the refresh paths and the bus events all re-enter this
 * same chain or call getNumNotify, which recomputes the badge counts.
 */
package com.obdara.deliver.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.PermissionsChecker;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.common.view.popup.CodePopWindow;
import com.obdara.deliver.common.view.popup.CustomPopupMenu;
import com.obdara.deliver.main.tab.TabFragment;
import com.obdara.deliver.user.model.UserInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicatorEx;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * Tab page that owns the three order-list fragments and decides when they are initialised or
 * switched to their status view.
 */
public class IndexOrderFragment extends TabFragment {

    @BindView(R.id.blank_for_status)
    View blankforStatusV;
    @BindView(R.id.btn_show_menu)
    TextView btnShowMenuV;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.page)
    ViewPager viewPager;

    /**
     * Created once in onViewCreated and passed this fragment; setTabView reuses these same
     * instances every time it rebuilds the pager.
     */
    OrderGrabbingFragment orderGrabbingFragment;
    PickUpFragment pickUpFragment;

    DistributionFragment distributionFragment;

    CommonNavigator commonNavigator;
    //集合
    List<TabFragment> fragments = new ArrayList<>();
    /**
     * Index-aligned with fragments: tab 0 is the order-grabbing page, 1 is pick-up and 2 is
     * delivery; both lists are cleared and refilled by setTabView.
     */
    List<String> tabs = new ArrayList<>(3);//三个菜单选择

    /**
     * Built in onViewCreated; btnShowMenuClick only shows it once userInfo has been loaded.
     */
    CustomPopupMenu popupMenu;//弹窗
    //  顶部视图弹窗菜单  工作中和休息中的切换

    private static final int PERMISSION_REQUEST_CODE = 0x01;
    //申请权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Passed to startActivityForResult when opening the system app-details page, so
     * onActivityResult can recheck location permission on return.
     */
    private static final int SETTINGS_REQUEST_CODE = 10086;

    /**
     * Work status as a string: "1" is working and "2" is resting, going by the labels set on
     * btnShowMenuV; the default is "2" and it is replaced by the profile response and by each
     * successful switch.
     */
    public static String staatus = "2";
    /**
     * Site binding flag. It is set true by a successful bind or by the profile, and nothing in
     * this class sets it back to false.
     */
    public static boolean bind = false;//绑定站点

    /**
     * Copied from the profile; getNumNotify zeroes every badge count when it is 1 or 3.
     */
    public static int auditStatus = 1;
    /**
     * Badge counts for the three tabs, filled by getNumNotify and read when the navigator adapter
     * builds title views.
     */
    int beenTakenNum;
    int wait;//待抢单
    int inDelivery;//配送

    EventBus bus;


    /**
     * Last AMap fix. Both values stay 0.0 until the first successful fix, and the upload timer
     * posts whatever they hold.
     */
    public static double lat;
    public static double lng;
    public AMapLocationClient mlocationClient;   //声明AMapLocationClient类对象
    public AMapLocationClientOption mLocationOption = null;//定位参数

    /**
     * Set by the first successful fix and never cleared, so later refreshes skip location start-up
     * and go straight to upLocation.
     */
    boolean isGetLocation = false;//是否获取有效定位

    /**
     * Cached permission state, written by the permission checks and read before initialising child
     * fragments, starting location or scheduling uploads.
     */
    public static boolean isLocationPermission;//定位权限

    UserInfo userInfo;
    /**
     * Coordinate upload timer; non-null only while uploads are scheduled, and each place that
     * starts one checks or cancels the old one first.
     */
    Timer timer;

    /**
     * Called when a fragment is first attached to its activity.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root view's layout parameters do not come from
        // container.
        return LayoutInflater.from(getActivity()).inflate(R.layout.index_order_fragment, null);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here because onResume registers listeners on it; onViewCreated therefore has
        // to have run first.
        bus = Ioc.get(EventBus.class);
        ViewGroup.LayoutParams layoutParams = blankforStatusV.getLayoutParams();
        layoutParams.height = IUtil.getStatusHeight();
        // The status-bar spacer only takes the measured height when it lies between 18dp and
        // 100dp. For example, a 24dp status bar is applied; a reading of 0 leaves the spacer as
        // the layout defines it.
        if (layoutParams.height < IUtil.dip2px(getActivity(), 100) && layoutParams.height > IUtil.dip2px(getActivity(), 18)) {
            blankforStatusV.setLayoutParams(layoutParams);
            blankforStatusV.setVisibility(View.VISIBLE);//状态栏高度超出状态误差则不做调整
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the arrow is given
        // a 50×50 pixel box here.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_more);
        drawable.setBounds(0, 0, 50, 50);
        btnShowMenuV.setCompoundDrawables(null, null, drawable, null);

        // The child fragments and the navigator must exist before getPermission, because the
        // non-permission path reaches setTabView without any network call.
        orderGrabbingFragment = new OrderGrabbingFragment(this);
        pickUpFragment = new PickUpFragment(this);
        distributionFragment = new DistributionFragment(this);
        popupMenu = new CustomPopupMenu(getActivity());

        commonNavigator = new CommonNavigator(getActivity());
        //获取权限
        getPermission();

    }

    /**
     * judgePermissions returns true when a permission is missing (see lacksLocationPermission).
     * When a permission is missing, the system dialog is shown and onRequestPermissionsResult
     * continues the flow; otherwise the flow continues at once with initView.
     */
    private void getPermission() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(getContext());
        if (permissionsChecker.judgePermissions(PERMISSIONS)) {

            IndexOrderFragment.isLocationPermission = false;
            requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            IndexOrderFragment.isLocationPermission = true;
            initView();
        }
    }

    // 添加用户别名
    public void addPushAlias() {
        // Registers the user id as a push alias of type "user"; it needs userInfo, so it is only
        // called after the profile has been parsed, and the callback result is ignored.
        StringBuilder sb = new StringBuilder();
        sb.append(userInfo.getUserId());
        LogUtil.d("push", "alias = " + sb.toString());
        PushAgent.getInstance(getContext()).addAlias(sb.toString(), "user", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });
    }


    //已定位则加载数据，否则开始定位
    private void initView() {
        // Only the first start goes through location: after a fix, every refresh reloads profile
        // and tabs directly.
        if (isGetLocation) {
            upLocation();
        } else {
            getLocation();
        }
    }

    //打开应用设置页
    private void getJurisdiction() {
        // Opens the system details page for this app's package; the result comes back through
        // onActivityResult with SETTINGS_REQUEST_CODE.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    //绑定标识码还是先弹框窗口
    private void buileCodeTips() {
        // Shows nothing when already bound; the positive button opens the code entry window.
        if (!bind) {

            Ioc.get(IDialog.class).showDialog(getContext(), "提示", "您需要绑定平台标识码才可以接单", "暂不绑定", "立即绑定", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        setBuileCode();
                    }
                }

                @Override
                public void onDisappear() {

                }
            }).show();
        }
    }

    //手动绑定站点窗口
    private void setBuileCode() {
        // Code entry popup; a non-empty code is posted as site_code, and on success the dialog
        // closes and the child fragments are refreshed for the current status.
        CodePopWindow bindCodeWindow = new CodePopWindow("绑定平台标识码", "请输入平台标识码");
        bindCodeWindow.show(getFragmentManager(), "xxx");
        bindCodeWindow.setOnClickListener(new CodePopWindow.OnClickListener() {
            @Override
            public void onClick(String code) {
                // An empty code only shows a toast and keeps the window open, so no request is
                // sent.
                if (TextUtils.isEmpty(code)) {

                    showToast("不能为空！");
                    return;
                }
                Net net = Net.url(API.User.bindSite);

                net.param("site_code", code);
                net.post(new Task<Result>() {

                    @Override
                    public void onResult(Result result) {
                        // After binding, working status initialises all three pages and resting
                        // status switches them to their status view; either way the work only
                        // happens with location permission.
                        if (result.success()) {
                            bind = true;
                            bindCodeWindow.dismiss();
                            if (staatus.equals("1")) {
                                if (orderGrabbingFragment != null && isLocationPermission) {
                                    orderGrabbingFragment.init();
                                }
                                if (pickUpFragment != null && isLocationPermission) {
                                    pickUpFragment.init();
                                }
                                if (distributionFragment != null && isLocationPermission) {
                                    distributionFragment.init();
                                }
                            } else {

                                if (orderGrabbingFragment != null && isLocationPermission) {
                                    orderGrabbingFragment.initStaatusView();
                                }

                                if (pickUpFragment != null && isLocationPermission) {
                                    pickUpFragment.initStaatusView();
                                }
                                if (distributionFragment != null && isLocationPermission) {
                                    distributionFragment.initStaatusView();
                                }
                            }
                            // Shows the resting label only for "2"; any other value shows the
                            // working label.
                            btnShowMenuV.setText("2".equals(staatus) ? "休息中" : "工作中");
                        }
                    }
                });

            }
        });
    }


    //    权限回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission flag is true only for this request code when no entry was denied; an
        // empty result array also counts as granted because the loop never runs.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            IndexOrderFragment.isLocationPermission = true;

        } else {
            IndexOrderFragment.isLocationPermission = false;
        }
        // Runs whether or not permission was granted; without it getLocation falls through to
        // setTabView so the tabs still appear.
        initView();
    }

    /**
     * Returns false at the first PERMISSION_DENIED entry and true otherwise.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void getNumNotify() {
        // Fetches the three order counts, stores them in the count fields and asks the navigator
        // to redraw so the badges pick them up.
        Net.url(API.Order.listTypeNum).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject numData = SafeJsonUtil.getJSONObject(result.json(), "numData");
                    wait = SafeJsonUtil.getInteger(numData, "wait");
                    beenTakenNum = SafeJsonUtil.getInteger(numData, "been_taken_num");
                    inDelivery = SafeJsonUtil.getInteger(numData, "in_delivery");
                    // Counts are kept only while working and with an auditStatus other than 1 or
                    // 3. For example, staatus "1" with auditStatus 2 keeps the server counts, but
                    // staatus "2", or auditStatus 3, shows every badge as zero.
                    if (!"1".equals(staatus) || auditStatus == 1 || auditStatus == 3) {
                        wait = 0;
                        beenTakenNum = 0;
                        inDelivery = 0;
                    }

                    // The tab index here must match the order in tabs and fragments: 0 pending
                    // grab, 1 to pick up, 2 in delivery.
                    updateTab(0, wait, "待抢单");
                    updateTab(1, beenTakenNum, "待取货");
                    updateTab(2, inDelivery, "配送中");

                }
            }
        });
    }

    //设置小红点
    public void updateTab(int i, int num, String txt) {
        // Does nothing until setTabView has filled tabs. The redraw is posted 500ms later, and the
        // badge numbers are taken from the count fields when getTitleView rebuilds each title.
        if (commonNavigator != null && tabs.size() > i) {
            tabs.set(i, txt);
            magicIndicator.removeCallbacks(null);
            magicIndicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commonNavigator.getAdapter().notifyDataSetChanged();
                }
            }, 500);

        }
    }

    //    状态切换
    @OnClick(R.id.btn_show_menu)
    public void btnShowMenuClick() {
        // Permission is rechecked on every tap because the user may have revoked it in system
        // settings since the cached flag was set.
        if (lacksLocationPermission()) {
            isLocationPermission = false;
        }

        if (isLocationPermission) {
            // Binding is required before switching status; the bind prompt replaces the menu.
            if (!bind) {
                buileCodeTips();
                return;
            }

            // userInfo is null until the profile request succeeds, so taps before that do nothing.
            if (popupMenu != null && userInfo != null) {
                popupMenu.show();
                // The menu entry offers the opposite state: while working ("1") it offers rest,
                // otherwise work.
                popupMenu.textV.setText("1".equals(staatus) ? "休息中" : "工作中");
                popupMenu.textV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String msg = "1".equals(staatus) ? "休息" : "工作";
                        Ioc.get(IDialog.class).showDialog(getContext(), "提示", "您确定要切换为" + msg + "状态吗？", "取消", "确认", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Net request = Net.url(API.User.workingStatusSwitch);
                                    // Sends the target state, not the current one: "1" becomes "2"
                                    // and anything else becomes "1".
                                    request.param("switch", "1".equals(staatus) ? "2" : "1");
                                    request.post(new Task<Result>() {

                                        @Override
                                        public void onError() {
                                            super.onError();
                                            popupMenu.dismiss();
                                        }

                                        @Override
                                        public void onResult(Result result) {
                                            if (result.success()) {
                                                // The local status is flipped only after the server
                                                // accepts the switch; a failed result leaves staatus
                                                // and the label unchanged.
                                                if ("1".equals(staatus)) {
                                                    staatus = "2";
                                                } else {
                                                    staatus = "1";
                                                }
                                                if (staatus.equals("1")) {
                                                    // Uploads stopped by an earlier switch to rest start again.
                                                    if (timer == null) {
                                                        updateLocation();
                                                    }
                                                    if (orderGrabbingFragment != null && isLocationPermission) {
                                                        orderGrabbingFragment.init();
                                                    }

                                                    if (pickUpFragment != null && isLocationPermission) {
                                                        pickUpFragment.init();
                                                    }
                                                    if (distributionFragment != null && isLocationPermission) {
                                                        distributionFragment.init();
                                                    }
                                                } else {
                                                    if (orderGrabbingFragment != null && isLocationPermission) {
                                                        orderGrabbingFragment.initStaatusView();
                                                    }

                                                    if (pickUpFragment != null && isLocationPermission) {
                                                        pickUpFragment.initStaatusView();
                                                    }
                                                    if (distributionFragment != null && isLocationPermission) {
                                                        distributionFragment.initStaatusView();
                                                    }

                                                    // Coordinate uploads stop while resting. They
                                                    // restart on the switch back to working.
                                                    if (timer != null) {
                                                        timer.cancel();
                                                        timer = null;
                                                    }
                                                }
                                                btnShowMenuV.setText("2".equals(staatus) ? "休息中" : "工作中");
                                            }
                                            // Runs for failed results too, so the badges always
                                            // reflect the status as it stands after this response,
                                            // and the popup closes in both cases.
                                            getNumNotify();
                                            popupMenu.dismiss();
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onDisappear() {
                                popupMenu.dismiss();
                            }
                        }).show();
                    }
                });
            }
        } else {
            // Without location permission the button shows a prompt whose positive action opens
            // app settings instead of the menu.
            Ioc.get(IDialog.class).showDialog(getContext(), "提示", "您没有授权系统获取您的位置信息，无法接收到订单", "取消", "去设置", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        getJurisdiction();
                    }
                }

                @Override
                public void onDisappear() {

                }
            }).show();

        }


    }

    //    获取历史记录
    @OnClick(R.id.historical_records)
    public void historicalRecordsClick() {
        // Taps within 1000ms of the previous one are ignored, so a double tap opens the history
        // page only once.
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        Intent intent = new Intent(getContext(), HistoryOrderlActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            // On return from app settings, getPermission reruns only if permission is now present;
            // if it is still missing nothing happens.
            case SETTINGS_REQUEST_CODE:
                if (!lacksLocationPermission()) {
                    isLocationPermission = true;
                    getPermission();
                }
                break;
            default:
                break;
        }
    }


    // 缺少定位权限时返回 true
    private boolean lacksLocationPermission() {
        // Same check as getPermission, but without requesting anything.
        PermissionsChecker permissionsChecker = new PermissionsChecker(getContext());
        if (permissionsChecker.judgePermissions(PERMISSIONS)) {
            return true;
        } else {
            return false;
        }
    }

    public void getLocation() {
        // Without permission no client is created and the tabs are built straight away with
        // whatever counts are stored.
        if (isLocationPermission) {
            // A client that a refresh before the first fix left running is released first.
            if (mlocationClient != null) {
                mlocationClient.onDestroy();
            }
            mlocationClient = new AMapLocationClient(getContext());


            mLocationOption = new AMapLocationClientOption();

            // The client is created with address lookup, high accuracy and a 2-second interval; it
            // keeps running and refreshing lat and lng until onDestroy.
            mLocationOption.setNeedAddress(true);
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        // Only fixes with error code 0 update the coordinates; failed or null
                        // fixes are dropped silently.
                        if (aMapLocation.getErrorCode() == 0) {
                            lng = aMapLocation.getLongitude();//获取经度
                            lat = aMapLocation.getLatitude();//获取纬度

                            // Only the first valid fix loads the profile; later fixes just refresh
                            // lat and lng for the upload timer.
                            if (!isGetLocation) {
                                isGetLocation = true;
                                upLocation();
                            }

                        }
                    }

                }
            });
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
            mLocationOption.setInterval(2 * 1000);  //定位时间间隔
            mlocationClient.setLocationOption(mLocationOption);//设置定位参数
            mlocationClient.startLocation();
            //启动定位
        } else {
            setTabView();
        }

    }

    /**
     * Entry point once a location is known; it loads the profile and counts.
     */
    public void upLocation() {
        initViewData();
    }

    //初始化各种数据
    private void initViewData() {

        // Loads the user profile; the rest of the set-up (timer, status label, tabs) happens only
        // when this request succeeds.
        Net.url(API.User.userHomer).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {

                    // An old timer is cancelled before updateLocation schedules a new one, so
                    // repeated refreshes do not stack upload timers.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    userInfo = SafeJsonUtil.parseBean(result.getData(), UserInfo.class);

                    addPushAlias();

                    staatus = userInfo.getWorkStatus();
                    // A local true, for example from a bind made this session, is not overwritten
                    // by the profile value.
                    if (!bind) {
                        bind = userInfo.isBind();//绑定标识码
                    }

                    // An empty work status from the server falls back to "2", the resting state.
                    if (TextUtils.isEmpty(staatus)) {
                        staatus = "2";
                    }

                    auditStatus = userInfo.getAuditStatus();
                    // Uploads start here only when location permission is held; otherwise timer
                    // stays null.
                    updateLocation();
                    btnShowMenuV.setText("1".equals(staatus) ? "工作中" : "休息中");

                    // The tabs are built after the status is known, so child fragments see the new
                    // staatus.
                    setTabView();
                }
            }
        });
        // This runs alongside the profile request, not after it, so its status filter reads
        // whatever staatus and auditStatus hold when its own response arrives.
        getNumNotify();

    }

    //定位成功之后的初始化
    private void setTabView() {

        // Both lists are rebuilt from scratch, so calling setTabView again on refresh keeps
        // exactly three tabs and three pages.
        tabs.clear();
        tabs.add("待抢单");
        tabs.add("待取货");
        tabs.add("配送中");

        fragments.clear();
        fragments.add(orderGrabbingFragment);
        fragments.add(pickUpFragment);
        fragments.add(distributionFragment);

        // Adjust mode spreads the three titles across the width, and the 0.65 pivot sets where the
        // selected tab settles when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a scaling text title wrapped in a badge holder; tapping it selects
                // the page with the same index.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                simplePagerTitleView.setText(tabs.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.grey_dark_3));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // Counts above 9 use a rounded rectangle with a 7dp radius in #FF2727 so two or
                // more digits fit; smaller counts use the circular drawable.
                if (index == 0) {
                    TextView badge = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    if (wait > 9) {
                        ShapeUtil.shapeRect(badge, IUtil.dip2px(getContext(), 7), "#FF2727");
                    } else {
                        badge.setBackgroundResource(R.drawable.bg_circular_red);
                    }

                    // Counts above 99 are capped in the text: 120 shows "99+", 42 shows "42".
                    badge.setText(wait > 99 ? 99 + "+" : wait + "");
                    badgePagerTitleView.setBadgeView(badge);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 3)));

                    // A zero count hides the badge rather than showing "0".
                    badge.setVisibility(wait > 0 ? View.VISIBLE : View.GONE);
                }

                if (index == 1) {
                    TextView badge = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    if (beenTakenNum > 9) {
                        ShapeUtil.shapeRect(badge, IUtil.dip2px(getContext(), 7), "#FF2727");
                    } else {
                        badge.setBackgroundResource(R.drawable.bg_circular_red);
                    }

                    badge.setText(beenTakenNum > 99 ? 99 + "+" : beenTakenNum + "");
                    badgePagerTitleView.setBadgeView(badge);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 3)));

                    badge.setVisibility(beenTakenNum > 0 ? View.VISIBLE : View.GONE);
                }
                if (index == 2) {
                    TextView badge = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    if (inDelivery > 9) {
                        ShapeUtil.shapeRect(badge, IUtil.dip2px(getContext(), 7), "#FF2727");
                    } else {
                        badge.setBackgroundResource(R.drawable.bg_circular_red);
                    }

                    badge.setText(inDelivery > 99 ? 99 + "+" : inDelivery + "");
                    badgePagerTitleView.setBadgeView(badge);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 3)));

                    badge.setVisibility(inDelivery > 0 ? View.VISIBLE : View.GONE);
                }


                // don't cancel badge when tab selected
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                // Gives the underline indicator an exact mode instead of matching the title width.
                indicator.setMode(LinePagerIndicatorEx.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Links indicator and pager so swipes move the tab selection and taps move the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // A new adapter is set on every rebuild; it serves the same three fragment instances in
        // tab order.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                Bundle bundle = new Bundle();
                // Pages get a "p" argument: 1 for the first page, 2 for the second, and an empty
                // bundle for the third.
                if (position == 0) {

                    bundle.putInt("p", 1);

                } else if (position == 1) {
                    bundle.putInt("p", 2);
                }
                fragments.get(position).setArguments(bundle);
                return fragments.get(position);

            }


            @Override
            public int getCount() {
                return fragments.size();
            }


            @Override
            public long getItemId(int position) {
                // The fragment's hash code is used as the item id, which FragmentPagerAdapter uses
                // to build each page's fragment tag.
                return fragments.get(position).hashCode();
            }


            @Override
            public void finishUpdate(ViewGroup container) {
                // Any exception thrown while the adapter commits its fragment transaction is
                // swallowed, and paging goes on.
                try {
                    super.finishUpdate(container);
                } catch (Exception e) {
                    // 忽略提交异常
                }
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                super.destroyItem(container, position, object);
            }


            @Override
            public int getItemPosition(Object object) {
                // Marks every item as changed, so each notifyDataSetChanged on the pager makes it
                // re-fetch all pages.
                return PagerAdapter.POSITION_NONE;
            }


        };


        // A limit of 3 keeps all three pages alive in both directions, so switching tabs never
        // tears a page down.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Restores the tab that onRefresh or the RefreshAll event saved; the first build uses 0.
        viewPager.setCurrentItem(position);

        // toApplyV may not exist yet if the child's view has not been created. Its action is to
        // bind when unbound and permission is held; every other case opens app settings.
        if (orderGrabbingFragment != null && orderGrabbingFragment.toApplyV != null) {
            orderGrabbingFragment.toApplyV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!bind && isLocationPermission) {
                        setBuileCode();
                    } else {
                        getJurisdiction();
                    }
                }
            });
        }
        if (pickUpFragment != null && pickUpFragment.toApplyV != null) {
            pickUpFragment.toApplyV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!bind && isLocationPermission) {
                        setBuileCode();
                    } else {
                        getJurisdiction();
                    }
                }
            });
        }
        if (distributionFragment != null && distributionFragment.toApplyV != null) {
            distributionFragment.toApplyV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!bind && isLocationPermission) {
                        setBuileCode();
                    } else {
                        getJurisdiction();
                    }
                }
            });
        }
    }

    //30秒更新一次经纬度
    public void updateLocation() {

        // Nothing is scheduled without permission. A timer started here runs on its own thread
        // until it is cancelled on a switch to rest, a profile reload or onDestroy.
        if (isLocationPermission) {
            timer = new Timer();
            // The first upload goes out 100ms after scheduling, then one every 30 seconds with the
            // latest stored coordinates; the response is not acted on.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Net request = Net.url(API.Order.updateLngLat);
                    request.param("lng", lng);
                    request.param("lat", lat);
                    request.post(new Task<Result>() {

                        @Override
                        public void onResult(Result result) {
                            result.success();
                        }
                    });
                }
            }, 100, 30 * 1000);
        }
    }

    /**
     * Public entry for callers that need the badge counts reloaded; it only calls getNumNotify.
     */
    public void updataTab() {

        getNumNotify();

    }

    /**
     * Page index saved before a rebuild and reapplied by setTabView; it starts at 0.
     */
    int position = 0;

    @Override
    public void onRefresh() {
        // Saves the current tab, then reruns the whole permission, location and profile chain.
        super.onRefresh();
        if (viewPager != null) {
            position = viewPager.getCurrentItem();
        }
        getPermission();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are keyed by the class's simple name and removed in onStop(); refresh events
        // fired while stopped are handled once here, on the next onResume().
        bus.registerListener(API.Event.RefreshAll, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                if (viewPager != null) {
                    position = viewPager.getCurrentItem();
                }
                getPermission();
                return super.doInUI(event);
            }
        });

        // These three events only reload the badge counts; none of them rebuilds the tabs.
        bus.registerListener(API.Event.RefreshToBePickedUp, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                getNumNotify();
                return super.doInUI(event);
            }
        });
        bus.registerListener(API.Event.RefreshDeliveryInProgress, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                getNumNotify();
                return super.doInUI(event);
            }
        });
        bus.registerListener(API.Event.RefreshDistribution, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                getNumNotify();
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        // All four listeners use the same simple-name key that onResume registered them with, so
        // each pair matches.
        bus.unregisterListener(API.Event.RefreshAll, getClass().getSimpleName());
        bus.unregisterListener(API.Event.RefreshToBePickedUp, getClass().getSimpleName());
        bus.unregisterListener(API.Event.RefreshDeliveryInProgress, getClass().getSimpleName());
        bus.unregisterListener(API.Event.RefreshDistribution, getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops coordinate uploads and location fixes once the fragment is destroyed, since the
        // Timer thread and the location client would otherwise keep running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

    }
}
