/*
 * Lists the layers of a skin chain from top to bottom.
 */
package com.nd.android.skin.loader.context;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SkinContextHelper {
    public SkinContextHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 拆分皮肤上下文
     *
     * @param skin 皮肤
     * @return 将返回一个list集合，每一层代表不同的皮肤上下文层
     */
    public static List<SkinContext> expandSkinContext(SkinContext skin) {
        List<SkinContext> skinList = new ArrayList<>();
        // Stops at the first layer that is not a SkinContextWrapper, including null, and leaves
        // that layer out, so a non-wrapper input gives an empty list.
        while (skin instanceof SkinContextWrapper) {
            skinList.add(skin);
            skin = ((SkinContextWrapper)skin).getBase();
        }

        return skinList;
    }
}
