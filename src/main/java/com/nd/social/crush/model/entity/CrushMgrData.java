/*
 * Holds one page of the crush management list as a serializable pair. The pair is the list of
 * CrushRecord rows and the CrushInfo status returned with that page. CrushManagePresenter fills it
 * and hands it to the list view.
 */
package com.nd.social.crush.model.entity;

import com.nd.social.crush.sdk.bean.CrushInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 找默契列表数据
 */
public class CrushMgrData implements Serializable {


    // 找默契列表数据
    private List<CrushRecord> list;
    // 状态信息
    private CrushInfo info;

    /**
     * Both fields stay null until the setters are called, so readers must handle a null list or
     * info.
     */
    public CrushMgrData(){
    }

    /**
     * 找默契列表数据
     *
     * @return
     */
    public List<CrushRecord> getList() {
        return list;
    }

    /**
     * 找默契列表数据
     *
     * @param list
     */
    public void setList(List<CrushRecord> list) {
        this.list = list;
    }

    /**
     * 状态信息
     *
     * @return
     */
    public CrushInfo getInfo() {
        return info;
    }

    /**
     * 状态信息
     *
     * @param info
     */
    public void setInfo(CrushInfo info) {
        this.info = info;
    }

}
