/*
 * Screen where the user picks entries to merge into the GuardInfo passed in the intent, sees the
 * resulting speed-up time, and then submits the merge. Two fragments, one per radio tab, report
 * checked ids and seconds through reCount. reCount stores them and, through calc and
 * setUpgradeTime, scales the seconds by calcRule and draws the time label and button look. The
 * submit button calls mergePeoples, which saves the level and look from before the merge and hands
 * the ids to UpGradeInitPresenter. The presenter answers through getUpCoefficient, getHelpContent,
 * mergeSuccess or mergeError, and on success the result is returned to the caller and the screen
 * closes.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.presenter.impl.UpGradeInitPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IUpgradeView;
import com.nd.sdp.android.guard.view.dialog.GeneralLoadDialog;
import com.nd.sdp.android.guard.view.dialog.HelpDialog;
import com.nd.sdp.android.guard.view.fragment.UpgradeFragmentListener;
import com.nd.sdp.android.guard.view.fragment.UpgradeGuardsFragment;
import com.nd.sdp.android.guard.view.fragment.UpgradeSameGuardsFragment;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * <p>加速的主界面.</p>
 */
public class UpGradeActivity extends LoadAndRetryActivity implements UpgradeFragmentListener, IUpgradeView {
    /**实例UP时返回标识*/
    public static int REQUEST_MERGE_CODE = 3001;
    /**菜单实例升级菜单配置*/
    private final String MENU_UP_MGMT = "up";
    /**菜单实例升级同名菜单配置*/
    private final String MENU_UP_SAME_MGMT = "up_same";

    /**加速系数*/
    private float calcRule = 0.2f;
    /**合并秒数*/
    private long boostTotalSecs = 0;
    /**合并数据*/
    ArrayList<Long> megedList = new ArrayList<Long>();

    /**fragment管理.*/
    private FragmentManager mFragmentManager;
    /**当前选择fragment.*/
    private Fragment fromFragment;

    /**实例对象.*/
    private GuardInfo mInfo;

    /**实例状态choose button*/
    private RadioGroup mGroup;
    /**实例升级实例radio button.*/
    private RadioButton rbtn_guard_up;
    /**实例升级同名实例radio button.*/
    private RadioButton rbtn_guard_up_same;

    /**合并加速按钮.*/
    private Button mBtnUpdate;
    /**提示时间.*/
    private TextView mTvUpdateTime;

    /**背景视图.*/
    private View rlytbg;

    /**实例升级时间.*/
    private String upgradeTime;
    /**实例升级时间文字说明（分钟/小时）.*/
    private String upgradeType;

    /**实例升级界面Presenter对象.*/
    UpGradeInitPresenter upGradeInitPresenter;
    /**加速实例合单前等级.*/
    private int oldLevel = 0;
    /**加速实例合单前等级形象.*/
    private String oldUpDress = "";
    /**选择的同名卡数量.*/
    int sameCard = 0;
    /**
     * Active tab: 0 for the first tab, 1 for the same-name tab. mergeSuccess uses it to choose
     * which statistics event to send.
     */
    int type = 0;

    /**等待dialog.*/
    private GeneralLoadDialog generalLoadDialog;

    /**
     * Help text delivered by the presenter. It stays null until getHelpContent runs, so a dialog
     * opened before then gets a null reward.
     */
    private String helpContent;

    /**
     * Created by whichever of showHelp or getHelpContent runs first and shared by both; onDestroy
     * dismisses it and clears it.
     */
    HelpDialog dialog = null;

    @Override
    protected void setBg() {
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as its view. Until the coefficient request answers,
        // calc keeps the default factor of 0.2.
        upGradeInitPresenter = new UpGradeInitPresenter(this);
        upGradeInitPresenter.getUpCoefficient();
        upGradeInitPresenter.getHelpContent();
    }

