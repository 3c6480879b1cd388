/*
 * Base of every skin layer: each layer holds the next one and forwards a call to it unless a
 * subclass overrides the getter, so a request walks down the chain until a layer answers. A layer
 * with no next layer returns null, or 0 for numeric results. Layers built by SkinContextFactory
 * are linked with attachBase after construction.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

abstract class SkinContextWrapper implements SkinContext {

    /**
     * Next, lower-priority layer; null ends the chain.
     */
    private SkinContext mBase;

    SkinContextWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置父类
     */
    public void attachBase(SkinContext skin) {
        // Replaces any earlier link, so the layer previously below drops out of this chain.
        mBase = skin;
    }

    /**
     * 获取父类
     */
    public SkinContext getBase() {
        return mBase;
    }

    /**
     * Deprecated alias that returns getPackageName; it is final, so subclasses change the package
     * name only through that method.
     */
    @Override
    @CallSuper
    @Deprecated
    public final String getPageageName() {
        return getPackageName();
    }

    /**
     * Only a layer that holds a Context ends this walk with a value; a chain without one returns
     * null.
     */
    @Override
    @CallSuper
    public Context getBaseContext() {
        return mBase != null ? mBase.getBaseContext() : null;
    }

    @Override
    @CallSuper
    public Resources getResources() {
        // Resources come from the nearest layer that overrides this getter; a
        // SkinContextForResources without resources of its own also defers here.
        return mBase != null ? mBase.getResources() : null;
    }

    @Override
    @CallSuper
    public String getPackageName() {
        return mBase != null ? mBase.getPackageName() : null;
    }

    @Override
    @CallSuper
    public Context getContext() {
        return mBase != null ? mBase.getContext() : null;
    }

    @CallSuper
    @Override
    public Resources.Theme getTheme() {
        return mBase != null ? mBase.getTheme() : null;
    }

    /**
     * Finds the highest layer, starting at this one, whose own package has the named resource, and
     * otherwise returns this layer, so the result is never null.
     */
    @NonNull
    @Override
    public final SkinContext findRes(String typeName, String resName) {
        return findRes(this, typeName, resName);
    }

    /**
     * 从当前上下文查找资源
     *
     * @param defSkinContext 默认的资源
     * @param typeName
     * @param resName        资源名称
     * @return 如果找不到，返回defSkinContext
     */
    private SkinContext findRes(SkinContext defSkinContext, String typeName, String resName) {
        // Uses this layer's own convertResourceId, so the test covers its package only. Example:
        // in a chain of A over B over a context layer, with color "accent" only in B, A gets 0 and
        // B finds it and is returned. If no layer has it, A, the passed-in default, comes back.
        int id = convertResourceId(typeName, resName);
        if (id == 0) {
            //继续在下一层皮肤上下文中查找
            if (this.mBase instanceof SkinContextWrapper) {
                return ((SkinContextWrapper) mBase).findRes(defSkinContext, typeName, resName);
            } else {
                return defSkinContext;
            }
        } else {
            return this;
        }
    }


    /**
     * The getters below forward unchanged; SkinContextBase overrides them to try its own resources
     * first and then come here.
     */
    @Override
    @CallSuper
    public Drawable getDrawable(String resName) {
        return mBase != null ? mBase.getDrawable(resName) : null;
    }

    @Override
    @CallSuper
    public Drawable getDrawable(int resId) {
        return mBase != null ? mBase.getDrawable(resId) : null;
    }

    @Override
    @CallSuper
    public int getColor(String resName) {
        // Numeric getters return 0 at the chain's end, so a missing color reads as 0, fully
        // transparent.
        return mBase != null ? mBase.getColor(resName) : 0;
    }

    @Override
    @CallSuper
    public int getColor(int resId) {
        return mBase != null ? mBase.getColor(resId) : 0;
    }

    @Override
    @CallSuper
    public ColorStateList getColorStateList(String resName) {
        return mBase != null ? mBase.getColorStateList(resName) : null;
    }

    @Override
    @CallSuper
    public ColorStateList getColorStateList(int resId) {
        return mBase != null ? mBase.getColorStateList(resId) : null;
    }

    @Override
    @CallSuper
    public TypedArray obtainTypedArray(String resName) {
        return mBase != null ? mBase.obtainTypedArray(resName) : null;
    }

    @Override
    @CallSuper
    public TypedArray obtainTypedArray(int id) {
        return mBase != null ? mBase.obtainTypedArray(id) : null;
    }

    @Override
    @CallSuper
    public int[] getIntArray(String resName) {
        return mBase != null ? mBase.getIntArray(resName) : null;
    }

    @Override
    @CallSuper
    public int[] getIntArray(int id) {
        return mBase != null ? mBase.getIntArray(id) : null;
    }

    @Override
    @CallSuper
    public String[] getStringArray(String resName) {
        return mBase != null ? mBase.getStringArray(resName) : null;
    }

    @Override
    @CallSuper
    public String[] getStringArray(int id) {
        return mBase != null ? mBase.getStringArray(id) : null;
    }

    @Override
    @CallSuper
    public CharSequence[] getTextArray(String resName) {
        return mBase != null ? mBase.getTextArray(resName) : null;
    }

    @Override
    @CallSuper
    public CharSequence[] getTextArray(int id) {
        return mBase != null ? mBase.getTextArray(id) : null;
    }

    @Override
    @CallSuper
    public int getAttrIdentifier(String resName) {
        return mBase != null ? mBase.getAttrIdentifier(resName) : 0;
    }

    @Override
    @CallSuper
    public int getAttrIdentifier(int resId) {
        return mBase != null ? mBase.getAttrIdentifier(resId) : 0;
    }

    @Override
    @CallSuper
    public int getStyleIdentifier(String resName) {
        return mBase != null ? mBase.getStyleIdentifier(resName) : 0;
    }

    @Override
    @CallSuper
    public int getStyleIdentifier(int resId) {
        return mBase != null ? mBase.getStyleIdentifier(resId) : 0;
    }

    @Override
    @CallSuper
    public float getDimension(String resName) {
        return mBase != null ? mBase.getDimension(resName) : 0;
    }

    @Override
    @CallSuper
    public float getDimension(int id) {
        return mBase != null ? mBase.getDimension(id) : 0;
    }

    @Override
    @CallSuper
    public int getDimensionPixelSize(String resName) {
        return mBase != null ? mBase.getDimensionPixelSize(resName) : 0;
    }

    @Override
    @CallSuper
    public int getDimensionPixelSize(int id) {
        return mBase != null ? mBase.getDimensionPixelSize(id) : 0;
    }
}
