package com.nd.android.skin;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.nd.android.skin.loader.ISkinResources;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinMenu;

/**
 * 界面换肤接口
 */
public interface ISkin {
    /**
     * 初始化
     *
     * @param context     上下文对象，必选项
     * @param skinContext 皮肤上下文，可选值
     * @param delegate    兼容类的AppCompatDelegate，可选值
     * @param themeResId  主题资源id
     */
    void init(Context context, SkinContext skinContext, AppCompatDelegate delegate, int themeResId);

    /**
     * 销毁
     */
    void destroy();

    /**
     * @deprecated 使用 getSkinResources() 代替
     */
    @Deprecated
    SkinContext getSkinContext();

    /**
     * 使菜单可换肤 <br/>
     * <br/>
     * 该方法对应 {@link android.app.Activity#onCreateOptionsMenu(android.view.Menu)}
     *
     * @param context               当前界面
     * @param systemMenu            {@link android.app.Activity#onCreateOptionsMenu(android.view.Menu)} 方法中的 menu 参数
     * @param inflaterMenuResId     菜单 XML 文件 ID
     * @return SkinMenu
     */
    SkinMenu enableMenuChangeable(Context context, Menu systemMenu, int inflaterMenuResId);


    /**
     * Registers a view for reskinning. itemType picks the skin attribute, and systemResourceId the
     * resource whose entry name and type are resolved in the skin. SkinEmpty ignores the call.
     * SkinImpl applies it at once, and only when both the attribute and the inflater factory
     * exist.
     */
    @Deprecated
    void addSkinChangeableView(Context context, View view, String itemType, int systemResourceId);

    /**
     *
     * @return 创建新的MenuInflater
     */
    MenuInflater createMenuInflater();

    /**
     * 获取当前Skin的资源返回器
     *
     * @return ISkinResources
     */
    ISkinResources getSkinResources();
}
