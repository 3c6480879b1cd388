/*
 * Shows votes in two swipeable pages, one VoteFragment per vote status, and keeps them in step
 * with two radio buttons. Tapping a button moves the pager, and swiping a page checks its button.
 * Views are built once, from afterCreate, after the layout is set. The options menu adds a publish
 * item that opens VotePublishActivity with the scope type, scope id and biz type extras, then
 * records an analytics event.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteAnalytics;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 投票列表页
 */
public class VoteListActivity extends BaseActivity {
    /**
     * Page index follows the order fragments are added in initView: index 0 is ongoing votes and
     * index 1 is ended votes.
     */
    private ViewPager mContainer;
    private RadioGroup mRadioGroup;

    private RadioButton mVotingRadioBtn;
    private RadioButton mVoteEndRadioBtn;

    private FragmentManager fragmentManager;
    /**
     * The order of this list fixes page indexes, which the radio click and page-selected handlers
     * depend on.
     */
    private List<Fragment> fragmentslList = null;

    private MenuItem mPublishMenu;

    private Set<String> uicodeSet = null;
    private Map<String, Set<String>> map = null;

    @Override
    @RbacUpdate(componentIds = "com.nd.social.component.ndvote")
    protected void afterCreate(final Bundle savedInstanceState) {
        // The content view must be set before init, because initView looks up every child view by
        // id in this layout.
        setContentView(R.layout.ndvote_vote_list_page);
        init(savedInstanceState);
    }

    private void init(final Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        initTitleView(getResources().getString(R.string.ndvote_title_votelist));
        mContainer = (ViewPager) findView(R.id.votelist_container);
        fragmentManager = getSupportFragmentManager();
        fragmentslList = new ArrayList<Fragment>();
        // 3：进行中的投票，5：已结束的投票
        fragmentslList.add(VoteFragment.newInstance(mScopeType, mScopeId, mBizType, 3));
        fragmentslList.add(VoteFragment.newInstance(mScopeType, mScopeId, mBizType, 5));
        // The listener is set so that swipes update the radio buttons; without it a swiped page
        // would leave the wrong button checked.
        mContainer.setOnPageChangeListener(OnPageChangeListener());

        VoteFragmentPagerAdapter adapter = new VoteFragmentPagerAdapter(fragmentManager, fragmentslList);
        mContainer.setAdapter(adapter);

        mRadioGroup = (RadioGroup) findView(R.id.votelist_topGroup);
        mVotingRadioBtn = (RadioButton) findView(R.id.votelist_voting);
        mVoteEndRadioBtn = (RadioButton) findView(R.id.votelist_voteEnd);
        // Each button gets its own listener instance, but both behave the same and branch on the
        // clicked view's id.
        mVotingRadioBtn.setOnClickListener(OnRadioGroupClick());
        mVoteEndRadioBtn.setOnClickListener(OnRadioGroupClick());

        // setChecked does not fire the click listener, so the pager is not moved here; it already
        // starts on page 0, which this button stands for.
        mVotingRadioBtn.setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the item id that onOptionsItemSelected matches. 200 is the order value,
        // and SHOW_AS_ACTION_ALWAYS keeps the item in the action bar.
        mPublishMenu = menu.add(Menu.NONE, Menu.FIRST, 200, getString(R.string.ndvote_lunch_vote));
        mPublishMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mPublishMenu.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the publish item is handled here; any other id goes to the superclass, whose result
        // is returned as is.
        switch (item.getItemId()) {
            case Menu.FIRST:
                handled = true;
                handleOnPublishMenuEvent();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private View.OnClickListener OnRadioGroupClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are set explicitly, the other one unchecked, before moving the
                // pager. A view with any other id does nothing.
                if (v.getId() == R.id.votelist_voting) {
                    mVoteEndRadioBtn.setChecked(false);
                    mVotingRadioBtn.setChecked(true);
                    mContainer.setCurrentItem(0);
                } else if (v.getId() == R.id.votelist_voteEnd) {
                    mVotingRadioBtn.setChecked(false);
                    mVoteEndRadioBtn.setChecked(true);
                    mContainer.setCurrentItem(1);
                }
            }
        };
    }

    public ViewPager.OnPageChangeListener OnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 are ignored. The button is only set when not
                // already checked, so a tap that moved the pager does not set it twice.
                switch (position) {
                    case 0:
                        if (!mVotingRadioBtn.isChecked()) {
                            mVotingRadioBtn.setChecked(true);
                        }
                        break;
                    case 1:
                        if (!mVoteEndRadioBtn.isChecked()) {
                            mVoteEndRadioBtn.setChecked(true);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
    }

    @RbacCheck(code = "com.nd.social.component.ndvote.votelist_publish_button",
            componentId = "com.nd.social.component.ndvote")
    protected void handleOnPublishMenuEvent() {
        // The extras use the keys scopeType, scopeId and bizType, passing on this activity's scope
        // values. The analytics event is recorded after the activity is started.
        Intent intent = new Intent(VoteListActivity.this, VotePublishActivity.class);
        intent.putExtra("scopeType", mScopeType);
        intent.putExtra("scopeId", mScopeId);
        intent.putExtra("bizType", mBizType);
        startActivity(intent);
        VoteAnalytics.trackStartVoteClick();
    }
}
