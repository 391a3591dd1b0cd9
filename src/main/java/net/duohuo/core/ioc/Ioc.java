package net.duohuo.core.ioc;

import android.app.Application;
import android.content.Context;

/**
 * Static front of the shared {@link IocContainer}.
 */
public class Ioc {

    /**
     * Starts a fresh container for this application; call it before any bind or get.
     */
    public static void initApplication(Application application) {
        IocContainer.getShare().init(application);
    }

    public static Context getApplicationContext() {
        return IocContainer.getShare().getApplicationContext();
    }

    /**
     * Binds an implementation class; finish with to(key).
     */
    public static Instance bind(Class<?> clazz) {
        return new Instance(clazz, null);
    }

    /**
     * Binds a builder, run on the first get of its key.
     */
    public static Instance build(Instance.BeanBuilder builder) {
        return new Instance(null, builder);
    }

    public static <T> T get(Class<T> clazz) {
        return IocContainer.getShare().get(clazz);
    }
}
