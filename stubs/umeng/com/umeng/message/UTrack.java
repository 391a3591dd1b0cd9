// Stand-in for Umeng's UTrack (cloud push SDK, not usable here): calls stay local.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
