/*
 * Supplies app-wide Glide defaults; the @GlideModule annotation lets Glide's generated code find
 * this AppGlideModule, so its options apply to every request.
 */
package com.obdara.deliver;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class MagGlide extends AppGlideModule {
    /**
     * 磁盘缓存150M，默认解码格式ARGB_8888
     * @param context
     * @param builder 需要额外应用的配置
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 150 * 1024 * 1024 = 157,286,400 bytes, stored in a GlideImgCache folder of the internal
        // cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "GlideImgCache", 150 * 1024 * 1024));
        builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));
    }
}
