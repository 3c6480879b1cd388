/*
 * Shows two lists in one container, people the user guards and people guarding the user, and a
 * radio-button tab bar switches between them. Each switch hides one fragment and either shows the
 * other or adds it under a fixed tag, so later lookups by that tag reuse the same instance.
 * GuardsCountPresenter is created in initPresenter, started on every resume and refresh, and
 * finished on destroy. It reports back through setMyCount, setMyGuardedCount and setWisherSummary,
 * which rewrite the tab labels and the wisher banner. A search menu item opens contact search for
 * a result, and a returned uid opens SearchMyGuardsActivity.
 */
package com.nd.sdp.android.guard.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.WisherSummary;
import com.nd.sdp.android.guard.presenter.impl.GuardsCountPresenter;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IGuardsCountView;
import com.nd.sdp.android.guard.view.fragment.MyGuardsFragment;
import com.nd.sdp.android.guard.view.fragment.MyWatchersFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 主界面包含两个fragment ”我关注的“和"关注我的"
 */
public class GuardsActivity extends LoadAndRetryActivity
        implements IGuardsCountView,
        MyGuardsFragment.OnFragmentInteractionListener {
    /**
     * Stays null until initPresenter runs, which is why every lifecycle callback checks it before
     * calling start or finish.
     */
    GuardsCountPresenter guardsCountPresenter;
    //两个tab 按钮
    private RadioGroup mGroup;
    private RadioButton rbtn_guard_to, rbtn_guard_me;
    /**
     * Only manageFragment reads or writes this. The tab listener switches fragments without
     * touching it, so it reflects manageFragment calls only.
     */
    private Fragment fromFragment;
    /**
     * Assigned in initView. getGuardsFragment and getWatchersFragment dereference it, so neither
     * may be called before initView.
     */
    private FragmentManager mFragmentManager;
    private MenuItem mSearchMenuItem;

    private View rlytbg;

    //想买
    private LinearLayout howManyLlyt;
    private TextView tvWanted, tvToSee;

    public GuardsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads the list background drawable into the root view through the LocalViewBgSet helper.
     */
    @Override
    protected void setBg() {
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter() {
        guardsCountPresenter = new GuardsCountPresenter(this);
    }

    /**
     * Restarting on each resume refetches the counts and wisher summary whenever the screen comes
     * back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != guardsCountPresenter) {
            guardsCountPresenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != guardsCountPresenter) {
            guardsCountPresenter.finish();
        }
    }

    /**
     * Relies on mGroup, the two radio buttons and tvToSee having been found in initView.
     */
    @Override
    protected void initEvent() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group, which carries the same value as checkedId.
                int rbtn_id = group.getCheckedRadioButtonId();
                // Any id other than the "guard to" button, including -1 when nothing is checked,
                // falls into the watchers branch below.
                if (R.id.rbtn_guard_to == rbtn_id) {
                    rbtn_guard_to.setBackgroundResource(R.drawable.guard_guards_left_selected_bg);
                    rbtn_guard_to.setTextColor(getResources().getColor(R.color.guard_guards_tab_text_color));
                    rbtn_guard_me.setBackgroundResource(R.drawable.guard_guards_right_bg);
                    rbtn_guard_me.setTextColor(Color.WHITE);
                    // Both fragments are fetched through the tag lookup, so an instance added
                    // earlier is reused rather than created twice.
                    Fragment myF = getGuardsFragment();
                    Fragment myW = getWatchersFragment();
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    // An added fragment is only shown. A new one is added with MENU_GUARD_MGMT so
                    // the next lookup finds it.
                    if (myF.isAdded()) {
                        ft.hide(myW).show(myF);
                    } else {
                        ft.hide(myW).add(R.id.frameContent, myF, MENU_GUARD_MGMT);
                    }
                    // Allowing state loss lets the switch commit even after onSaveInstanceState.
                    // The change may then be lost if the activity is restored.
                    ft.commitAllowingStateLoss();

                    StatisticsHelper.collectSwitchToMyGuardedPeople(getApplicationContext());
                } else {
                    rbtn_guard_to.setBackgroundResource(R.drawable.guard_guards_left_bg);
                    rbtn_guard_to.setTextColor(Color.WHITE);
                    rbtn_guard_me.setBackgroundResource(R.drawable.guard_guards_right_selected_bg);
                    rbtn_guard_me.setTextColor(getResources().getColor(R.color.guard_guards_tab_text_color));
                    Fragment myF = getGuardsFragment();
                    Fragment myW = getWatchersFragment();
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    // Mirrors the branch above: reuse the added watcher fragment, or add it under
                    // MENU_WATCHER_MGMT.
                    if (myW.isAdded()) {
                        ft.hide(myF).show(myW);
                    } else {
                        ft.hide(myF).add(R.id.frameContent, myW, MENU_WATCHER_MGMT);
                    }
                    ft.commitAllowingStateLoss();

                    StatisticsHelper.collectSwitchToMyGuards(getApplicationContext());
                }
            }
        });
        //“ta还想要”
        tvToSee.setOnClickListener(new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onNoDoubleClick(View v) {
                // The current user's id is sent as a String (uid + ""), under the keys
                // HisWatcherActivity defines. HisWatcherActivity's long read then misses and falls
                // back to the string extra.
                Intent intent = new Intent(GuardsActivity.this, WantedActivity.class);
                intent.putExtra(HisWatcherActivity.USER_ID_KEY, GlobalHelper.getUid() + "");
                intent.putExtra(HisWatcherActivity.USER_NAME_KEY, getString(R.string.guard_my));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_guards);
    }

    @Override
    protected void initView() {
        mGroup = (RadioGroup) findViewById(R.id.rg_guards_tab);
        rbtn_guard_to = (RadioButton) findViewById(R.id.rbtn_guard_to);
        rbtn_guard_me = (RadioButton) findViewById(R.id.rbtn_guard_me);
        // Both tabs show a count of 0 until the presenter reports the real numbers.
        rbtn_guard_to.setText(String.format(getString(R.string.guard_my_count), 0));
        rbtn_guard_me.setText(String.format(getString(R.string.guard_my_guarded_count), 0));

        howManyLlyt = (LinearLayout) findViewById(R.id.ll_how_many);
        tvWanted = (TextView) findViewById(R.id.tv_wanted);
        tvToSee = (TextView) findViewById(R.id.tv_to_see);

        //隐藏掉ActionBar的标题
        ActionBar bar = getSupportActionBar();
        if (null != bar) {
            // The ActionBar can be absent, so the title is cleared only when one exists.
            bar.setTitle("");
        }

        mFragmentManager = getSupportFragmentManager();
        Fragment fragment = getGuardsFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // After recreation the tagged guards fragment is already attached, so it is shown rather
        // than added a second time.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.frameContent, fragment, MENU_GUARD_MGMT);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Does nothing for null or for the fragment already current. Otherwise it hides the previous
     * fragment and adds or shows the target. It adds without a tag, so the tag lookups in
     * getGuardsFragment and getWatchersFragment will not find fragments added here.
     */
    public void manageFragment(Fragment changeToFragment) {
        if (changeToFragment == null || fromFragment == changeToFragment) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (fromFragment != null) {
            ft.hide(fromFragment);
        }
        if (!changeToFragment.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            ft.add(R.id.frameContent, changeToFragment);
        } else {
            // 隐藏当前的fragment，显示下一个
            ft.show(changeToFragment);
        }
        fromFragment = changeToFragment;
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 and order 200. The id 1 is what onOptionsItemSelected matches.
        mSearchMenuItem = menu.add(0, 1, 200, "");
        mSearchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearchMenuItem.setTitle(getString(R.string.guard_search));
        mSearchMenuItem.setIcon(R.drawable.guard_icon_search);
        mSearchMenuItem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsume = true;
        // Request code 100 opens contact search for a result, and onActivityResult handles that
        // code.
        if (item.getItemId() == 1) {
            ToPageHelper.toImContactSearchPageForResult(this, 100);
        } else {
            isConsume = super.onOptionsItemSelected(item);
        }
        return isConsume;
    }

    /**
     * Tag binding the guards fragment inside the fragment manager.
     */
    private static final String MENU_GUARD_MGMT = "GUARD";

    /**
     * Returns the attached fragment found by tag, or a new unattached instance that the caller
     * must add. The cast assumes this tag is only ever used for MyGuardsFragment.
     */
    private MyGuardsFragment getGuardsFragment() {
        MyGuardsFragment guardFragment = (MyGuardsFragment) mFragmentManager.findFragmentByTag(MENU_GUARD_MGMT);
        if (guardFragment == null) {
            guardFragment = new MyGuardsFragment();
        }
        return guardFragment;
    }

    /**
     * Tag binding the watchers fragment inside the fragment manager.
     */
    private static final String MENU_WATCHER_MGMT = "WATCHER";

    private MyWatchersFragment getWatchersFragment() {
        MyWatchersFragment watcherFragment = (MyWatchersFragment) mFragmentManager.findFragmentByTag(MENU_WATCHER_MGMT);
        if (watcherFragment == null) {
            watcherFragment = new MyWatchersFragment();
        }
        return watcherFragment;
    }

    /**
     * Presenter errors are dropped, and the tabs keep whatever counts they last showed.
     */
    @Override
    public void error(Throwable t) {

    }

    @Override
    public void setMyCount(int myCount) {
        // Substitutes the count into the tab label format, e.g. a count of 3 replaces the format
        // argument with 3.
        rbtn_guard_to.setText(String.format(getString(R.string.guard_my_count), myCount));
    }

    @Override
    public void setMyGuardedCount(int myGuardedCount) {
        rbtn_guard_me.setText(String.format(getString(R.string.guard_my_guarded_count), myGuardedCount));
    }

    /**
     * Shows the banner only for a non-null summary with a positive count; null or zero hides it
     * with GONE.
     */
    @Override
    public void setWisherSummary(WisherSummary wisherSummary) {
        if (null != wisherSummary && wisherSummary.getCount() > 0) {
            howManyLlyt.setVisibility(View.VISIBLE);
            // Builds HTML that prints the count in the configured colour, at a larger size. The
            // colour is the int from getColor written in decimal. Only the three-or-more branch
            // uses it.
            String wantBuyNum = "<font color='" + getResources().getColor(R.color.guard_my_wisher_count_color)
                    + "' ><big>" + (wisherSummary.getCount() + "") + "</big></font>";
            String res;
            if (wisherSummary.getCount() == 1) {
                res = getString(R.string.guard_my_wisher_one, wisherSummary.getWisher_name());
            } else if (wisherSummary.getCount() == 2) {
                // Expects exactly the two names joined by "、". For example, "A、B" gives names[0] =
                // "A" and names[1] = "B".
                String[] names = wisherSummary.getWisher_name().split("、");
                res = getString(R.string.guard_my_wisher_two, names[0], names[1]);
            } else {
                res = getString(R.string.guard_my_wisher_three, wisherSummary.getWisher_name(), wantBuyNum);
            }
            // Html.fromHtml is needed so the font and big tags in the formatted string render as
            // styling.
            tvWanted.setText(Html.fromHtml(res));
            //layout之后再判定
            new Handler().postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Runs 100 ms later, on the looper of the thread that called setWisherSummary,
                    // so the views have been laid out and their widths are real.
                    int wantWidth = tvWanted.getWidth();
                    int pwidh = howManyLlyt.getMeasuredWidth();
                    int seeWidth = tvToSee.getWidth();
                    // When the text and the link fill the row, e.g. 300 + 120 >= 400, the text
                    // takes the leftover weight and scrolls as a single-line marquee. Selection
                    // and focus are set because a marquee only scrolls when its view is selected
                    // or focused.
                    if ((wantWidth + seeWidth) >= pwidh) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvWanted.getLayoutParams();
                        layoutParams.width = 0;
                        layoutParams.weight = 1.0f;
                        tvWanted.setLayoutParams(layoutParams);

                        tvWanted.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        tvWanted.setSingleLine(true);
                        tvWanted.setSelected(true);
                        tvWanted.setFocusable(true);
                        tvWanted.setFocusableInTouchMode(true);
                    }
                }
            }, 100);
        } else {
            howManyLlyt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 100, the search started from the menu, is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (100 == requestCode) {
                try {
                    // Any exception here, including one from a null data intent, is caught and
                    // discarded.
                    String uid = data.getStringExtra("uid");
                    // An empty uid shows the invalid-uid toast instead of opening
                    // SearchMyGuardsActivity.
                    if (TextUtils.isEmpty(uid)) {
                        ToastUtil.showToast(this, R.string.guard_error_uid_invalid);
                    } else {
                        Intent intent = new Intent(this, SearchMyGuardsActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    //Empty
                }
            }
        }
        // super runs for every result, so results meant for other requests are still passed to the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the counts through the same presenter start used on resume.
     */
    @Override
    public void onRefresh() {
        if (null != guardsCountPresenter) {
            guardsCountPresenter.start();
        }
    }
}
