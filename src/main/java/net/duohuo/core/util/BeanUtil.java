package net.duohuo.core.util;

import java.lang.reflect.Field;

public class BeanUtil {

    /**
     * The value of the bean's getter, else of its field of that name; null when it has neither.
     */
    public static Object getProperty(Object bean, String name) {
        try {
            return bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(bean);
        } catch (Exception e) {
            // no getter: try the field
        }
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(bean);
            } catch (Exception e) {
                // not declared here
            }
        }
        return null;
    }
}
