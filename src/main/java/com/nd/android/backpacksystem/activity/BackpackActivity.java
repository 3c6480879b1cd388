/*
 * Shows the user's backpack as two swipeable pages, the bag and the item log, with a two-tab
 * switch kept in step with the pager in both directions. Page order comes from
 * EventTracker.isItemLogFirst, which initView and the page listener each read again, so all of
 * them must agree. The right header button reaches the invalid-item list only through an RBAC
 * check, built from a static join point and a closure handed to RbacAspect. A result for request 2
 * turns a picked user into a gift dialog for the item chosen on the bag page.
 */
package com.nd.android.backpacksystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.ItemLogFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.listener.OnFragmentAttachListener;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.util.EventTracker;
import com.nd.android.backpacksystem.util.ToastHelper2;
import com.nd.android.backpacksystem.widget.SendItemActionDialog;
import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的背包
 *
 */
public class BackpackActivity extends SocialBaseCompatActivity implements OnFragmentAttachListener, BasePullToRefreshFragment.OnRefreshListener {

    /**
     * Built in initView; onAttach may run before that, while this is still null.
     */
    private BackpackPagerAdapter mAdapter;

    ViewPager mViewPager;
    /**
     * Created in initView, then replaced in onAttach by whichever instance gets attached.
     * onActivityResult reads its clicked item.
     */
    private MybagFragment mybagFragment;
    ItemLogFragment itemLogFragment;
    SwitchView switchView;

    /** 是否初始化 */
    boolean mbInit = true;

