package com.nd.sdp.android.common.badger;

import android.app.Notification;
import android.support.annotation.NonNull;

/**
 * 桌面图标角标
 */
public interface Badger {
    /**
     * 设置角标所依附的通知（部分桌面如小米需要）
     */
    @NonNull
    Badger notification(@NonNull Notification notification);

    /**
     * 设置角标数，小于 0 按 0 处理
     */
    void count(int count);

    /**
     * 清除角标
     */
    void remove();
}
