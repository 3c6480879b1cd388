package com.nd.sdp.android.syllabus.view.widget.pick.adapter;

/**
 * Supplies wheel items by index, together with their count and a reverse lookup.
 */
public interface WheelAdapter<T> {

    /**
     * 获取item
     *
     * @param index 索引
     * @return item
     */
    T getItem(int index);

    /**
     * 获取滚轮条目数
     *
     * @return 条目数
     */
    int getItemsCount();

    /**
     * 顶级滚轮item所在布局的索引
     *
     * @param item 条目
     * @return 顶级滚轮item所在布局的索引值
     */
    int indexOf(T item);

}
