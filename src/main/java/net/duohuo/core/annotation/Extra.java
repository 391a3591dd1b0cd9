package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field read from the intent extra of the same name (or its snake_case form) by the
 * generated $$Proxy; def is used when the extra is missing or empty.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Extra {
    String def() default "";
}
