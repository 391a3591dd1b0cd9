/*
 * Turns link strings into navigation. The public toUrl decodes a link and opens http and https
 * links in CommonWebActivity. Any other link has its query stripped and turned into a Bundle by
 * getParamMap, then is dispatched on scheme: the app's own code scheme goes to a screen looked up
 * through UrlSchemeProxy, and tel: opens the dialer. Any remaining scheme opens an external app
 * only after the user confirms a dialog. The static appcode and the scheme table are set when the
 * class loads, which reads resources through Ioc's application context.
 */
package com.obdara.deliver;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.web.CommonWebActivity;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Scanner;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.StringUtils;

public class UrlScheme {

    //App Code
    public static String appcode = Ioc.getApplicationContext().getResources().getString(R.string.app_code);
    /**
     * Keys are URI schemes compared exactly, case included; a scheme that is not listed gets the
     * generic other-app label in the confirmation dialog. Two keys share one label.
     */
    private static HashMap<String, String> scheme2app = new HashMap<String, String>() ;
    static {
        scheme2app.put("tbopen", "淘宝") ;
        scheme2app.put("snssdk1128", "抖音") ;
        scheme2app.put("snssdk141", "今日头条") ;
        scheme2app.put("kwai", "快手") ;
        scheme2app.put("pinduoduo", "拼多多") ;
        scheme2app.put("imeituan", "美团") ;
        scheme2app.put("meituanwaimai", "美团外卖") ;
        scheme2app.put("eleme", "饿了么") ;
        scheme2app.put("CtripWireless", "携程") ;
        scheme2app.put("AliTrip", "飞猪") ;
        scheme2app.put("wechat", "微信") ;
        scheme2app.put("weixin", "微信") ;
        scheme2app.put("sinaweibo", "微博") ;
    }

    /**
     * A null context or an empty link returns without doing anything; exceptions raised inside the
     * routing block below are caught and only printed.
     */
    public static void toUrl(Context context, String link){
        if(TextUtils.isEmpty(link) || context == null){
            return;
        }
        //忽略 wvjbscheme 链接
        if (link.startsWith("wvjbscheme://")){
            return;
        }

        WeakReference<Context> wContext = new WeakReference<>(context);
        LogUtil.d("net", "link = " + link);
        link = API.fixUrl(link);
        // The undecoded link is split; getParamMap decodes each name and value afterwards.
        String rawLink = link;
        try {
            // Decoding turns %-escapes into characters and '+' into spaces, both in the web URL
            // and in the path used for matching; UTF-8 is always supported, so the catch is not
            // expected to run.
            link = URLDecoder.decode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try{
            if(link.startsWith("http://") || link.startsWith("https://") ||link.startsWith("HTTPS://") || link.startsWith("HTTP://")) {
                Intent intent = new Intent(wContext.get(), CommonWebActivity.class);
                intent.putExtra("url", link);
                // Starting an activity from a non-Activity context, such as the application,
                // requires FLAG_ACTIVITY_NEW_TASK; otherwise Android throws.
                if (!(wContext.get() instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                wContext.get().startActivity(intent);
            }else {
                String url = StringUtils.substringBefore(link, "?");
                Bundle bundle = getParamMap(rawLink);
                toUrl(wContext.get(), url, bundle);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void toUrl(Context context, String url, Bundle params) {
        if (url.startsWith(appcode + "://")) {
            String module = url.replace(appcode + "://", "");
            toActivityOrFragment(module, params, context, url);
        } else if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // The dial intent always gets NEW_TASK, so it works from any context; ACTION_DIAL
                // only fills the number into the dialer, and failures are silently ignored.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            try {
                final Uri uri = Uri.parse(url) ;
                // uri.getScheme() is null for a link without a scheme; HashMap.get(null) then
                // returns null and the generic label is used.
                String sApp = scheme2app.get(uri.getScheme()) == null ? "其他应用" : scheme2app.get(uri.getScheme()) ;
                Ioc.get(IDialog.class).showDialog(context, "提示", "即将离开" + context.getResources().getString(R.string.app_name) + "，唤起" + sApp, "取消", "允许", new DialogCallBack() {
                    @Override
                    public void onDisappear() {
                    }

                    @Override
                    public void onClick(int which) {
                        // Only the positive button launches anything; cancelling or dismissing the
                        // dialog does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            // Checking resolveActivity first avoids ActivityNotFoundException when
                            // no installed app handles the scheme; in that case the tap silently
                            // does nothing.
                            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private static void toActivityOrFragment(String module, Bundle params, Context context, String url) {
        // Activity classes are tried first, and the Bundle from getParamMap is copied into the
        // intent as string extras.
        Class activityCls = UrlSchemeProxy.urlToActivity(module);
        if (activityCls != null) {
            Intent intent = new Intent(context, activityCls);
            if (params != null) {
                intent.putExtras(params);
            }
            context.startActivity(intent);
            return;
        }
        Class fragmentCls = UrlSchemeProxy.urlToFragment(module);
        if (fragmentCls != null) {
            return;
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Example: "a?x=1&y=b=c&z&k=&n=%26" gives x="1", y="b=c" and n="&". "z" and "k=" have no value
     * after splitting and are dropped, and empty pieces from "&&" are skipped. Names and values are
     * decoded after splitting.
     */
    public static Bundle getParamMap(String link) {
        // Duplicate names keep the last value, since putString replaces the earlier entry; a pair
        // like "=v" stores v under the empty name.
        Bundle bundle = new Bundle();
        String queryString = StringUtils.substringAfter(link, "?");
        String[] pairs = queryString.split("&");
        for (int i = 0; i < pairs.length; i++) {
            String pair = pairs[i];
            if(TextUtils.isEmpty(pair)){
                continue;
            }
            String[] nameAndValue = pair.split("=");
            if (nameAndValue != null && nameAndValue.length > 1) {
                try {
                    // Joining pieces 1 to the end with "=" restores every '=' after the first; a
                    // malformed %-escape makes URLDecoder throw IllegalArgumentException, which is
                    // not caught here but reaches toUrl's outer catch, so that link goes nowhere.
                    bundle.putString(URLDecoder.decode(nameAndValue[0], "UTF-8"), URLDecoder.decode(StringUtils.join(nameAndValue, "=", 1, nameAndValue.length), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return bundle;
    }

    private static JSONObject wapJson;

    /**
     * Reads the wap_to_native_page_rule.json asset line by line and appends the lines with no
     * separator between them; a missing asset or any read error is swallowed, so startup
     * continues.
     */
    public static void initJson() {
        try {
            InputStream in = Ioc.getApplicationContext().getAssets().open("wap_to_native_page_rule.json");
            if(in != null) {
                Scanner scanner = new Scanner(in);
                StringBuffer sb = new StringBuffer();
                while (scanner.hasNext()) {
                    String content = scanner.nextLine();
                    sb.append(content);
                }
                in.close();
                scanner.close();
            }
        } catch (Exception e) {
        }
    }
}
