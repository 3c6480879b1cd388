/*
 * Resolves skin attribute names to SkinAttr handlers through one lazily built shared factory.
 * getInstance registers a fixed set of built-in handlers in mAttrs, keyed by each handler's
 * getAttrName. On the first getSkinAttr call, the app's manifest meta-data is scanned. Each entry
 * whose value equals PROVIDER_META_KEY names a class, which is loaded by reflection, built with
 * its no-argument constructor and stored in mAttrsFromManifest. Lookups then prefer the manifest
 * handler for a name and fall back to the built-in one.
 */
package com.nd.android.skin.attr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.impl.BackgroundAttr;
import com.nd.android.skin.attr.impl.CardViewColorBackgroundAttr;
import com.nd.android.skin.attr.impl.CompoundButtonAttr;
import com.nd.android.skin.attr.impl.DrawableBottomAttr;
import com.nd.android.skin.attr.impl.DrawableLeftAttr;
import com.nd.android.skin.attr.impl.DrawableRightAttr;
import com.nd.android.skin.attr.impl.DrawableTopAttr;
import com.nd.android.skin.attr.impl.IndeterminateDrawableAttr;
import com.nd.android.skin.attr.impl.LayoutHeightAttr;
import com.nd.android.skin.attr.impl.ProgressDrawableAttr;
import com.nd.android.skin.attr.impl.SrcAttr;
import com.nd.android.skin.attr.impl.TabLayoutTabIndicatorColor;
import com.nd.android.skin.attr.impl.TabLayoutTabSelectedTextColor;
import com.nd.android.skin.attr.impl.TabLayoutTabTextColor;
import com.nd.android.skin.attr.impl.TextAppearanceAttr;
import com.nd.android.skin.attr.impl.TextColorAttr;
import com.nd.android.skin.attr.impl.TextCursorDrawableAttr;
import com.nd.android.skin.attr.impl.ToobarTitleTextAppearance;
import com.nd.android.skin.attr.impl.ToolbarNavigationIconAttr;
import com.nd.android.skin.attr.impl.ToolbarSubTitleTextAppearance;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttrFactory implements IAttrFactory {
    private static final String TAG = "AttrFactory";
    /**
     * Built-in handlers keyed by attribute name; a later addAttr with the same name replaces the
     * earlier entry.
     */
    private Map<String, SkinAttr> mAttrs = new HashMap<String, SkinAttr>();
    /**
     * Handlers declared in the manifest; null until the first getSkinAttr call runs
     * initFromManifest, after which it is a map that may be empty.
     */
    @Nullable
    private Map<String, SkinAttr> mAttrsFromManifest = null;

    /**
     * Meta-data value that marks an entry as a SkinAttr declaration; the entry's key, not its
     * value, is the class name to load.
     */
    private static final Object PROVIDER_META_KEY = "com.nd.sdp.android.skin.ATTRIBUTE";
    private static volatile AttrFactory mInstance;

    /**
     * Double-checked locking on the volatile mInstance: the factory is fully filled before it is
     * assigned, so another thread never sees a half-registered instance.
     */
    public static IAttrFactory getInstance() {
        if (mInstance == null) {
            synchronized(AttrFactory.class) {
                if (mInstance == null) {
                    AttrFactory factory = new AttrFactory();

                    // 默认属性
                    factory.addAttr(new BackgroundAttr())
                            .addAttr(new TextColorAttr())
                            .addAttr(new SrcAttr())
                            .addAttr(new ToolbarSubTitleTextAppearance())
                            .addAttr(new ToobarTitleTextAppearance())
                            .addAttr(new TabLayoutTabIndicatorColor())
                            .addAttr(new TabLayoutTabTextColor())
                            .addAttr(new TabLayoutTabSelectedTextColor())
                            .addAttr(new DrawableLeftAttr())
                            .addAttr(new DrawableRightAttr())
                            .addAttr(new DrawableTopAttr())
                            .addAttr(new DrawableBottomAttr())
                            .addAttr(new CompoundButtonAttr())
                            .addAttr(new TextAppearanceAttr())
                            .addAttr(new IndeterminateDrawableAttr())
                            .addAttr(new ProgressDrawableAttr())
                            .addAttr(new CardViewColorBackgroundAttr())
                            .addAttr(new ToolbarNavigationIconAttr())
                            .addAttr(new LayoutHeightAttr())
                            .addAttr(new TextCursorDrawableAttr());

                    mInstance = factory;
                }
            }
        }

        return mInstance;
    }

    /**
     * The empty map is assigned before reading, so even if fromManifest returns null or throws,
     * the field is no longer null and later lookups do not scan the manifest again.
     */
    private void initFromManifest() {
        mAttrsFromManifest = new HashMap<String, SkinAttr>();
        List<SkinAttr> attrs = fromManifest(Skin.getSystemSkinContext().getBaseContext());
        if(attrs != null) {
	        for (SkinAttr item : attrs) {
    	        mAttrsFromManifest.put(item.getAttrName(), item);
        	}
        }
    }

    private AttrFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AttrFactory addAttr(SkinAttr attr) {
        // Returns this so registrations can be chained as in getInstance.
        mAttrs.put(attr.getAttrName(), attr);
        return this;
    }

    @Override
    public SkinAttr getSkinAttr(String name) {
        SkinAttr attr = mAttrs.get(name);
        // The manifest is read on the first lookup, so its entries can override built-ins.
        if(mAttrsFromManifest == null) {
            initFromManifest();
        }
        if(mAttrsFromManifest != null && !mAttrsFromManifest.isEmpty()) {
            // manifest-declared attributes take precedence, built-in ones stay as fallback
            SkinAttr manifestAttr = mAttrsFromManifest.get(name);
            if (manifestAttr != null) {
                attr = manifestAttr;
            }
        }
        // A name registered in both maps yields the manifest instance, a name that is only built
        // in yields the built-in instance, and a name in neither map yields null.
        return attr;
    }

    /**
     * Reads this package's meta-data through the PackageManager with GET_META_DATA. It returns
     * null when the application has no meta-data at all, and otherwise a list, possibly empty,
     * with one new instance per matching entry. A missing package is rethrown as a
     * RuntimeException, and any failure in parseModule propagates out of the loop.
     */
    private List<SkinAttr> fromManifest(Context context) {
        List<SkinAttr> modules = new ArrayList<SkinAttr>();
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                modules = null;
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Got null app info metadata");
                }
                return null;
            }
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Got app info metadata: " + appInfo.metaData);
            }

            Set<String> keys = appInfo.metaData.keySet();
            for(String key : keys) {
                // Calling equals on the constant means values that are null or not strings simply
                // fail the match.
                if (PROVIDER_META_KEY.equals(appInfo.metaData.get(key))) {
                    SkinAttr module = parseModule(key);
                    modules.add(module);
                }
            }

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Finished loading Glide modules");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse Attr", e);
        }

        return modules;
    }

    /**
     * Loads the named class, instantiates it with its declared no-argument constructor and checks
     * that the result is a SkinAttr. Each failing step throws instead of returning null, so one
     * bad manifest entry ends the whole scan.
     */
    private static SkinAttr parseModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find SkinAttr implementation", e);
        }

        Object module;
        try {
            @SuppressWarnings("unchecked") Constructor<?> constructor = clazz.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate SkinAttr implementation for " + clazz, e);
        }

        if (!(module instanceof SkinAttr)) {
            throw new RuntimeException("Expected instanceof SkinAttr, but found: " + module);
        }
        return (SkinAttr) module;
    }
}
