package com.elmefen.simpleframework.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class read from the root element of an XML document (a small
 * copy of the Simple XML framework's annotation).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Root {

	/**
	 * Name of the root element
	 */
	String name();

	/**
	 * When false, child elements that match no field are skipped; when true
	 * they are an error
	 */
	boolean strict() default true;
}
