/*
 * Sends one HTTP request per instance and routes every outcome to a Task. Params gathered by param
 * become a query string in get or a form in post, and both meet in send. Send lets the registered
 * NetInterceptor edit the builder, replays a kept disk answer when cache is on, shows the dialog
 * and enqueues the call on the shared client. Every end, whether a bad url, a network failure, a
 * non-200 code or an unparsable body, goes through deliver. showProgress and cache take effect
 * only if set before get or post.
 */
package net.duohuo.core.net;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.Constants;
import net.duohuo.core.util.FileUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * One request on the shared OkHttpClient: GET with the params in the query, POST as a form.
 * The Task hears the answer on the main thread. By default a progress dialog shows on the top
 * activity while a request made on the main thread runs.
 */
public class Net {

    private final String url;
    /**
     * Insertion order fixes both the order of query or form fields and the cache key built from
     * them.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean showProgress = true;
    private boolean cache;

    private Net(String url) {
        this.url = url;
    }

    public static Net url(String url) {
        return new Net(url);
    }

    public Net param(String key, Object value) {
        // Each value is kept as its text, so a null value becomes the string "null", and a
        // repeated key replaces the earlier value.
        params.put(key, String.valueOf(value));
        return this;
    }

    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Keeps successful answers on disk; the next request hears the kept answer first, then the
     * network one.
     */
    public void cache() {
        cache = true;
    }

    public void get(Task<Result> task) {
        Request.Builder builder = new Request.Builder();
        try {
            // HttpUrl.get throws IllegalArgumentException on a url it cannot parse, and that case
            // goes to onError without any request being made.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(urlBuilder.build());
        } catch (IllegalArgumentException e) {
            // The null interceptor is never reached here: deliver's null-json branch returns
            // before it uses one.
            deliver(task, null, null, null);
            return;
        }
        send(builder, task);
    }

    public void post(Task<Result> task) {
        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url).post(form.build());
        } catch (IllegalArgumentException e) {
            deliver(task, null, null, null);
            return;
        }
        send(builder, task);
    }

    private void send(Request.Builder builder, final Task<Result> task) {
        // The interceptor gets the builder before build(), so any header or url change it makes is
        // in the sent request and in the cookie lookup for the cache key.
        final NetInterceptor interceptor = Ioc.get(NetInterceptor.class);
        interceptor.onRequest(builder);
        Request request = builder.build();
        final File cacheFile = cache ? cacheFile(request.url()) : null;
        if (cacheFile != null && cacheFile.exists()) {
            try {
                BufferedSource source = Okio.buffer(Okio.source(cacheFile));
                final JSONObject cached = JSON.parseObject(source.readUtf8());
                source.close();
                // A file that another request is still writing reads empty: no kept answer yet.
                if (cached != null) {
                    // The kept answer goes straight to task.onResult without passing
                    // interceptor.onResult, and the network call still follows, so onResult can
                    // run twice for one request.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        task.result = new Result(cached);
                        task.onResult(task.result);
                    });
                }
            } catch (Exception e) {
                // A kept file that cannot be read or parsed is removed, and the request still goes
                // out.
                cacheFile.delete();
            }
        }
        final DialogFragment progress = showProgress ? showProgress() : null;
        Ioc.get(OkHttpClient.class).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(task, null, progress, interceptor);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try {
                    // The body is read whatever the code, but only a 200 is parsed, so any other
                    // code leaves json null and ends in onError.
                    String body = response.body().string();
                    if (response.code() == 200) {
                        json = JSON.parseObject(body);
                        // Only answers with "success": true are kept; an answer such as
                        // {"success":false,"msg":"..."} still reaches the Task but is not written.
                        if (cacheFile != null && json != null && json.getBooleanValue("success")) {
                            cacheFile.getParentFile().mkdirs();
                            BufferedSink sink = Okio.buffer(Okio.sink(cacheFile));
                            sink.writeUtf8(body);
                            sink.close();
                        }
                    }
                } catch (Exception e) {
                    json = null;
                } finally {
                    // Closing in finally frees the connection even when parsing or writing throws.
                    response.close();
                }
                deliver(task, json, progress, interceptor);
            }
        });
    }

    private File cacheFile(HttpUrl requestUrl) {
        File dir = FileUtil.getExternalFilesDir(Constants.FILE_CACHE_NET);
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            key.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        // A kept answer belongs to the session (the cookies) it was fetched in.
        for (Cookie cookie : Ioc.get(OkHttpClient.class).cookieJar().loadForRequest(requestUrl)) {
            key.append(';').append(cookie.name()).append('=').append(cookie.value());
        }
        return new File(dir, ByteString.encodeUtf8(key.toString()).md5().hex());
    }

    // Only on the main thread, on a live activity.
    private DialogFragment showProgress() {
        // Off the main thread no dialog shows, so deliver has nothing to dismiss.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        Activity activity = Ioc.get(ActivityManager.class).getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return Ioc.get(IDialog.class).showProgress(activity, "", "加载中...");
    }

    private static void deliver(final Task<Result> task, final JSONObject json, final DialogFragment progress, final NetInterceptor interceptor) {
        // Every outcome is posted to the main looper, so Task callbacks never run on OkHttp's
        // threads.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (progress != null) {
                try {
                    progress.dismissAllowingStateLoss();
                } catch (Exception e) {
                    // the activity went away meanwhile
                }
            }
            if (json == null) {
                // A made-up failed answer with a fixed message, so getResult() after onError gives
                // success() false and that msg.
                JSONObject error = new JSONObject();
                error.put("success", false);
                error.put("msg", "网络异常,请稍后重试");
                task.result = new Result(error);
                task.onError();
                return;
            }
            Result result = new Result(json);
            task.result = result;
            // A false from the interceptor drops the answer, though task.result already holds it.
            if (interceptor.onResult(result)) {
                task.onResult(result);
            }
        });
    }
}
