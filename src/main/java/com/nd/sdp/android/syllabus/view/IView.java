package com.nd.sdp.android.syllabus.view;

/**
 * Base view which represent the view layer interface of MVP
 */
public interface IView<T> {

    /**
     * 控制加载动画是否显示
     *
     * @param isLoading true, 显示加载动画; false, 不显示加载动画.
     */
    void setLoading(boolean isLoading);

    /**
     * 为视图提供数据
     *
     * @param model 视图需要显示的实体.
     */
    void setModel(T model);

    /**
     * 当网络请求或其他操作失败时, 由 Presenter 层调用
     *
     * @param t Model层向 Presenter 层返回的异常.
     */
    void error(Throwable t);
}
