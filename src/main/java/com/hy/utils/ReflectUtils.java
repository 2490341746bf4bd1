/*
 * Wraps Java reflection so that lookups and invocations report failure by logging and returning
 * null instead of throwing. The lookup helpers resolve a class, field or method and make members
 * accessible. The invoke helpers call a method by name or by Method object and swallow every
 * error, so a null result means either a failure or a method that returned null or void.
 * invokeForInt and invokeForString add a default value on top of invokeMethod.
 */
package com.hy.utils;

import android.text.TextUtils;

import com.lody.virtual.helper.utils.VLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 *
 */
public class ReflectUtils {

	private final static String TAG = "ReflectUtils";

	/**
	 * 根据类名获取class对象
	 *
	 * @param className
	 *            class全名字符串
	 * @param classLoader
	 *            加载类的ClassLoader
	 * @return class对象
	 */
	public static Class<?> classForName(final String className,
			final ClassLoader classLoader) {
		Class<?> c = null;
		try {
			// Passing false loads the class without running its static initializers.
			c = Class.forName(className, false, classLoader);
			VLog.e(TAG, "clazzForName()==> loadClass success!!!");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			VLog.e(TAG, "clazzForName()==> loadClass failure!!! " + className);
		}
		return c;
	}

	public static Field getDeclaredField(Class<?> clazz, String fieldName) {
		if (clazz == null) {
			VLog.e(TAG, "getDeclaredField()==> clazz IS NULL!!!");
			return null;
		}
		if (TextUtils.isEmpty(fieldName)) {
			VLog.e(TAG, "getDeclaredField()==> fieldName IS NULL!!!");
			return null;
		}
		Field field = null;
		try {
			// getDeclaredField searches only the class itself, so a field inherited from a
			// superclass is reported as not found and yields null.
			field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
		} catch (Throwable e) {
			VLog.e(TAG, "getDeclaredField()==> fieldName NOT FOUND!!!");
		}
		return field;
	}

	public static void printClassName(Class<?> clazz) {
		if (clazz == null) {
			VLog.e(TAG, "printClassName()==> class IS NULL!!!");
		} else {
			VLog.e(TAG, "printClassName()==> class=" + clazz.getName());
		}
	}

    public static void printMethods(Class clazz) {
    	try {
    		VLog.e(TAG, "printMethods()==> class=" + clazz.getName());
    	    Method[] methods = clazz.getDeclaredMethods();
    	    for (Method method : methods) {
    	      VLog.e(TAG, "printMethods()==> method=" + method.toString());
    	    }
		} catch (Throwable tt) {
			tt.printStackTrace();
		}
    }

	public static Method getDeclaredMethod(Class clazz, String methodName, Class<?>... parameterTypes) {
		if (clazz == null) {
			VLog.e(TAG, "getDeclaredMethod()==> clazz IS NULL!!!");
			return null;
		}
		if (TextUtils.isEmpty(methodName)) {
			VLog.e(TAG, "getDeclaredMethod()==> methodName IS NULL!!!");
			return null;
		}
		// An explicit null parameter array is treated as an empty one, which selects the
		// no-argument overload.
		if(parameterTypes == null){
			parameterTypes = new Class[0];
		}
		Method method = null;
		try {
			method = clazz.getDeclaredMethod(methodName, parameterTypes);
			method.setAccessible(true);
		} catch (Throwable e) {
			VLog.e(TAG, "getDeclaredMethod()==> method NOT FOUND!!!");
		}
		return method;
	}

	/**
	 * 调用某个类的方法
	 * @param object
	 * @param methodName 需要调用的方法名
	 * @param paramTypes 参数类型列表
	 * @param args 参数列表
	 * @param defaultValue
	 * @return
	 */
	public static int invokeForInt(Object object, String methodName, Class[] paramTypes, Object[] args, int defaultValue) {
		Object result = invokeMethod(object, methodName, paramTypes, args);
		// The cast unboxes an Integer. A result of any other type throws ClassCastException, which
		// is not caught here.
		return result != null ? (int) result : defaultValue;
	}

	/**
	 * 调用对象的方法
	 * @param object
	 * @param methodName
	 * @param paramTypes
	 * @param args
	 * @return
	 */
	public static Object invokeMethod(Object object, String methodName,
									  Class[] paramTypes, Object[] args) {
		if (object == null) return null;
		try {
			// The lookup uses only the runtime class, so a method declared in a superclass is not
			// found and null is returned.
			Class clazz = object.getClass();
			Method method = clazz.getDeclaredMethod(methodName, paramTypes);
			method.setAccessible(true);
			return method.invoke(object, args);
		} catch (Throwable throwable) {}
		return null;
	}

	public static Object invokeMethodObject(Object object, Method method, Object[] args) {
		if (object == null) return null;
		try {
			// The given Method is made accessible on each call; a null method throws inside the
			// try and also yields null.
			method.setAccessible(true);
			return method.invoke(object, args);
		} catch (Throwable throwable) {}
		return null;
	}

	/**
	 * 调用类的静态方法
	 * @param clazz
	 * @param methodName
	 * @param paramTypes
	 * @param args
	 * @return
	 */
	public static Object invokeStaticMethod(Class clazz, String methodName,
											Class[] paramTypes, Object[] args) {
		if (clazz == null) return null;
		try {
			// Accessibility is left unchanged here, so an inaccessible method fails inside the try
			// and null is returned. invokeStaticMethodObject likewise relies on the Method already
			// being accessible.
			Method method = clazz.getDeclaredMethod(methodName, paramTypes);
			return method.invoke(null, args);
		} catch (Throwable throwable) {}
		return null;
	}

	public static Object invokeStaticMethodObject(Method method, Object[] args) {
		if (method == null) return null;
		try {
			return method.invoke(null, args);
		} catch (Throwable throwable) {}
		return null;
	}

	/**
	 * 调用某个类的方法
	 * @param object
	 * @param methodName 需要调用的方法名
	 * @param paramTypes 参数类型列表
	 * @param args 参数列表
	 * @param defaultValue
	 * @return
	 */
	public static String invokeForString(Object object, String methodName,
			Class[] paramTypes, Object[] args, String defaultValue) {
		Object result = invokeMethod(object, methodName, paramTypes, args);
		// Null falls back to defaultValue, which may itself be null; a non-String result throws
		// ClassCastException.
		return (String) (result != null ? result : defaultValue);
	}
}
