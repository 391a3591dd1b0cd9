/*
 * URL helpers for an in-app browser. limitUrlVisit reduces a URL to scheme plus host and allows it
 * when the host equals the fixed host, or is billing.service.example or one of its subdomains. The
 * other helpers check a URL against a substring list and add or remove a query parameter as plain
 * text.
 */
package com.obdara.deliver.common.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class UrlUtils {

    public static final String WXSDK_HOST_IP = "http://deliver-host.example/";

    /**
     * 是否为内部浏览器访问域名判断
     * 内部浏览器白名单
     *
     * @param url
     * @return
     */
    public static boolean limitUrlVisit(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = UrlUtils.getBaseUrl(url);
        boolean allowed = UrlUtils.isHostIP(url);
        if (!allowed && isDomainOrSubdomain(getHost(url), "billing.service.example")) {
            allowed = true;
        }
        return allowed;
    }

    private static boolean isDomainOrSubdomain(String host, String domain) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase();
        // The leading dot stops lookalike hosts: shop.billing.service.example matches, but
        // xbilling.service.example does not.
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }


    public static String getHost(String url) {
        // Returns null for empty input, or when Uri.parse finds no host.
        if (TextUtils.isEmpty(url)) return null;
        try {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 是否为内部域名
     *
     * @param url
     * @return
     */
    public static boolean isHostIP(String url) {
        String host = getHost(url);
        // Hosts are compared case-insensitively, so the scheme and path of either URL do not
        // matter.
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(getHost(WXSDK_HOST_IP));
    }


    /**
     * 是否在白名单域名内
     *
     * @param domainList
     * @param url
     * @return
     */
    public static boolean isWhiteDomain(List<String> domainList, String url) {
        boolean isWhite = false;
        if (domainList == null || TextUtils.isEmpty(url)) {
            return isWhite;
        }
        for (int i = 0; i < domainList.size(); i++) {
            String pattern = domainList.get(i);
            // This is a plain substring test, so a pattern can match anywhere in the URL,
            // including the path or query.
            if (url.contains(pattern)) {
                isWhite = true;
                break;
            }
        }
        return isWhite;
    }


    /**
     * 获取连接的base
     *
     * @param url
     * @return
     */
    public static String getBaseUrl(String url) {
        String baseUrl = url.toLowerCase();
        baseUrl = baseUrl.replace("http://", "");
        baseUrl = baseUrl.replace("https://", "");
        int pos = baseUrl.indexOf("/");
        if (pos > -1) {
            baseUrl = baseUrl.substring(0, pos);
        }
        if (url.contains("http://")) {
            baseUrl = "http://" + baseUrl;
        } else {
            baseUrl = "https://" + baseUrl;
        }
        return baseUrl;
    }

    /**
     * 给url添加 get调用的参数
     *
     * @param url
     * @param parame
     */
    public static String addGetUrlParameter(String url, String parame) {
        // If the parameter text already appears anywhere in the URL, the URL is returned
        // unchanged. Otherwise a?x=1#top plus b=2 becomes a?x=1&b=2#top.
        if (url.contains(parame)) {
            return url;
        }
        //参数加在hash之前
        if (url.contains("#")) {
            String[] urlArrays = url.split("#", 2);

            return urlArrays[0] + (urlArrays[0].contains("?") ? "&" : "?") + parame + "#" + urlArrays[1];
        }
        return url + (url.contains("?") ? "&" : "?") + parame;
    }


    /**
     * 给url删除 get调用的参数
     *
     * @param url
     * @param parame
     */
    public static String deleteGetUrlParameter(String url, String parame) {
        // Removes every occurrence of the text and collapses the doubled ampersand left behind, so
        // removing b=2 from a?x=1&b=2&c=3 gives a?x=1&c=3.
        return url.replace(parame, "").replace("&&", "&");
    }


}