    @Override
    @RbacUpdate(componentIds = "com.nd.social.backpack")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_activity_backpack);
        getWindow().setBackgroundDrawable(null);
        initView();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        // A caller can pass noneed under key_need_back_button to hide the back button. Any other
        // value, or none, makes the button close the activity.
        if("noneed".equals(getIntent().getStringExtra("key_need_back_button"))){
            findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
        }else{
            findViewById(R.id.btnHeaderLeft).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        View btnRight = findViewById(R.id.btnHeaderRight);
        ComponentBase component = AppFactory.instance().getComponent("com.nd.social.backpack");
        // A missing component reads as false, so the button stays hidden.
        boolean bShowInvalidItemList = component != null ? component.getPropertyBool("showInvalidItemList", false) : false;
        if(bShowInvalidItemList){
            btnRight.setVisibility(View.VISIBLE);
        }else {
            btnRight.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden. It goes through the RBAC-checked
        // method rather than starting the screen itself.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToInvalidActivity();
            }
        });

        switchView = (SwitchView)findViewById(R.id.bp_switch_view);
        switchView.setLeftTabText(getString(R.string.bp_header_tab_my_gift));
        switchView.setRightTabText(getString(R.string.bp_header_tab_backpack));
        switchView.setOnSwitchListener(new SwitchView.OnSwitchListener() {

            @Override
            public void onSwitch(boolean mySelfIsSel, boolean otherIsSel) {
                // The left tab always maps to page 0 and the right tab to page 1, whatever
                // fragment sits on each page.
                if(mySelfIsSel){
                    mViewPager.setCurrentItem(0);
                }else{
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        /** =====================================================================================
         *  fragment创建处
         *  ===================================================================================*/
        mybagFragment = MybagFragment.newInstance();
        itemLogFragment = ItemLogFragment.newInstance(false);

        // Each page is a one-entry map from the fragment's key to the fragment. It is the same key
        // that onAttach later passes to the adapter.
        List<Map<String, Fragment>> mFragmentList = new ArrayList<Map<String, Fragment>>(2);
        // If the item log goes first it is page 0 and the bag is page 1; otherwise the bag is page
        // 0.
        if(EventTracker.isItemLogFirst(this)){
            Map<String, Fragment> itemLogPage = new HashMap<String, Fragment>();
            itemLogPage.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
            mFragmentList.add(itemLogPage);

            Map<String, Fragment> mybagPage = new HashMap<String, Fragment>();
            mybagPage.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
            mFragmentList.add(mybagPage);
        }else{
            Map<String, Fragment> mybagPage = new HashMap<String, Fragment>();
            mybagPage.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
            mFragmentList.add(mybagPage);

            Map<String, Fragment> itemLogPage = new HashMap<String, Fragment>();
            itemLogPage.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
            mFragmentList.add(itemLogPage);
        }

        mAdapter = new BackpackPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager = (ViewPager) findViewById(R.id.bp_viewpager);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        mViewPager.setAdapter(mAdapter);
        // Both branches open the bag page: page 1 when the item log goes first, page 0 otherwise.
        if(EventTracker.isItemLogFirst(this)){
            mbInit = false;
            mViewPager.setCurrentItem(1);
        }else {
            mbInit = false;
            mViewPager.setCurrentItem(0);
        }

        EventTracker.onEvent(this, "social_backpack_item_list");
    }

    @RbacCheck(componentId = "com.nd.social.backpack", code = "com.nd.social.backpack.open_invalid_item")
    final void goToInvalidActivity(){
        // Builds the join point from the static part prepared in the static block. The closure
        // then carries this activity and that point.
        JoinPoint point = Factory.makeJP(goToInvalidActivityStaticPart, this, this);
        checkRbac(new BackpackActivity$AjcClosure3(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Starts InvalidActivity from the given activity; the join point is passed along but not read.
     */
    static final void goToInvalidActivity_aroundBody2(BackpackActivity activity, JoinPoint point){
        Intent intent = new Intent(activity, InvalidActivity.class);
        activity.startActivity(intent);
    }

    // The RBAC check of goToInvalidActivity, woven by hand: the aspect runs the closure when allowed.
    private static JoinPoint.StaticPart goToInvalidActivityStaticPart;

    static {
        // Runs once at class load, so the static part exists before any call to
        // goToInvalidActivity.
        Factory factory = new Factory("BackpackActivity.java", BackpackActivity.class);
        goToInvalidActivityStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("10", "goToInvalidActivity",
                "com.nd.android.backpacksystem.activity.BackpackActivity", "", "", "", "void"), 161);
    }

    /**
     * Any Throwable from the aspect, checked or not, is rethrown as an IllegalStateException, so
     * callers need no throws clause.
     */
    public static void checkRbac(ProceedingJoinPoint point) {
        try {
            RbacAspect.aspectOf().checkRbac(point);
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }

    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With the item log first, position is flipped to 1 - position, so 0 always means the
            // bag and 1 the item log. Example: selecting page 0, the item log, gives 1, which
            // selects the left tab and logs the right-side scene.
            if(EventTracker.isItemLogFirst(BackpackActivity.this)){
                position = 1 - position;
                if(position == 0){
                    switchView.selRightTab();
                }else if (position == 1) {
                    switchView.selLeftTab();
                }

                // While mbInit is true, a selection only clears it. Later selections log the scene
                // for the page the user moved to.
                if(mbInit){
                    mbInit = false;
                }else{
                    if(position == 0){
                        EventTracker.onEvent(BackpackActivity.this, "social_backpack_item_list", EventTracker.KEY_BAGITEM_SCENE, EventTracker.SCENE_CLICK_LEFT_SIDE);
                    }else if (position == 1) {
                        EventTracker.onEvent(BackpackActivity.this, "social_backpack_item_list", EventTracker.KEY_BAGITEM_SCENE, EventTracker.SCENE_CLICK_RIGHT_SIDE);
                    }
                }
            }else{
                // In the default order, position already means 0 for the bag and 1 for the item
                // log, so the tabs and scenes follow it directly.
                if(position == 0){
                    switchView.selLeftTab();
                }else if (position == 1) {
                    switchView.selRightTab();
                }

                if(mbInit){
                    mbInit = false;
                }else{
                    if(position == 0){
                        EventTracker.onEvent(BackpackActivity.this, "social_backpack_item_list", EventTracker.KEY_BAGITEM_SCENE, EventTracker.SCENE_CLICK_LEFT_SIDE);
                    }else if (position == 1) {
                        EventTracker.onEvent(BackpackActivity.this, "social_backpack_item_list", EventTracker.KEY_BAGITEM_SCENE, EventTracker.SCENE_CLICK_RIGHT_SIDE);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same homePage name.
        EventTracker.onPageStart(this, "homePage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd(this, "homePage");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for every request code; only request 2, a picked user, is
        // handled.
        if(resultCode != RESULT_CANCELED){
            switch (requestCode){
                case 2:
                    // No data means no user came back, which is shown as an empty-uid toast.
                    if(data == null){
                        ToastHelper2.showToast(this, R.string.bp_msg_empty_uid);
                    }else{
                        long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
                        String sUid = data.getStringExtra("uid");
                        // An empty uid string ends the handling with no message.
                        if(!TextUtils.isEmpty(sUid)) {
                            long interacteeUid = 0;
                            // A uid that fails to parse leaves interacteeUid at 0 and only prints
                            // the stack trace.
                            try {
                                interacteeUid = Long.parseLong(sUid);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Picking the current user is refused with a toast.
                            if(uid == interacteeUid){
                                ToastHelper2.showToast(this, R.string.bp_can_not_pick_yourself);
                            }else{
                                // Needs the bag page to still hold the item whose action dialog
                                // was clicked. The gift dialog takes that item's id and the picked
                                // uid, and the item's action dialog is then cancelled.
                                SendItemActionDialog actionDialog = new SendItemActionDialog(this, R.style.dlg_my_gift);
                                actionDialog.showGift(interacteeUid,
                                        mybagFragment.getClickItemActionDialogItem().getItemId(), false);
                                actionDialog.setCanceledOnTouchOutside(true);
                                actionDialog.show();

                                mybagFragment.getClickItemActionDialog().cancel();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any audio still playing so that it does not outlive the screen.
        AudioRecordManager.stopPlayer();

        //退出背包,清除所有的暂存数据.
        BackpackSystemData.INSTANCE.clearData();
    }

    //刷新监听，包括下拉和加载更多
    @Override
    public void onBeforeRefresh(BasePullToRefreshFragment.LoadType loadType) {}

    /**
     * The refresh callbacks from the fragments need no handling here.
     */
    @Override
    public void onRefreshing(BasePullToRefreshFragment.LoadType loadType) {}

    @Override
    public void onAfterRefresh(BasePullToRefreshFragment.LoadType loadType) {}

    @Override
    public void onAttach(String tag, Fragment object) {
        // Both the key and the type must match before a field is replaced, so a fragment with a
        // known tag but a different class only reaches the adapter.
        if(MybagFragment.FRAGMENT_KEY.equals(tag) && object instanceof  MybagFragment) {
            mybagFragment = (MybagFragment)object;
            Logger.d("backpack", "onAttach MybagFragment,hashCode: " + mybagFragment.hashCode());
        }else if (ItemLogFragment.FRAGMENT_KEY.equals(tag) && object instanceof ItemLogFragment) {
            itemLogFragment = (ItemLogFragment)object;
            Logger.d("backpack", "onAttach itemLogFragment, hashCode: " + itemLogFragment.hashCode());
        }
        // The adapter gets every attached fragment under its tag, recognised or not, once the
        // adapter exists.
        if(mAdapter != null){
            mAdapter.putFragment(tag, object);
        }
    }
}
