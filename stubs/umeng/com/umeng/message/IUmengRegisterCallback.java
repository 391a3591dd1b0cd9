// Stand-in for Umeng's IUmengRegisterCallback (cloud push SDK, not usable here): calls stay local.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
