/*
 * Callbacks the crush management presenter uses to end a refresh, show messages and deliver loaded
 * data.
 */
package com.nd.social.crush.module.crush.view;

import com.nd.social.crush.model.entity.CrushMgrData;

/*
* 撞了管理界面接口
* */

public interface ICrushManageView {
    void hideProgress();
    void showMsg(String msg);
    void setCrushData(CrushMgrData data);
}
