/*
 * Creates the row views used by the lists: a MemberItemView for MemberInfo rows and a
 * CrushItemView for CrushRecord rows. Each call builds a new view bound to the given context.
 */
package com.nd.social.crush.module;

import android.content.Context;

import com.nd.social.crush.model.entity.CrushRecord;
import com.nd.social.crush.model.entity.MemberInfo;
import com.nd.social.crush.module.crush.view.CrushItemView;
import com.nd.social.crush.module.org.view.MemberItemView;

/**
 * 视图及代理创建工厂
 */
public class ItemViewFactory {

    /**
     * The return type is raw DataItemView, so callers must pass MemberInfo data to match the view
     * built here.
     */
    public static DataItemView createMemberView(Context context) {
        DataItemView<MemberInfo> itemView = new MemberItemView(context);
        return itemView;
    }

    public static DataItemView createCrushView(Context context) {
        DataItemView<CrushRecord> itemView = new CrushItemView(context);
        return itemView;
    }
}
