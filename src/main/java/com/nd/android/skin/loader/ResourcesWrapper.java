/*
 * Resources subclass that shares the wrapped object's assets, display metrics and configuration,
 * and sends every identifier lookup to one fixed package.
 */
package com.nd.android.skin.loader;

import android.content.res.Resources;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ResourcesWrapper extends Resources {
    /**
     * The wrapped Resources; getIdentifier runs against this object rather than against the
     * inherited state.
     */
    final private Resources mResources;
    private String mPackageName;

    public ResourcesWrapper(Resources resources, String pkgName) {
        // The super constructor reuses the wrapped object's AssetManager, so the lookups inherited
        // from Resources read the same asset paths.
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        mResources = resources;
        mPackageName = pkgName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        int id = 0;
        try {
            Method method = Resources.class.getDeclaredMethod("getIdentifier", new Class[]{String.class, String.class, String.class});
            id = (Integer) method.invoke(mResources, new Object[]{name, defType, mPackageName});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return id;
    }
}
