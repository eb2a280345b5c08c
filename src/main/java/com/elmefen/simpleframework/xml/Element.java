package com.elmefen.simpleframework.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field read from the child element of the same name (a small copy
 * of the Simple XML framework's annotation).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Element {

	/**
	 * When false, a missing element leaves the field's default value
	 */
	boolean required() default true;
}
