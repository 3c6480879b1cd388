/*
 * Shows a list of UserInfo profiles one per ViewPager page, with WeMeetPresenter doing the loading
 * and calling back through the WeMeetView methods here. An initial batch can arrive as the DATA
 * extra and is shown immediately; loadData then fetches the first page, whose result replaces the
 * adapter contents. mOffset counts the loaded items and drives paging: selecting page mOffset-3
 * requests the next batch, until the presenter calls loadAllData. The head title shows the
 * indicator text built by the presenter.
 */
package com.nd.photomeet.ui.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.adapter.WeMeetPageAdapter;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.WeMeetView;

import java.util.List;

import javax.inject.Inject;

public class WeMeetActivity extends HeadActivity implements WeMeetView {
    public static final String DATA = "data";
    public static final String TOTAL_MOUNT = "total_mount";
    public static final String LOAD_ALL_DATA = "load_all_data";

    @Inject
    WeMeetPresenter mPresenter;

    private WeMeetPageAdapter mPageAdapter;
    private ViewPager mViewPager;
    private int mOffset;
    private int mTotalMount;
    private boolean mIsLoadAllData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls setComponent, which injects mPresenter; it must run before the
        // presenter is used below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_activity_we_meet);

        initView();

        // The title stays empty until the presenter supplies an indicator through
        // showCurrentIndicator.
        setHeadTitle("");

        mPageAdapter = new WeMeetPageAdapter(getSupportFragmentManager());
        // Attaching first lets the presenter's initData and loadData results reach this view.
        mPresenter.onViewAttach(this);

        // 初始化传递的数据
        if (getIntent().hasExtra(TOTAL_MOUNT)) {
            mTotalMount = getIntent().getIntExtra(TOTAL_MOUNT, 0);
        }

        if (getIntent().hasExtra(LOAD_ALL_DATA)) {
            mIsLoadAllData = getIntent().getBooleanExtra(LOAD_ALL_DATA, false);
        }

        if (getIntent().hasExtra(DATA)) {
            List<UserInfo> userInfos = getIntent().getParcelableArrayListExtra(DATA);
            // The extras form the first batch, so with 10 users passed mOffset becomes 10 and the
            // next page is requested from offset 10.
            mOffset += userInfos.size();
            mPresenter.initData(userInfos);
            initViewPager(userInfos);
        }

        // Runs even when DATA was supplied; loadDataSuccess then resets mOffset to the fetched
        // size and replaces the adapter data.
        mPresenter.loadData(PhotoMeetComponent.getUserId());
    }

    @Override
    protected boolean isGuideViewShow() {
        return false;
    }

    @Override
    protected View getGuideView() {
        return null;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_we_meet);
        // Keeps up to five pages on each side of the current one alive, so profiles nearby do not
        // rebuild while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setComponent(PhotoMeetCmp pComponent) {
        getActivityComponent().inject(this);
    }

    private void initViewPager(List<UserInfo> pData) {
        mPageAdapter.setData(pData);
        mViewPager.setAdapter(mPageAdapter);
        // The direct selectedPage(0) call makes sure the first page gets its indicator and paging
        // check without relying on the listener firing for item 0.
        mViewPager.setCurrentItem(0);
        if (mViewPager.getCurrentItem() == 0) {
            selectedPage(0);
        }
    }

    /**
     * 选中某页
     */
    private void selectedPage(int pPosition) {
        mPresenter.setCurrentPosition(pPosition);
        mPresenter.showCurrentIndicator();
        mPresenter.showCurrentInfo();
        // Trigger position is three before the end of what is loaded, clamped at 0: with mOffset
        // 20 page 17 triggers; with mOffset 2 page 0 does. Only an exact match triggers, so a jump
        // past that index requests nothing.
        int loadNextPosition = mOffset - 3;
        loadNextPosition = loadNextPosition < 0 ? 0 : loadNextPosition;
        if (!mIsLoadAllData && loadNextPosition == pPosition) {
            loadNextPage();
        }
    }

    @Override
    public void setTotalMount(int pTotalMount) {
        mTotalMount = pTotalMount;
    }

    @Override
    public int getTotalMount() {
        return mTotalMount;
    }

    @Override
    public void showCurrentIndicator(String pIndicator) {
        setHeadTitle(pIndicator);
    }

    @Override
    public void showCurrentInfo(UserInfo pUserInfo) {

    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // mOffset is the start index of the next batch; loadNextPageSuccess advances it by the
        // batch size.
        mPresenter.loadMoreData(mOffset, PhotoMeetComponent.getUserId());
    }

    @Override
    public void loadDataSuccess(List<UserInfo> pData) {
        // Assignment, not addition: a fresh full list resets the offset to its own size.
        mOffset = pData.size();
        mPageAdapter.setData(pData);
        // The adapter is already set when the DATA extra was present; otherwise this first result
        // attaches it.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mPageAdapter);
        }
        mPresenter.showCurrentIndicator();
    }

    @Override
    public void loadNextPageSuccess(List<UserInfo> pData) {
        mOffset += pData.size();
        mPageAdapter.addData(pData);
    }

    @Override
    public void loadAllData() {
        // From here on selectedPage stops requesting further pages.
        mIsLoadAllData = true;
    }

    @Override
    public void startChat(String pUserId) {
        UiUtil.startChat(this,pUserId);
    }

    @Override
    public void toHomePage(String pUserId) {
        UiUtil.toHomePage(this,pUserId);
    }

    public void gotoHomePage() {
        mPresenter.gotoHomepage();
    }

    public void syaHi() {
        mPresenter.sayHi();
    }

    @Override
    public void toast(String pMessage) {
        super.toast(pMessage);
    }

    @Override
    public void toast(@StringRes int pRes) {
        super.toast(pRes);
    }

    @Override
    protected void onMenuCreated() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics events bracket the visible period; the pause event is sent before
        // super.onPause.
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this,"onresume",null);
    }

    @Override
    protected void onPause() {
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this,"onpause",null);
        super.onPause();
    }

    @Override
    protected void expandDropMenu() {

    }
}
