/*
 * Callbacks the hosting context implements so the upgrade list can report selected card ids with
 * their time in seconds, counts of same-person cards, list resets and help requests.
 */
package com.nd.sdp.android.guard.view.fragment;

import com.nd.sdp.android.guard.view.dialog.HelpDialog;

import java.util.ArrayList;

public interface UpgradeFragmentListener {

    void reInit();

    void reCount(ArrayList<Long> ids, long time);

    /**
     * 合并卡片
     *
     * @param ids
     * @param time 单位秒
     * @param isAdd 是否往合并列表加卡片
     */
    void reCount(ArrayList<Long> ids, long time, int isAdd);

    void showHelp(HelpDialog.DialogListener listener);

    void showHelp();

    void setChooseSameCard(int count);

}
