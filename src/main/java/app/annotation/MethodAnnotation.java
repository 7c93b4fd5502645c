/*
 * Declares a documented method annotation, kept at runtime so reflection can read its optional
 * string value.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodAnnotation {
    /**
     * Omitting the value yields an empty string.
     */
    String value() default "";
}
