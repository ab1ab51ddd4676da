/*
 * Reads and writes JavaBean properties by reflection: a property name is resolved to a
 * PropertyDescriptor through Introspector, and its getter or setter is invoked on the target
 * object. getProperty and setProperty match names exactly through getPropertyDescriptor, which
 * introspects each class once and keeps all of its descriptors in a shared static cache. The
 * ignoring-case variants skip that cache and introspect on every call. Exceptions thrown inside an
 * accessor are rethrown as BaseRuntimeException with the accessor's own exception as cause;
 * unknown properties and introspection failures become RuntimeException.
 */
package brariza.framework.core.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import brariza.framework.core.exception.BaseRuntimeException;

/**
 * Reflection helpers for reading and writing bean properties.
 */
public class BeanPropertyUtils {

	/**
	 * Cache keyed by bean class; each value maps property name to its PropertyDescriptor. It is
	 * filled lazily, by any thread, and never cleared.
	 */
	private static Map map;

	/**
	 * Creates the cache on first use; being synchronized, concurrent first callers all receive the
	 * same instance.
	 */
	private static synchronized Map getMap() {
		if (map == null) {
			map = new ConcurrentHashMap();
		}
		return map;
	}

	/**
	 * Return PropertyDescriptor of givem property name form klass.
	 * 
	 * @param klass
	 *            bean class
	 * @param propertyName
	 *            property name
	 */
	public static PropertyDescriptor getPropertyDescriptor(Class klass,
			String propertyName) {
		Map pdMap = null;
		// A class already in the cache is answered from its descriptor map alone, so an unknown
		// name throws here without introspecting again.
		if (getMap().containsKey(klass)) {
			// Reading the field directly works because the getMap() call just above has already
			// created it.
			pdMap = (Map) map.get(klass);
			if (null != pdMap) {
				if (pdMap.containsKey(propertyName)) {
					return (PropertyDescriptor) pdMap.get(propertyName);
				} else {
					throw new RuntimeException("property " + propertyName
							+ " does not exist for the class "
							+ klass.getName());
				}

			}
		}
		PropertyDescriptor[] pds;
		try {
			if (null == pdMap) {
				pdMap = new HashMap();
			}

			// Introspector also reports inherited properties and the "class" property from
			// getClass(), so each cached map holds those names too.
			pds = Introspector.getBeanInfo(klass).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				pdMap.put(pds[i].getName(), pds[i]);
			}
			// The class is cached before the requested name is checked, so later lookups of any
			// name on this class, found or not, come from the cache.
			getMap().put(klass, pdMap);
		} catch (IntrospectionException e) {
			throw new RuntimeException("introspection exception occurs.", e);
		}

		if (pdMap.containsKey(propertyName)) {
			return (PropertyDescriptor) pdMap.get(propertyName);
		} else {
			throw new RuntimeException("property " + propertyName
					+ " does not exist for the class " + klass.getName());
		}
	}

	public static Object getProperty(Object obj, String propertyName) {
		try {
			// For propertyName "name" this invokes getName(); an exception raised inside the
			// getter arrives wrapped in InvocationTargetException and is rethrown below with the
			// inner exception as cause.
			return getPropertyDescriptor(obj.getClass(), propertyName)
					.getReadMethod().invoke(obj);
		} catch (IllegalAccessException e) {
			throw new BaseRuntimeException(
					"Error occurred while processing get property", e);
		} catch (InvocationTargetException e) {
			throw new BaseRuntimeException(
					"Error occurred while invoking getter of {0}",
					new String[] {obj.getClass().getName()},
					e.getTargetException());
		}
	}

	public static void setProperty(Object obj, String propertyName, Object value) {
		try {
			// The value is passed to the setter as is, so it must already match the setter's
			// parameter type.
			getPropertyDescriptor(obj.getClass(), propertyName).getWriteMethod()
					.invoke(obj, value);
		} catch (IllegalAccessException e) {
			throw new BaseRuntimeException(
					"Error occurred while processing set property", e);
		} catch (InvocationTargetException e) {
			throw new BaseRuntimeException(
					"Error occurred while invoking setter of {0}",
					new String[] {obj.getClass().getName()},
					e.getTargetException());
		}
	}

	public static Object getPropertyIgnoringCase(Object obj, String propertyName) {
		if (obj == null)
			throw new NullPointerException("Given Object is null");
		Class klass = obj.getClass();

		if (null == propertyName) {
			throw new RuntimeException("property is null");
		}
		PropertyDescriptor[] pds;
		try {
			// The first descriptor whose name matches without regard to case is used, e.g.
			// "USERNAME" selects the property "userName".
			pds = Introspector.getBeanInfo(klass).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				if (propertyName.equalsIgnoreCase(pds[i].getName())) {
					return pds[i].getReadMethod().invoke(obj);
				}
			}
			throw new RuntimeException("property " + propertyName
					+ " does not exist for the class " + klass.getName());

		} catch (IntrospectionException e) {
			throw new RuntimeException("introspection exception occurs.", e);
		} catch (IllegalAccessException e) {
			throw new BaseRuntimeException(
					"Error occurred while processing set property", e);
		} catch (InvocationTargetException e) {
			throw new BaseRuntimeException(
					"Error occurred while invoking setter of {0}",
					new String[] {obj.getClass().getName()},
					e.getTargetException());
		}
	}

	public static void setPropertyIgnoringCase(Object obj,
			String propertyName, Object value) {
		if (obj == null)
			throw new NullPointerException("Given Object is null");
		Class klass = obj.getClass();

		if (null == propertyName) {
			throw new RuntimeException("property is null");
		}
		PropertyDescriptor[] pds;
		try {
			pds = Introspector.getBeanInfo(klass).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				if (propertyName.equalsIgnoreCase(pds[i].getName())) {
					// Returning right after the setter means the throw below is reached only when
					// no descriptor name matched.
					pds[i].getWriteMethod().invoke(obj, value);
					return;
				}
			}
			throw new RuntimeException("property " + propertyName
					+ " does not exist for the class " + klass.getName());

		} catch (IntrospectionException e) {
			throw new RuntimeException("introspection exception occurs.", e);
		} catch (IllegalAccessException e) {
			throw new BaseRuntimeException(
					"Error occurred while processing set property", e);
		} catch (InvocationTargetException e) {
			throw new BaseRuntimeException(
					"Error occurred while invoking setter of {0}",
					new String[] {obj.getClass().getName()},
					e.getTargetException());
		}
	}
}
