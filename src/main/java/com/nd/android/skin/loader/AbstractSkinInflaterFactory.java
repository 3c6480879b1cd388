/*
 * Base LayoutInflaterFactory for skin inflaters. Its applySkin, addSkinAttrs, addSkinAttr and
 * clean hooks do nothing here, so a subclass overrides only the hooks it needs and still has to
 * supply onCreateView itself.
 */
package com.nd.android.skin.loader;

import android.support.v4.view.LayoutInflaterFactory;

import com.nd.android.skin.attr.SkinItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class AbstractSkinInflaterFactory implements LayoutInflaterFactory {
    public AbstractSkinInflaterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void applySkin(SkinContext skinContext) {

    }

    public void addSkinAttrs(List<SkinItem> skinItems) {

    }

    public void addSkinAttr(SkinItem item){

    }

    public void clean() {

    }
}
