/*
 * Reflection helpers: create an object by class name with a fallback class, and find or set a
 * field anywhere in an object's class chain, private superclass fields included.
 */
package com.nd.android.skin.util;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * 按类名创建对象；类不存在或无法创建时创建 defaultClass 的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(String className, Class<?> defaultClass) {
        try {
            // Any failure here, such as a missing class, an abstract class or no accessible
            // no-argument constructor, falls back to defaultClass. The cast is unchecked, so a
            // wrong type shows up as ClassCastException at the caller.
            return (T) Class.forName(className).newInstance();
        } catch (Exception e) {
            try {
                return (T) defaultClass.newInstance();
            } catch (Exception e1) {
                throw new IllegalStateException("can not create " + defaultClass, e1);
            }
        }
    }

    /**
     * 在对象的类及其父类中查找字段，找不到返回 null
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // getDeclaredField sees only fields declared by that exact class, so the loop
                // climbs superclasses and the match nearest the object's own class wins.
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // 继续查父类
            }
        }
        return null;
    }

    public static void setFieldValue(Object object, String fieldName, Object value) {
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("no field " + fieldName + " in " + object.getClass());
        }
        try {
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
