package com.obdara.deliver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.login.UserApi;
import com.obdara.deliver.order.IndexOrderFragment;

import net.duohuo.core.ioc.Ioc;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.DeliveryServer;

/**
 * Base of the tests: the server replacement runs in-process on 127.0.0.1 and the app points at it;
 * each test starts from the server's seed. Robolectric's main looper is paused, so tests idle it
 * while they wait for the network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** Seeded riders: approved at SITE001 (resting), under review, unbound. */
    public static final String APPROVED = "13800000001", REVIEWING = "13800000002", UNBOUND = "13800000004";

    protected static DeliveryServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = DeliveryServer.start(0);
            System.setProperty("deliver.baseUrl", server.url());
        }
    }

    @Before
    public void resetServer() throws IOException {
        server.reset();
    }

    /** What a new process starts with, though Robolectric keeps the statics from test to test. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        IndexOrderFragment.staatus = "2";
        IndexOrderFragment.bind = false;
        IndexOrderFragment.auditStatus = 1;
        IndexOrderFragment.isLocationPermission = false;
        IndexOrderFragment.lng = IndexOrderFragment.lat = 0;
        // ButterKnife re-arms its one-click-a-frame guard with a post that Robolectric drops at the
        // end of a test; FileProvider caches the roots of another test's files folder.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The app's process ends and starts again: new statics and app objects (cookie jar, client), the same storage. */
    public void restartApp() throws ReflectiveOperationException {
        waitFor(AppHarness::noCalls);
        newProcess();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The rider's phone gets a GPS fix, as the host's location provider hands it on. */
    public static void gpsFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.15507);
        fix.setLatitude(30.274085);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** A tap as a person makes it: more than a second after the last one, then the frame runs. */
    public static void click(View view) {
        OnClickUtil.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, true);
    }

    private static void waitFor(BooleanSupplier condition, boolean idle) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (idle) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A request in the app's own session (its OkHttpClient and cookie jar); a null form means GET. */
    public static String call(String path, String... form) {
        Request.Builder request = new Request.Builder().url(API.baseUrl + path);
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        try (Response response = Ioc.get(OkHttpClient.class).newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What a person reads off the captcha and then off the phone: the SMS code sent to this phone. */
    public static String smsCode(String phone) {
        call("user_center/captcha/picture");
        call("user_center/open/v1/sms/sendCode", "phone", phone, "code", call("_stub/captcha"));
        return call("_stub/sms?phone=" + phone);
    }

    /**
     * Logs this rider in through the app's UserApi, as the login screen does after the SMS code, and
     * waits for this login's own answer (a rider logged in before already passes checkLogin). The
     * calls still under way go first: the login ends their session, so their answers would come
     * back "登录已失效" and log this rider out again.
     */
    public static void login(String phone) {
        waitFor(AppHarness::noCalls);
        boolean[] in = {false};
        new UserApi(RuntimeEnvironment.getApplication()).loginByPhone(phone, smsCode(phone), "phoneLogin", new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                in[0] = true;
            }
        });
        waitFor(() -> in[0]);
    }

    /**
     * A call still under way at the end of a test would be answered by the next test's reset server
     * ("登录已失效") on the shared main looper, where it clears that test's cookies and closes its
     * screens. Once they are all answered (without idling: the screens may be gone), Robolectric drops
     * the posted answers with this test.
     */
    @After
    public void endCalls() {
        waitFor(AppHarness::noCalls, false);
    }

    protected static boolean noCalls() {
        Dispatcher calls = Ioc.get(OkHttpClient.class).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }
}
