/*
 * Holds paging and preload sizes as fixed constants, and cell and picture dimensions as mutable
 * static fields shared by the whole process. The dimensions read as 0 until their setters run.
 */
package com.nd.sdp.android.guard.config;

/**
 * 进阶参数配置
 */
public class AdvanceConfig {
    public static final int PAGE_SIZE = 50;            //加载数据页数大小

    public static final int LIST_PRE = 30;            //列表数据预加载
    public static final int DETAIL_PRE = 30;          //详情内预加载
    /**
     * Static, so one value is seen by every caller. There is no synchronization, so a write on one
     * thread and a read on another need ordering from outside.
     */
    private static int cellHeight ;
    private static int picHeight ;
    private static int picWidth  ;



    public static int getCellHeight() {
        return cellHeight;
    }

    public static void setCellHeight(int cellHeight) {
        AdvanceConfig.cellHeight = cellHeight;
    }

    public static int getPicHeight() {
        return picHeight;
    }

    public static void setPicHeight(int picHeight) {
        AdvanceConfig.picHeight = picHeight;
    }

    public static int getPicWidth() {
        return picWidth;
    }

    public static void setPicWidth(int picWidth) {
        AdvanceConfig.picWidth = picWidth;
    }
}
