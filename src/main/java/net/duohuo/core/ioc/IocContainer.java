/*
 * A process-wide container. get first looks for a cached singleton, then for a binding, and
 * otherwise builds the class itself. init resets both maps, register drops a stale singleton, and
 * all access is synchronized on the shared object.
 */
package net.duohuo.core.ioc;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the bindings and the singletons. A class with no binding is made once through its
 * no-arg constructor and shared.
 */
public class IocContainer {

    private static final IocContainer share = new IocContainer();

    private Application application;
    private final Map<Class<?>, Instance> bindings = new HashMap<>();
    private final Map<Class<?>, Object> singletons = new HashMap<>();

    public static IocContainer getShare() {
        return share;
    }

    synchronized void init(Application application) {
        this.application = application;
        bindings.clear();
        singletons.clear();
    }

    synchronized Context getApplicationContext() {
        return application;
    }

    synchronized void register(Class<?> key, Instance instance) {
        bindings.put(key, instance);
        // Lets a new binding take effect even if the old one was already cached as a singleton.
        singletons.remove(key);
    }

    // Reentrant: a builder may itself call get for another key.
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> key) {
        Object bean = singletons.get(key);
        if (bean != null) {
            return (T) bean;
        }
        Instance instance = bindings.get(key);
        if (instance == null) {
            // Unbound classes are cached for good, so a second get returns the same object.
            bean = newInstance(key);
            singletons.put(key, bean);
        } else {
            // Builders receive the application, which is null if init has not run.
            bean = instance.create(application);
            if (instance.scope == Instance.InstanceScope.SCOPE_SINGLETON) {
                singletons.put(key, bean);
            }
        }
        return (T) bean;
    }

    static Object newInstance(Class<?> clazz) {
        try {
            // Needs a no-arg constructor reachable by reflection; any failure becomes a
            // RuntimeException naming the class.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + clazz.getName(), e);
        }
    }
}
