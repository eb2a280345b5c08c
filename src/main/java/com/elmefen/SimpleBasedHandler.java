package com.elmefen;

import android.content.Context;
import android.util.Xml;

import com.elmefen.simpleframework.xml.Element;
import com.elmefen.simpleframework.xml.Root;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads an XML feed over HTTP and fills an object of type T from it, the way
 * the Simple XML framework does: the root element is named by the class's
 * {@link Root}, each {@link Element} field is the child element of the
 * field's name, a class-typed field is a nested element, and primitives,
 * strings and enums are read from the element's text.
 */
abstract class SimpleBasedHandler<T> {

	/** Thrown by update() when the handler needs parameters to load its feed **/
	static class ParameterNeededException extends Exception {
		public ParameterNeededException() {
			super("Parameters are needed to load this feed");
		}
	}

	public abstract T update() throws Exception;

	/**
	 * Download the XML at url and read it into a new T
	 */
	protected T updateByURL(Class<T> type, Context context, String url) throws Exception {
		HttpURLConnection connection = Commons.getConnection(context, url);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("XML feed HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			parser.nextTag();
			Root root = type.getAnnotation(Root.class);
			if (root != null && !root.name().equals(parser.getName())) {
				throw new Exception("Root element is " + parser.getName() + ", not " + root.name());
			}
			return type.cast(read(parser, type));
		} finally {
			connection.disconnect();
		}
	}

	/** Read the element the parser is on into a new object of type; ends on its end tag **/
	private static Object read(XmlPullParser parser, Class<?> type) throws Exception {
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object object = constructor.newInstance();
		Root root = type.getAnnotation(Root.class);
		boolean strict = root == null || root.strict();
		Set<String> found = new HashSet<String>();

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			Field field = findField(type, name);
			if (field == null) {
				if (strict) {
					throw new Exception("No field for element " + name + " in " + type.getName());
				}
				skip(parser);
				continue;
			}
			field.setAccessible(true);
			field.set(object, readValue(parser, field.getType()));
			found.add(name);
		}

		for (Field field : type.getDeclaredFields()) {
			Element element = field.getAnnotation(Element.class);
			if (element != null && element.required() && !found.contains(field.getName())) {
				throw new Exception("Element " + field.getName() + " is required in " + type.getName());
			}
		}
		return object;
	}

	private static Field findField(Class<?> type, String name) {
		for (Field field : type.getDeclaredFields()) {
			if (field.getName().equals(name) && field.getAnnotation(Element.class) != null) {
				return field;
			}
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object readValue(XmlPullParser parser, Class<?> type) throws Exception {
		if (type == String.class) {
			return parser.nextText();
		} else if (type == int.class) {
			return Integer.parseInt(parser.nextText().trim());
		} else if (type == short.class) {
			return Short.parseShort(parser.nextText().trim());
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(parser.nextText().trim());
		} else if (type.isEnum()) {
			return Enum.valueOf((Class<Enum>) type, parser.nextText().trim());
		}
		return read(parser, type);
	}

	/** Skip the element the parser is on, with all it holds **/
	private static void skip(XmlPullParser parser) throws Exception {
		int depth = 1;
		while (depth > 0) {
			switch (parser.next()) {
			case XmlPullParser.START_TAG:
				depth++;
				break;
			case XmlPullParser.END_TAG:
				depth--;
				break;
			}
		}
	}
}
