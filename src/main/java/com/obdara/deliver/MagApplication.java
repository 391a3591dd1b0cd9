/*
 * Bootstraps the app process: onCreate wires an IoC container, then builds networking, image
 * loading, JSON parsing, user state, analytics and push on top of it. Implementations for the
 * dialog, network interceptor and cookie jar are bound as singletons. A single OkHttpClient is
 * registered with a builder that pulls the bound cookie jar. initFresco then fetches that same
 * client from the container, so the bindings must come before it. Ioc.initApplication has to run
 * first, since later steps, UrlScheme's static setup included, read the application context
 * through Ioc.
 */
package com.obdara.deliver;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.parser.ParserConfig;
import com.obdara.deliver.common.net.RequestInterceptor;
import com.obdara.deliver.common.view.dialog.MagDialog;
import com.obdara.deliver.login.bean.UserPreference;
import com.obdara.deliver.push.MyPushIntentService;
import com.obdara.deliver.web.SimpleCookieJar;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanDeserializer;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.BitmapMemoryCacheParamsSupplier;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.util.LogUtil;
import net.duohuo.webview.AbstractBizWebView;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MagApplication extends Application {
    /**
     * Subdirectory names under the app cache directory; the main and small-image disk caches each
     * get their own folder, so each is sized separately.
     */
    private static final String IMAGE_PIPELINE_CACHE_DIR = "image_cache";
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "image_small_cache";
    /**
     * 200*1024*1024 = 209,715,200 bytes for the small-image cache; the int product stays well
     * under Integer.MAX_VALUE.
     */
    private static final int MAX_DISK_SMALL_CACHE_SIZE = 200*1024*1024;
    /**
     * Limit of 26,214,400 bytes (25 MiB) that Fresco applies to the small-image cache instead when
     * the device reports low disk space.
     */
    private static final int MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE = 25*1024*1024;

    @Override
    public void onCreate() {
        super.onCreate();

        Ioc.initApplication(this);
        AbstractBizWebView.initX5Env(getApplicationContext());//初始化tencentX5
        /**
         * 设定IOC注解的实现类
         */
        Ioc.bind(MagDialog.class).to(IDialog.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        Ioc.bind(RequestInterceptor.class).to(NetInterceptor.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        Ioc.bind(SimpleCookieJar.class).to(CookieJar.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        // The builder runs when the container constructs the OkHttpClient; with singleton scope
        // every Ioc.get(OkHttpClient.class), Fresco's included, shares one client, its connection
        // pool and its cookie jar.
        Ioc.build(new Instance.BeanBuilder() {
            @Override
            public Object builder(Context context) {
                CookieJar cookieJar = Ioc.get(CookieJar.class);
                // followSslRedirects lets a redirect move between HTTP and HTTPS; with
                // followRedirects alone, such cross-scheme hops would come back as the 3xx
                // response instead of being followed.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)//连接超时
                        .writeTimeout(30, TimeUnit.SECONDS)//写数据超时
                        .readTimeout(30, TimeUnit.SECONDS)//读取数据超时
                        .followRedirects(true)//允许重定向
                        .followSslRedirects(true)
                        .cookieJar(cookieJar);
                return builder.build();
            }
        }).to(OkHttpClient.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);

        initFresco();

        // The first use of UrlScheme runs its static initializer, which reads the app code string
        // through Ioc's application context and fills the scheme-to-app table.
        UrlScheme.initJson();

        // Registered on fastjson's global config, so every parse into TypeBean in the process goes
        // through TypeBeanDeserializer rather than default bean mapping.
        ParserConfig.getGlobalInstance().putDeserializer(TypeBean.class, new TypeBeanDeserializer());


        Ioc.get(UserPreference.class).load();

        // The ActivityManager taken from the container receives lifecycle callbacks for every
        // activity created after this point.
        registerActivityLifecycleCallbacks(Ioc.get(ActivityManager.class).getActivityLifecycleCallbacks());

        //统计
        UMConfigure.init(this, getResources().getString(R.string.um_appkey), "Channel ID", UMConfigure.DEVICE_TYPE_PHONE,
                getResources().getString(R.string.um_smg_secret));
        //手动采集用户页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        //消息推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Push messages are handed to MyPushIntentService instead of the SDK's default handling.
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        // The callback only logs the device token or the two failure strings; nothing here stores
        // the token.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("TAG", "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.i("TAG", "注册失败：-------->  s:" + s + ",s1:" + s1);
            }
        });
        // Device-vendor push channels; three of them read their id and key pairs from string
        // resources, while the other two take only the application.
        MiPushRegistar.register(this, getResources().getString(R.string.xiaomiid), getResources().getString(R.string.xiaomikey));
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, getResources().getString(R.string.meizuid), getResources().getString(R.string.meizuikey));
        OppoRegister.register(this, getResources().getString(R.string.oppokey), getResources().getString(R.string.opposecret));
        VivoRegister.register(this);
    }

    private void initFresco() {

        // Both disk caches live under the app's internal cache directory, which the system may
        // clear when storage runs low, so cached images can be gone between launches.
        File ImageCacheDir = getApplicationContext().getCacheDir();

        // The main cache keeps Fresco's default size limits, since only the small-image config
        // sets explicit ones.
        DiskCacheConfig configMaln = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setBaseDirectoryPath(ImageCacheDir)
                .build();

        DiskCacheConfig configSmall = DiskCacheConfig.newBuilder(this).setBaseDirectoryPath(ImageCacheDir)
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_SMALL_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE)
                .build();

        // Images are fetched over the shared OkHttpClient, so they use its 30-second timeouts,
        // redirect rules and cookies; ARGB_8888 stores 4 bytes per pixel, e.g. 4,000,000 bytes for
        // a 1000x1000 image.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(this, Ioc.get(OkHttpClient.class))
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .setProgressiveJpegConfig(new ProgressiveJpegConfig() {
                    @Override
                    public int getNextScanNumberToDecode(int scanNumber) {
                        // Each decode of a progressive JPEG waits two scans past the last one, so
                        // after scan 1 the next preview is scan 3, then 5, skipping every other
                        // scan.
                        return scanNumber + 2;
                    }

                    public QualityInfo getQualityInfo(int scanNumber) {
                        // Scans 1 to 4 are reported as not good enough and scan 5 onward as good
                        // enough; the third flag, false, marks no scan as full quality.
                        boolean isGoodEnough = (scanNumber >= 5);
                        return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
                    }
                })
                .setDownsampleEnabled(true)//开启向下采样
                .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier())//内存缓存中总图片的最大大小,以字节为单位。
                .setMainDiskCacheConfig(configMaln)//磁盘缓存的参数
                .setSmallImageDiskCacheConfig(configSmall)
                .build();
        // Must run before any Fresco view is inflated; the pipeline is built once here from the
        // config above.
        Fresco.initialize(this, config);
    }
}
