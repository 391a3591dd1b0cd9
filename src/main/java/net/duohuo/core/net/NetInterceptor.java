package net.duohuo.core.net;

import okhttp3.Request;

public interface NetInterceptor {

    /**
     * Called before each request is sent.
     */
    void onRequest(Request.Builder builder);

    /**
     * Called on the main thread with each answer; false stops its delivery to the Task.
     */
    boolean onResult(Result rs);
}
