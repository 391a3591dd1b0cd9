package net.duohuo.core.ioc;

import android.content.Context;

/**
 * One binding: an implementation class or a builder, registered under a key by to(key).
 * Without scope(SCOPE_SINGLETON) every get makes a new object.
 */
public class Instance {

    public enum InstanceScope {
        SCOPE_SINGLETON
    }

    public interface BeanBuilder {
        Object builder(Context context);
    }

    final Class<?> clazz;
    final BeanBuilder builder;
    volatile InstanceScope scope;

    Instance(Class<?> clazz, BeanBuilder builder) {
        this.clazz = clazz;
        this.builder = builder;
    }

    public Instance to(Class<?> key) {
        IocContainer.getShare().register(key, this);
        return this;
    }

    public Instance scope(InstanceScope scope) {
        this.scope = scope;
        return this;
    }

    Object create(Context context) {
        return builder != null ? builder.builder(context) : IocContainer.newInstance(clazz);
    }
}
