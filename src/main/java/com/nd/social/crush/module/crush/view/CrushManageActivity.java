/*
 * Shows the user's crush records in a pull-to-refresh list, with a header tip when the list is
 * empty and a footer tip about being crushed by others. The CrushManagePresenter loads data on
 * pull-down, on pull-up and once automatically a second after the list is set up. It delivers
 * results through setCrushData, which stores the info and the list and then rebuilds the header,
 * the footer, the refresh mode and the adapter contents in handleCrushList. A CrushRecoverEvent
 * from the EventBus removes the matching record from the adapter and reruns the same rebuild. The
 * activity registers on the bus in onAfterCreate and unregisters in onDestroy.
 */
package com.nd.social.crush.module.crush.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.CrushPageHelper;
import com.nd.social.crush.R;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.event.payload.CrushRecoverEvent;
import com.nd.social.crush.model.entity.CrushMgrData;
import com.nd.social.crush.model.entity.CrushRecord;
import com.nd.social.crush.module.crush.presenter.CrushManagePresenter;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.util.ToastUtil2;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class CrushManageActivity extends BaseCrushActivity implements ICrushManageView {

    private CrushManagePresenter mPresenter;
    private PullToRefreshListView mListView;
    private CrushManageListAdapter mAdapter;
    private View mHeaderView;
    private TextView mNoCrushTipTv;
    private TextView mCrushOptionTipTv;
    private View mFooterView;
    /**
     * List from the last load. The recover handler looks up an index in it and deletes that index
     * from the adapter, so both must hold the records in the same order.
     */
    private List<CrushRecord> mList;
    /**
     * Summary from the last load; it stays null until setCrushData runs, and the header and footer
     * code treat null as no info.
     */
    private CrushInfo mCrushInfo;
    /**
     * Item with id 1, which is the id onOptionsItemSelected matches.
     */
    private MenuItem mExplainMenu;

    public CrushManageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.crush_manage_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // Until data arrives, onEventMainThread returns early because mList is still null.
        EventBus.getDefault().register(this);
        mPresenter = new CrushManagePresenter(this);
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if(mListView != null) {
            mListView.removeCallbacks(null);
        }
    }

    private void initView () {
        initTitleView(getString(R.string.crush_title_manage));
        initListView();
    }

    /**
     * The list starts in PULL_FROM_START, so only pull-down works before any records exist;
     * handleCrushList switches to BOTH once records arrive.
     */
    private void initListView() {
        mAdapter = new CrushManageListAdapter(this);
        mListView = (PullToRefreshListView) findViewById(R.id.crush_listView);
        mListView.setAdapter(mAdapter);
        mListView.getLoadingLayoutProxy().setReleaseLabel(mContext.getResources().getText
                (R.string.crush_list_pull_more));
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down passes true and pull-up passes false; the presenter decides what each
                // flag means.
                mPresenter.loadCrushList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadCrushList(false);
            }
        });
        //自动刷新
        new Handler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Runs once, 1000 ms after initListView, on the looper of the thread that created the
            // Handler.
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.setRefreshing();
                    // The served pull-to-refresh starts no load on setRefreshing (only a pull
                    // does), so the first load is asked for here.
                    mPresenter.loadCrushList(true);
                }
            }
        }, 1000);
    }

    /**
     * 创建“撞了规则”菜单
     *
     * @param menu 要显示的菜单
     * @return 是否显示菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the item with id 1 and order 200, shown always as an action.
        mExplainMenu = menu.add(Menu.NONE, 1, 200, R.string.crush_rule_explain);
        mExplainMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mExplainMenu.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 菜单点击事件
     *
     * @param item 点击的菜单项
     * @return 是否已处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only id 1 is handled here; every other item goes to the base activity.
        if (item.getItemId() == 1) {
            //显示规则说明
            CrushPageHelper.goExplainPage(this);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh spinner, whether the refresh came from a pull or from the
        // automatic setRefreshing.
        mListView.onRefreshComplete();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil2.showToastMessage(mContext, msg);
    }

    @Override
    public void setCrushData(CrushMgrData crushMgrData) {
        // crushMgrData itself must not be null; its info and list may be null, and handleCrushList
        // handles both cases.
        mCrushInfo = crushMgrData.getInfo();
        mList = crushMgrData.getList();
        handleCrushList();
    }

    /**
     * Header and footer are updated first, then the refresh mode, then the adapter. With records,
     * pull-up is also enabled (Mode.BOTH); an empty or null list allows only pull-down. The
     * adapter receives mList even when it is null.
     */
    private void handleCrushList() {
        handleOnHeaderView();
        handleOnFooterView();
        if (mList != null && mList.size() > 0) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mAdapter.setList(mList);
    }

    private void handleOnHeaderView() {
        ListView refreshableListView = mListView.getRefreshableView();
        //当用户没有任何被撞的关系，才显示 HeaderView
        if (mCrushInfo != null && (mList == null || mList.size() <= 0) ) {
            addHeaderView(refreshableListView);

            // With a limit of 3, the no-limit text is skipped and the format string receives 3.
            if (mCrushInfo.isUnLimit()) {//撞人数为无限
                mNoCrushTipTv.setText(
                        R.string.crush_mange_text_for_no_crush_people_and_num_is_no_limit);
            } else {
                String formatStr = getResources().getString(
                        R.string.crush_mange_text_for_no_crush_people);
                String text = String.format(Locale.US, formatStr, mCrushInfo.getCrushLimit());
                mNoCrushTipTv.setText(text);
            }
        } else {
            refreshableListView.removeHeaderView(mHeaderView);
        }

    }

    /**
     * The footer is removed only when there are records and nobody has crushed the user, meaning
     * info is missing or the count is 0. In every other case the footer is added, and its tip is
     * shown only for a non-zero count; for example, an empty list with a count of 0 shows the
     * footer with the tip hidden.
     */
    private void handleOnFooterView() {
        ListView refreshableListView = mListView.getRefreshableView();
        //列表不为空且没有人撞自己时，才移除 FooterView
        if (mList != null && mList.size() > 0
                && (mCrushInfo == null || mCrushInfo.getBeCrushedCount() == 0)) {
            refreshableListView.removeFooterView(mFooterView);
        } else {
            addFooterView(refreshableListView);

            if (mCrushInfo != null && mCrushInfo.getBeCrushedCount() != 0) {
                // The count is wrapped in a font tag whose color is the integer from getColor, and
                // the text is later rendered by Html.fromHtml.
                String countStr = "<font color='" + getResources().getColor
                        (R.color.crush_common_textHigh_color) + "'>"
                        + mCrushInfo.getBeCrushedCount() + "</font>";

                String formatStr = null;
                // isNeverCrush selects the one-sided text and otherwise the mutual text is used;
                // both resources take countStr as their only argument.
                if (mCrushInfo.isNeverCrush()) {//来自设置为永远不被撞
                    formatStr = getResources().getString(
                            R.string.crush_mange_text_for_you_are_crushed,
                            countStr);
                } else {//来自撞了对方
                    formatStr = getResources().getString(
                            R.string.crush_mange_text_for_you_are_crushed_with_each_other,
                            countStr);
                }

                // Newlines become <br /> because Html.fromHtml treats plain newlines as ordinary
                // whitespace.
                formatStr = formatStr.replace("\n","<br />") ;
                formatStr = formatStr.replace(" "," ") ;

                mCrushOptionTipTv.setVisibility(View.VISIBLE);
                mCrushOptionTipTv.setText(Html.fromHtml(formatStr));
            } else {
                mCrushOptionTipTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The header is inflated once and reused. Removing it before adding it keeps the ListView from
     * holding it twice, since this runs on every reload that has an empty list.
     */
    private void addHeaderView(ListView listView) {
        if(mHeaderView == null){
            mHeaderView = LayoutInflater.from(this).inflate(R.layout.crush_manage_header_view, listView, false);
            mNoCrushTipTv = (TextView)mHeaderView.findViewById(R.id.no_crush_tip_tv);
        }
        listView.removeHeaderView(mHeaderView);
        listView.addHeaderView(mHeaderView);

    }

    /**
     * The footer follows the same pattern: it is inflated once, then removed and added again so
     * the ListView never holds two copies of it.
     */
    private void addFooterView(ListView listView) {
        if(mFooterView == null){
            mFooterView = LayoutInflater.from(this).inflate(R.layout.crush_manage_footer_view, listView, false);
            mCrushOptionTipTv = (TextView) mFooterView.findViewById(R.id.crush_tip_tv);
        }
        listView.removeFooterView(mFooterView);
        listView.addFooterView(mFooterView);
    }

    /**
     * 监听取消撞的事件
     */
    public void onEventMainThread(CrushRecoverEvent event) {
        // EventBus calls this on the main thread for each CrushRecoverEvent. Nothing changes
        // before the first load, or when no record has the event's uid. Only the first record that
        // matches is deleted from the adapter, and then the header, footer and refresh mode are
        // recomputed.
        if(mListView == null || mAdapter == null || mList == null || mList.size() == 0){
            return;
        }

        long uid = event.getUid();
        int index = -1;
        for(int i=0,size=mList.size(); i<size; i++){
            CrushRecord record = mList.get(i);
            if(record.getUid() == uid){
                 index = i;
                 break;
            }
        }

        if(index != -1) {
            mAdapter.delete(index);
            handleCrushList();
        }
    }
}
