/*
 * Shows the user's profile screen with balances, delivery counts and an audit badge, and lets the
 * user change the avatar and the name. onViewCreated styles the views and calls initView, which
 * sends two GET requests whose callbacks fill the views and store the parsed UserInfo;
 * pull-to-refresh and onRefresh call initView again. For the avatar, userHeadClick picks a target
 * file and launches the camera or the gallery. onActivityResult then turns that file into base64,
 * posts it and reloads through initView. initView also writes audit and bind state into static
 * fields of IndexOrderFragment.
 */
package com.obdara.deliver.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.PermissionsChecker;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.common.view.popup.ActionSheet;
import com.obdara.deliver.common.view.popup.CodePopWindow;
import com.obdara.deliver.main.tab.TabFragment;
import com.obdara.deliver.order.HistoryOrderlActivity;
import com.obdara.deliver.order.IndexOrderFragment;
import com.obdara.deliver.user.model.UserInfo;
import com.obdara.deliver.web.PicUpload;

import java.io.File;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UserInfoFragment extends TabFragment {
    @BindView(R.id.distribution_box)
    View distributionBoxV;
    @BindView(R.id.tool_box)
    View toolBoxV;
    @BindView(R.id.statusbar)
    View statusbarV;
    @BindView(R.id.top_bg)
    ImageView topBgV;
    @BindView(R.id.user_head)
    ImageView userHeadV;
    @BindView(R.id.to_be_settled_money)
    TextView toBeSettledMoneyV;
    @BindView(R.id.settled_money)
    TextView settledMoneyV;
    @BindView(R.id.user_name)
    TextView userNameV;
    @BindView(R.id.user_phone)
    TextView userPhoneV;
    @BindView(R.id.delivery_today_num)
    TextView deliveryTodayNumV;
    @BindView(R.id.delivery_month_num)
    TextView deliveryMonthNumV;
    @BindView(R.id.all_delivery_num)
    TextView allDeliveryNumV;
    @BindView(R.id.user_head_bg)
    View userHeadBgV;
    @BindView(R.id.tag_pic)
    ImageView tagPicV;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last successfully parsed profile; it stays null until the first home request succeeds, which
     * withdrawRecorBoxClick relies on.
     */
    UserInfo userInfo;
    private boolean clickSettle;
    /**
     * Target image file for an avatar change; userHeadClick assigns it before any picker is
     * launched, and onActivityResult reads it.
     */
    File headFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.user_info_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rounded white boxes with a 9 dp corner radius, converted to pixels for the screen
        // density; the avatar ring is a translucent white oval.
        ShapeUtil.shapeRect(distributionBoxV, IUtil.dip2px(getContext(), 9), "#ffffff");
        ShapeUtil.shapeRect(toolBoxV, IUtil.dip2px(getContext(), 9), "#ffffff");
        ShapeUtil.shapeOval(userHeadBgV, 0, "#80FFFFFF");
        // Sizes the spacer view to the status bar height; if any step throws, the spacer keeps its
        // layout-defined size and visibility.
        try {
            ViewGroup.LayoutParams layoutParams = statusbarV.getLayoutParams();
            layoutParams.height = IUtil.getStatusHeight();
            statusbarV.setLayoutParams(layoutParams);
            statusbarV.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        ViewGroup.LayoutParams layoutParams = topBgV.getLayoutParams();
        // Keeps the header at a 375:130 ratio of the screen width; for example, 1080 px wide gives
        // 1080 * 130 / 375 = 374 px, with integer division dropping the .4.
        layoutParams.height = IUtil.getDisplayWidth() * 130 / 375;
        topBgV.setLayoutParams(layoutParams);
        initView();
        swipeRefreshLayout.setColorSchemeResources(R.color.link, R.color.blue, R.color.yellow,
                R.color.red);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The reload starts 600 ms after the pull, and the spinner is cleared in the same
            // step.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initView();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 600);
        });
    }

    /**
     * Two independent requests: the home request fills name, phone, balances, avatar and badge,
     * and the personal-center request fills the three delivery counts from its data object. Each
     * callback touches views only when the result reports success, so a failure keeps whatever was
     * shown before.
     */
    final void initView() {
        Net net = Net.url(API.User.userHomer);
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    userInfo = SafeJsonUtil.parseBean(result.getData(), UserInfo.class);
                    // Publishes audit and bind state through static fields so IndexOrderFragment
                    // can read them without making its own request.
                    IndexOrderFragment.auditStatus = userInfo.getAuditStatus();
                    IndexOrderFragment.bind = userInfo.isBind();
                    // The default portrait is used while loading, on load error and when the head
                    // value is null; the loaded image is cropped to a circle.
                    Glide.with(getActivity()).load(userInfo.getHead()).error(R.drawable.user_pic_portrait).placeholder(R.drawable.user_pic_portrait).fallback(R.drawable.user_pic_portrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userHeadV);
                    toBeSettledMoneyV.setText(userInfo.getAccountWait() + "");
                    userNameV.setText(userInfo.getName());
                    userPhoneV.setText(userInfo.getPhone());
                    settledMoneyV.setText(userInfo.getAccountSettled() + "");
                    // Badge choice: unbound users always get the unbound image, and bound users
                    // get 1 under review, 2 reviewed or 3 failed. Any other status leaves the
                    // previous image in place.
                    if (userInfo.isBind()) {
                        if (userInfo.getAuditStatus() == 1) {
                            tagPicV.setImageResource(R.drawable.user_state_under_review);
                        } else if (userInfo.getAuditStatus() == 2) {
                            tagPicV.setImageResource(R.drawable.user_state_reviewed);
                        } else if (userInfo.getAuditStatus() == 3) {
                            tagPicV.setImageResource(R.drawable.user_state_failed);
                        }
                    } else {
                        tagPicV.setImageResource(R.drawable.user_state_unbound);
                    }
                }
            }
        });
        Net personalCenter = Net.url(API.User.personalCenter);
        personalCenter.cache();
        personalCenter.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject jsonObject = SafeJsonUtil.getJSONObject(result.json(), "data");
                    deliveryTodayNumV.setText(SafeJsonUtil.getString(jsonObject, "today_order_num"));
                    deliveryMonthNumV.setText(SafeJsonUtil.getString(jsonObject, "month_order_num"));
                    allDeliveryNumV.setText(SafeJsonUtil.getString(jsonObject, "total_order_num"));
                }
            }
        });
    }

    @OnClick({R.id.user_head})
    public void userHeadClick() {
        // The camera writes to headFile and a gallery pick is copied there; PicUpload's helper
        // then reads it as a small base64 JPEG.
        headFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo/head.jpg");
        // Creates the take_photo directory under the app's pictures folder so that the camera and
        // the gallery copy have a place to write.
        headFile.getParentFile().mkdirs();
        ActionSheet actionSheet = new ActionSheet(getActivity());
        actionSheet.setItems("拍照", "从手机相册选择");
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer item) {
                // Item 1 opens the gallery with request code 1. Any other item takes the camera
                // path with request code 0, but only when the permission check passes; otherwise
                // the tap does nothing here.
                if (item == 1) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
                } else if (new PermissionsChecker(getActivity()).hasCameraPermission(getActivity())) {
                    // The camera app gets a content URI from FileProvider rather than a file path,
                    // and it writes the full photo straight into headFile.
                    Uri uri = FileProvider.getUriForFile(getActivity(), "com.obdara.deliver.fileprovider", headFile);
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), 0);
                }
            }
        });
        actionSheet.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or failure from either picker ends here with a toast and no upload.
        if (resultCode != Activity.RESULT_OK) {
            showToast("未选择图片");
            return;
        }
        String base64 = "";
        try {
            // Only the gallery result needs copying: its content URI is streamed into headFile,
            // overwriting the previous image. For the camera, the photo is already in that file.
            if (requestCode == 1) {
                try (BufferedSink sink = Okio.buffer(Okio.sink(headFile)); Source source = Okio.source(getActivity().getContentResolver().openInputStream(data.getData()))) {
                    sink.writeAll(source);
                }
            }
            base64 = PicUpload.bitmapToString(headFile);
        } catch (Exception e) {
        }
        // Any exception in the copy or the conversion leaves base64 empty, which is reported as an
        // image error and stops the upload.
        if (TextUtils.isEmpty(base64)) {
            showToast("图片异常,修改失败");
            return;
        }
        Net net = Net.url(API.User.changeNameHead);
        // Sent as a data URI with a jpg MIME prefix; on success the whole profile is reloaded, so
        // the avatar shown comes from the server.
        net.param("head", "data:image/jpg;base64," + base64);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    initView();
                } else {
                    showToast(result.msg());
                }
            }
        });
    }

    @OnClick({R.id.icon_edit})
    public void iconEditClik() {
        // Taps within 1000 ms of the previous one are ignored, so only one dialog opens.
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        CodePopWindow nameWindow = new CodePopWindow("修改姓名", "请输入姓名");
        nameWindow.show(getFragmentManager(), "xxxd");
        nameWindow.setOnClickListener(new CodePopWindow.OnClickListener() {
            @Override
            public void onClick(String name) {
                // Empty input is refused locally with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(name)) {
                    showToast("用户名不能为空！");
                    return;
                }
                Net net = Net.url(API.User.changeNameHead);
                net.param("nickname", name);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // The label is set from the entered text rather than reloaded; on failure
                        // the dialog stays open and no message is shown.
                        if (result.success()) {
                            userNameV.setText(name);
                            nameWindow.dismiss();
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.withdraw_record_box})
    public void withdrawRecorBoxClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        // Needs the user id from a loaded profile; before the first successful home request, the
        // tap does nothing.
        if (userInfo != null) {
            UrlSchemeProxy.settlement(getActivity()).user_id(userInfo.getUserId()).go();
        }
    }

    @OnClick({R.id.delivery_box})
    public void deliveryBoxClik() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        Intent intent = new Intent(getContext(), HistoryOrderlActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick({R.id.setting_box})
    public void settingBoxClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        UrlSchemeProxy.setting(getActivity()).go();
    }

    @Override

    public void onRefresh() {
        // Reloads both requests when the tab host asks for a refresh, after the base class has
        // handled it.
        super.onRefresh();
        initView();
    }
}
