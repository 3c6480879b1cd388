/*
 * Walks from the object's own class up through its superclasses and reads the first field found
 * with the given name.
 */
package com.nd.sdp.android.uc.client.util;

import java.lang.reflect.Field;

/**
 * 读对象（含父类）中的私有字段，找不到或读不了时返回 null
 */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static Object getDeclaredFieldValue(Object object, String fieldName) {
        // The nearest declaration wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // An access failure ends the search instead of trying superclasses.
                return null;
            }
        }
        return null;
    }
}
