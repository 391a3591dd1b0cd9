package net.duohuo.core.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Caps Fresco's decoded-bitmap memory cache at an eighth of the heap, at most 256 entries.
 */
public class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    @Override
    public MemoryCacheParams get() {
        int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        return new MemoryCacheParams(maxSize, 256, maxSize / 4, Integer.MAX_VALUE, maxSize / 4);
    }
}
