/*
 * Fills the @Inject fields of any object by reflection, covering its class and every superclass up
 * to Object. Only two kinds of field are supported: a Context named "application_context" gets the
 * application context, and a long gets the signed-in user's id from UCManager. Any other @Inject
 * field throws IllegalStateException.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Field;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Holds the netdisk UI's injection component: it fills the {@link Inject} fields of an object with
 * the application context ({@code @Named("application_context") Context}) and the signed-in
 * user's id ({@code long}).
 */
public enum NetDiskDaggerHolder {
    /**
     * The single instance of this enum holds the one shared component.
     */
    INSTANCE;

    private final NetDiskComponent mComponent = new NetDiskComponent();

    public NetDiskComponent getComponent() {
        return mComponent;
    }

    public static class NetDiskComponent {

        public void inject(Object target) {
            // Walks up through the superclasses, so @Inject fields that a base class declares as
            // private are filled too; Object's own fields are skipped.
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        set(target, field, provide(field));
                    }
                }
            }
        }

        private Object provide(Field field) {
            Named named = field.getAnnotation(Named.class);
            // The field's type must be exactly Context, not a subclass, and the @Named value must
            // match exactly.
            if (field.getType() == Context.class && named != null && "application_context".equals(named.value())) {
                return AppContextUtils.getContext().getApplicationContext();
            }
            // Every @Inject long receives the user id, whatever its name or qualifier. The boxed
            // Long is unboxed by Field.set.
            if (field.getType() == long.class) {
                return UCManager.getInstance().getCurrentUserId();
            }
            // Fields earlier in the walk may already be set when this is thrown.
            throw new IllegalStateException("nothing provides " + field);
        }

        private static void set(Object target, Field field, Object value) {
            try {
                // Needed so that private fields can be written.
                field.setAccessible(true);
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
