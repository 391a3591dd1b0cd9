/*
 * Keeps the app's server endpoints and shared string constants in one place. Every endpoint string
 * is a fixed path appended to baseUrl, which is read once from the system property deliver.baseUrl
 * when the class is initialized and falls back to a built-in host. fixUrl turns server-relative
 * paths into full URLs against the same base, and getUserAgent builds a header value from the
 * stored auth token. The nested classes group the endpoints by area and also hold the string keys
 * for app-wide events.
 */
package com.obdara.deliver;

import android.text.TextUtils;

import com.obdara.deliver.login.bean.UserPreference;

/**
 * @Description : 接口Api
 */
public class API {
    //设置手速，防止重复点击
    public static final int onclick = 1000;
    public static final String onclickTip = "手速太快了";

    /**
     * Read a single time during class initialization, so setting the property later changes
     * neither this value nor any endpoint string derived from it.
     */
    public static final String baseUrl = System.getProperty("deliver.baseUrl", "http://delivery.example/");

    /**
     * 给URL补上前缀
     */
    public static String fixUrl(String url) {
        // Null and empty input both give an empty string rather than null, so callers can pass the
        // result on without checking for null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only the leading slash is dropped, because the default base already ends with one:
        // "/img/a.png" becomes baseUrl + "img/a.png". Anything else, such as a full http address
        // or "img/a.png", comes back unchanged.
        if (url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        return url;
    }

    /**
     * 拿到请求头
     */
    public static String getUserAgent(UserPreference userPreference) {
        // userPreference must be non-null, since its auth field is read directly. The result is
        // "BUSINESSLIVE" alone when no token is stored, or "BUSINESSLIVE|" followed by the token,
        // e.g. "BUSINESSLIVE|abc".
        StringBuilder sb = new StringBuilder();
        sb.append("BUSINESSLIVE");
        String auth = userPreference.auth;
        if (!TextUtils.isEmpty(auth)) {
            sb.append("|");
            sb.append(auth);
        }
        return sb.toString();
    }

    /**
     * These endpoint fields are static but not final, so any code can reassign them at runtime;
     * only the Web constants below are final.
     */
    public static class User {
        //工作状态
        public static String workingStatusSwitch = baseUrl + "api/delivery/workingStatusSwitch";
        //获取图形验证码
        public static String picture = baseUrl + "user_center/captcha/picture";
        //注册
        public static String register = baseUrl + "user_center/api/v1/open/register";
        //登入
        public static String phoneLogin = baseUrl + "user_center/api/v1/open/phoneLogin";
        //密码登入
        public static String loginByPassword = baseUrl + "user_center/api/v1/open/loginByPassword";
        //登出
        public static String logout = baseUrl + "user_center/api/v1/open/logout";
        //获取验证码
        public static String registerPhoneCode = baseUrl + "user_center/open/v1/sms/sendCode";
        //获取个人中心
        public static String personalCenter = baseUrl + "api/delivery/personalCenter";
        //绑定站点
        public static String bindSite = baseUrl + "api/delivery/bindSite";
        //配送员个人中心
        public static String userHomer = baseUrl + "api/delivery/userHome";
        //收益明细
        public static String page = baseUrl + "api/Settlement/page";
        //修改密码
        public static String changePassword = baseUrl + "user_center/api/v1/open/changePassword";
        //修改昵称、头像
        public static String changeNameHead = baseUrl + "user_center/api/v1/open/changeNameHead";
    }

    public static class Order {
        //上传定位经纬度
        public static String updateLngLat = baseUrl + "api/deliveryLocation/updateLngLat";
        //配送员待接订单
        public static String waitOrderList = baseUrl + "api/order/waitOrderList";
        //配送员已接单
        public static String takenOrderList = baseUrl + "api/order/takenOrderList";
        //配送员取货
        public static String getSendGoods = baseUrl + "api/order/getSendGoods";
        //确认取货
        public static String getSendOrder = baseUrl + "api/order/getSendOrder";
        //配送页面小卡数字轮播
        public static String listTypeNum = baseUrl + "api/order/listTypeNum";
        //订单详情
        public static String loadOrderDetail = baseUrl + "api/order/loadOrderDetail";
        //配送员送货，送达完成
        public static String sendGoodsOk = baseUrl + "api/order/sendGoodsOk";
    }

    public static class Web {
        //用户隐私权政策
        public static final String privacyPolicy = baseUrl + "api/privacyPolicy/privacyPolicyHtml";
        //用户协议
        public static final String userAgreement = baseUrl + "api/privacyPolicy/userAgreementHtml";
    }

    public static class Setting {
        //获取配置参数
        public static String settingConfig = baseUrl + "business/api/user/settingConfig";
        //消息通知配置
        public static String noticeSetting = baseUrl + "api/delivery/noticeSetting";
    }

    /**
     * Values are plain strings, and some are camel case while others are snake case, so refer to
     * the constant rather than retyping the text.
     */
    public static class Event {
        public static String pic_captcha_success = "pic_captcha_success";
        public static String loginSuccess = "loginSuccess";
        public static String logout = "logout";
        //订单管理刷新全部页面事件
        public static String RefreshAll = "RefreshAll";
        //订单管理刷新待取货页面事件
        public static String RefreshToBePickedUp = "refresh_to_be_picked_up";
        //订单管理刷新配送中页面事件
        public static String RefreshDeliveryInProgress = "refresh_delivery_in_progress";
        //配送页面刷新抢单事件
        public static String RefreshOrderGrabbing = "RefreshOrderGrabbing";
        //配送页面刷新配送数字事件
        public static String RefreshDistribution = "RefreshDistribution";

    }
}