    @Override
    protected void initEvent() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Each tab switch zeroes the total, the same-card count and the id list, so the
                // label and button start again from 0.
                init();
                int rbtn_id = group.getCheckedRadioButtonId();
                if (R.id.rbtn_guard_to == rbtn_id) {
                    rbtn_guard_up.setBackgroundResource(R.drawable.guard_guards_left_selected_bg);
                    rbtn_guard_up.setTextColor(getResources().getColor(R.color.guard_guards_tab_text_color));
                    rbtn_guard_up_same.setBackgroundResource(R.drawable.guard_guards_right_bg);
                    rbtn_guard_up_same.setTextColor(Color.WHITE);

                    Fragment myF = getUpFragment();
                    Fragment myW = getUpSameFragment();
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    // A fragment is added under its tag only the first time it is shown. Later
                    // switches hide and show the existing instances instead of creating new ones.
                    if (myF.isAdded()) {
                        ft.hide(myW).show(myF);
                    } else {
                        ft.hide(myW).add(R.id.frameContent, myF, MENU_UP_MGMT);
                    }
                    // commitAllowingStateLoss lets the switch go through even after the activity
                    // state was saved, at the cost of that change not being kept on restore.
                    ft.commitAllowingStateLoss();
                    StatisticsHelper.collectSwitchToMyGuardedPeople(getApplicationContext());
                    // Records the tab for mergeSuccess, which picks the statistics event from it.
                    type = 0;
                } else {
                    rbtn_guard_up.setBackgroundResource(R.drawable.guard_guards_left_bg);
                    rbtn_guard_up.setTextColor(Color.WHITE);
                    rbtn_guard_up_same.setBackgroundResource(R.drawable.guard_guards_right_selected_bg);
                    rbtn_guard_up_same.setTextColor(getResources().getColor(R.color.guard_guards_tab_text_color));
                    Fragment myF = getUpFragment();
                    Fragment myW = getUpSameFragment();
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    if (myW.isAdded()) {
                        ft.hide(myF).show(myW);
                    } else {
                        ft.hide(myF).add(R.id.frameContent, myW, MENU_UP_SAME_MGMT);
                    }
                    ft.commitAllowingStateLoss();
                    StatisticsHelper.collectSwitchToMyGuards(getApplicationContext());
                    type = 1;
                }
            }
        });
        // Taps reach mergePeoples through onNoDoubleClick rather than a plain onClick.
        mBtnUpdate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(final View v) {
                mergePeoples();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_upgrade_bymerge);
    }

    @Override
    protected void initView() {
        mGroup = (RadioGroup) this.findViewById(R.id.rg_guards_tab);
        rbtn_guard_up = (RadioButton) this.findViewById(R.id.rbtn_guard_to);
        rbtn_guard_up_same = (RadioButton) this.findViewById(R.id.rbtn_guard_me);
        rbtn_guard_up.setText(R.string.guard_upgrade_quick_other);
        rbtn_guard_up_same.setText(R.string.guard_upgrade_quick_same);

        mBtnUpdate = (Button) this.findViewById(R.id.btn_update);
        mTvUpdateTime = (TextView) this.findViewById(R.id.upgrade_time_tv);

        Intent intent = this.getIntent();
        // The record being sped up arrives as a Serializable extra. Without it no fragment is
        // added and only a toast is shown.
        Serializable object = intent.getSerializableExtra("key.guards.info.to.merge.bundle");
        if (object != null) {

            mInfo = (GuardInfo) object;
            // 同名数量大于1时显示标识
            ImageView tvGoo = (ImageView) findViewById(R.id.guard_iv_goo);
            if (mInfo.getSameNum() > 1) {
                tvGoo.setVisibility(View.VISIBLE);
            } else {
                tvGoo.setVisibility(View.GONE);
            }
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setTitle("");
            }
            // same_card chooses which tab opens first. true preselects the same-name tab, styles
            // both buttons to match and sets type to 1.
            boolean showSame = intent.getBooleanExtra("same_card", false);

            mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (showSame) {
                type = 1;
                mGroup.check(R.id.rbtn_guard_me);
                rbtn_guard_up.setBackgroundResource(R.drawable.guard_guards_left_bg);
                rbtn_guard_up.setTextColor(Color.WHITE);
                rbtn_guard_up_same.setBackgroundResource(R.drawable.guard_guards_right_selected_bg);
                rbtn_guard_up_same.setTextColor(getResources().getColor(R.color.guard_guards_tab_text_color));
                fromFragment = getUpSameFragment();
                // After a recreation the tagged fragment may already be attached, so it is shown
                // rather than added a second time.
                if (fromFragment.isAdded()) {
                    ft.show(fromFragment);
                } else {
                    ft.add(R.id.frameContent, fromFragment, MENU_UP_SAME_MGMT);
                }
            } else {
                fromFragment = getUpFragment();
                if (fromFragment.isAdded()) {
                    ft.show(fromFragment);
                } else {
                    ft.add(R.id.frameContent, fromFragment, MENU_UP_MGMT);
                }
            }
            ft.commitAllowingStateLoss();
            // Draws the initial "0 hours" label and the grey button.
            init();

        } else {
            ToastUtil.showToast(this, R.string.guard_not_found);
        }
    }

    private void init() {
        // boostTotalSecs is zeroed before setUpgradeTime runs because that method picks the button
        // background from it.
        boostTotalSecs = 0;
        sameCard = 0;
        megedList = new ArrayList<Long>();
        setUpgradeTime("0", getString(R.string.guard_upgrade_time_hour));
    }

    /**
     * 设置升级所需时间
     * @param upgradeTime 时间
     * @param type 类型（分钟/小时）
     */
    private void setUpgradeTime(final String upgradeTime, final String type) {
        // The formatted string holds the number and its unit. The colour and size spans cover only
        // the last occurrence of the number, so for "3.3" just those three characters turn yellow
        // and large.
        String mergeNumStr = getString(R.string.guard_upgrade_time, upgradeTime, type);
        SpannableString spanString = new SpannableString(mergeNumStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.guard_upgrade_yellow));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.guard_font_huge));
        spanString.setSpan(colorSpan, mergeNumStr.lastIndexOf(upgradeTime),
                mergeNumStr.lastIndexOf(upgradeTime) + upgradeTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(sizeSpan, mergeNumStr.lastIndexOf(upgradeTime),
                mergeNumStr.lastIndexOf(upgradeTime) + upgradeTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUpdateTime.setText(spanString);
        // The button look follows boostTotalSecs, so callers must update that field before calling
        // this.
        if (boostTotalSecs == 0) {
            mBtnUpdate.setBackgroundResource(R.drawable.guard_list_bottom_accelerate_gray);
        } else {
            mBtnUpdate.setBackgroundResource(R.drawable.guard_buy_button);
        }
    }

    private UpgradeGuardsFragment getUpFragment() {
        // Reuses the fragment registered under the tag if there is one. Otherwise it returns a new
        // instance that is not yet added, and the caller adds it under the same tag.
        UpgradeGuardsFragment guardFragment = (UpgradeGuardsFragment)
                mFragmentManager.findFragmentByTag(MENU_UP_MGMT);
        if (guardFragment == null) {
            guardFragment = UpgradeGuardsFragment.newInstance(mInfo);
        }
        return guardFragment;
    }

    private UpgradeSameGuardsFragment getUpSameFragment() {
        UpgradeSameGuardsFragment watcherFragment = (UpgradeSameGuardsFragment)
                mFragmentManager.findFragmentByTag(MENU_UP_SAME_MGMT);
        if (watcherFragment == null) {
            watcherFragment = UpgradeSameGuardsFragment.newInstance(mInfo);
        }
        return watcherFragment;
    }

    private MenuItem mHelpMenu;
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // onOptionsItemSelected matches this item by reference, so the id 1 and the order 200 are
        // not read anywhere else.
        mHelpMenu = menu.add(Menu.NONE, 1, 200, "");
        mHelpMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mHelpMenu.setTitle(getString(R.string.guard_up_help));
        mHelpMenu.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean flag;
        if (item == mHelpMenu) {
            showHelp();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void showHelp() {
        if (dialog == null) {
            dialog = new HelpDialog(this);
            dialog.setReward(helpContent);
        }
        // The null listener clears any listener left by the other showHelp overload, since both
        // share one dialog.
        dialog.setListener(null);
        dialog.show();
    }

    @Override
    public void showHelp(final HelpDialog.DialogListener dialogListener) {

        if (dialog == null) {
            dialog = new HelpDialog(this);
            dialog.setReward(helpContent);
        }
        // Same as showHelp() but with a listener supplied by the caller.
        dialog.setListener(dialogListener);
        dialog.show();
    }

    /**
     * 合单.
     */
    private void mergePeoples() {

        // With nothing selected, the user is warned and no request is sent.
        if (megedList.size() == 0) {
            ToastUtil.showToast(this, R.string.guard_upgrade_choose_none);
        } else {
            // Level and look from before the merge are saved so mergeSuccess can report the old
            // level and tell whether the look changed. With no info or an empty level, the earlier
            // values stay (at first 0 and an empty string). Integer.parseInt throws
            // NumberFormatException on non-numeric text.
            GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(mInfo.getId());
            if (pblInfo != null && !TextUtils.isEmpty(pblInfo.getLevel())) {
                oldLevel = Integer.parseInt(pblInfo.getLevel());
                oldUpDress = pblInfo.getAniAUrl();
            }

            generalLoadDialog = new GeneralLoadDialog.Builder()
                    .setDialogDimen(-1, -2)
                    .setMessage(R.string.guard_loading_upgrade_merge_ue)
                    .build(this);
            // The loading dialog stays up until mergeSuccess or mergeError dismisses it.
            generalLoadDialog.show();

            upGradeInitPresenter.mergePeoples(mInfo.getId(), megedList);
        }

    }

    @Override
    public void reInit() {
        // Clears the total, the ids and the same-card count, the same way a tab switch does.
        init();
    }

    @Override
    public void reCount(final ArrayList<Long> checkedItems, final long secs, final int type) {
        // The incoming list replaces the stored one; it is not merged into it.
        megedList = checkedItems;
        // Incremental form: type -1 subtracts secs and any other type adds them. A negative total
        // left by an earlier subtraction is reset to 0 before the change is applied. For example,
        // 100 then -150 gives -50, shown as 0, and a later +30 gives 30, not -20.
        if (boostTotalSecs < 0) {
            boostTotalSecs = 0;
        }
        if (type == -1) {
            boostTotalSecs -= secs;
        } else {
            boostTotalSecs += secs;
        }

        // calc must run first because setUpgradeTime reads the upgradeTime and upgradeType fields
        // that calc fills.
        calc();
        setUpgradeTime(upgradeTime, upgradeType);

    }

    @Override
    public void reCount(final ArrayList<Long> ids, final long totalSec) {
        megedList = ids;
        // Absolute form: the caller gives the full total, and negative values are clamped to 0.
        boostTotalSecs = totalSec < 0  ? 0 : totalSec;

        calc();
        setUpgradeTime(upgradeTime, upgradeType);
    }

    @Override
    public void setChooseSameCard(final int sameCard) {
        // Number of same-name cards chosen. mergeSuccess subtracts it from the record's same-name
        // count after a merge.
        this.sameCard = sameCard;
    }

    /**
     * 计算合并后时间
     */
    private void calc() {

        // Zero or negative totals show as 0 hours.
        if (boostTotalSecs <= 0) {
            upgradeTime = "0";
            upgradeType = getString(R.string.guard_upgrade_time_hour);
        } else {
            // Below 0.1 hour of scaled time (360 scaled seconds) the result is shown in minutes
            // instead. For example, 1000 seconds at the default 0.2 gives 200 seconds, which is
            // 0.055 hours, so it is shown as 3.3 minutes. 36000 seconds gives 7200 seconds, shown
            // as 2.0 hours.
            // Worked in decimals: a float such as 2.1f lies just below 2.1 and would be cut to 2.0.
            BigDecimal secs = BigDecimal.valueOf(boostTotalSecs).multiply(new BigDecimal(String.valueOf(calcRule)));
            if (boostTotalSecs * calcRule / 3600f < 0.1) {

                upgradeTime = secs.divide(BigDecimal.valueOf(60), 1, BigDecimal.ROUND_DOWN).toString();
                upgradeType = getString(R.string.guard_upgrade_time_minute);
            } else {
                // Division keeps one decimal and rounds toward zero. For example, 36900 raw
                // seconds at 0.2 is 7380 scaled seconds, 7380 / 3600 = 2.05, and it is shown as
                // 2.0.
                upgradeTime = secs.divide(BigDecimal.valueOf(3600), 1, BigDecimal.ROUND_DOWN).toString();
                upgradeType = getString(R.string.guard_upgrade_time_hour);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed so they do not outlive the window, and then the presenter is
        // told to finish.
        super.onDestroy();

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (generalLoadDialog != null && generalLoadDialog.isShowing()) {
            generalLoadDialog.dismiss();
        }
        if (upGradeInitPresenter != null) {
            upGradeInitPresenter.finish();
        }
    }

    @Override
    public void getUpCoefficient(final String coefficient) {
        // The coefficient is read from the text after its last '*', so "x*0.3" sets calcRule to
        // 0.3. Empty text, or text with no '*', keeps the current factor. Float.valueOf throws
        // NumberFormatException if the tail is not a number.
        if (!TextUtils.isEmpty(coefficient)) {
            int index = coefficient.lastIndexOf("*");
            if (index > -1) {
                String r = coefficient.substring(index + 1);
                calcRule = Float.valueOf(r);

            }
        }
    }



    @Override
    public void mergeSuccess(final MergePeopleInfo data) {
        // The tab recorded in type decides which statistics event is sent.
        if (type == 0) {
            StatisticsHelper.collectAcceleratedByMerge(getApplicationContext());
        } else {
            StatisticsHelper.collectAcceleratedByMergeSame(getApplicationContext());
        }
        // Once same-name cards are used, both cached lists get the reduced count. For example, 5
        // owned and 2 chosen leaves 3.
        if (sameCard > 0) {
            int nowSameCard = mInfo.getSameNum() - sameCard;
            GuardListDataStore.getInstance().refreshPeopleSameNum(mInfo.getPeopleId(), nowSameCard);
            GuardSearchListDataStore.getInstance().refreshPeopleSameNum(mInfo.getPeopleId(), nowSameCard);
        }

        // The upgrade seconds returned by the merge are formatted like calc, but without the
        // coefficient.
        long time = data.getUpgradeSecs();
        if (time <= 0) {
            upgradeTime = "0";
            upgradeType = getString(R.string.guard_upgrade_time_hour);
        } else {
            // time / 3600 is long division, so this test holds only below 3600 seconds. For
            // example, 1800 shows as 30.0 minutes and 5400 shows as 1.5 hours.
            if (time / 3600 < 0.1) {

                upgradeTime = BigDecimal.valueOf(time).divide(BigDecimal.valueOf(60), 1, BigDecimal.ROUND_DOWN).toString();
                upgradeType = getString(R.string.guard_upgrade_time_minute);
            } else {
                upgradeTime = BigDecimal.valueOf(time).divide(BigDecimal.valueOf(3600), 1, BigDecimal.ROUND_DOWN).toString();
                upgradeType = getString(R.string.guard_upgrade_time_hour);
            }
        }
        data.setOldLevel(oldLevel);
        data.setOldAniAUrl(oldUpDress);
        // A big upgrade is flagged when the new look URL is non-empty and differs from the one
        // saved in mergePeoples.
        boolean big = !TextUtils.isEmpty(data.getAniAUrl()) && !data.getAniAUrl().equals(oldUpDress);
        data.setBigUpgrade(big);

        data.setMergeTimeMessage(upgradeTime + upgradeType);

        // The caller receives the merge result under "mergeResult" and the merged ids under
        // "broadcast.intent.key.ids".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mergeResult", data);
        bundle.putSerializable("broadcast.intent.key.ids", megedList);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);

        // The loading dialog is closed before finish so it is not left on a finishing window.
        if (generalLoadDialog != null) {
            if (generalLoadDialog.isShowing()) {
                generalLoadDialog.dismiss();
            }
        }
        finish();

    }

    @Override
    public void mergeError(final Throwable t) {
        if (generalLoadDialog != null) {
            if (generalLoadDialog.isShowing()) {
                generalLoadDialog.dismiss();
            }
        }
        // For a DaoException, GuardErrorHelper builds the message from the exception, with the
        // fixed string as fallback; any other failure shows that fixed string. The screen stays
        // open and the selection is kept, so the merge can be sent again.
        if (t instanceof DaoException) {
            String msg = GuardErrorHelper
                    .getDaoExceptionErrMsg(context, (DaoException) t, R.string.guard_error_get_user_activity_status);
            ToastUtil.showToast(context, msg);
        } else {
            ToastUtil.showToast(context, R.string.guard_error_get_user_activity_status);
        }
    }

    @Override
    public void getHelpContent(final String helpContent) {
        // Stores the text for dialogs created later and also pushes it into the dialog, creating
        // one if needed, so a dialog opened earlier with no text gets it.
        this.helpContent = helpContent;

        if (dialog == null) {
            dialog = new HelpDialog(this);
        }
        dialog.setReward(helpContent);
    }
}
