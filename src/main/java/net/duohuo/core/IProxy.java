package net.duohuo.core;

import android.content.Context;

/**
 * Implemented by the generated Xxx$$Proxy classes: fills a target's @Extra fields and hooks its events.
 */
public interface IProxy<T> {

    void inject(Context context, T target);

    void injectEvent(T target);

    void unInjectEvent(T target);
}
