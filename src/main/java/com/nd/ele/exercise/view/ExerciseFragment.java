/*
 * The course home screen, with a title, an accuracy ring, a done/total count, a two-tab pager
 * (chapter catalogue and knowledge) and a smart exercise button. The course id and title come from
 * the host activity's intent extras. On each ready-resume, the user's tag statistics for the
 * course are fetched; they fill in the ring and the count and cache totalQuestion. When tapped,
 * the button first waits for that fetch if totalQuestion is still -1; otherwise it creates a smart
 * exercise session and opens it through StartExerciseUtil. Only the button's pending request is
 * kept in mStartSubscription, so onDestroy can cancel it.
 */
package com.nd.ele.exercise.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.hy.ele.common.widget.CommonRingProgressBar;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ExerciseFragment extends BaseFragment {
    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_COURSE_TITLE = "course_title";

    //UI
    private ImageView ivBack;
    private TextView tvTitle;
    private CommonRingProgressBar progressBar;
    private TextView tvAccuracy;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvHasDone;
    private Button btnSmartExercise;
    private ProgressBar pbLoading;

    private String courseId;
    private String courseTitle;
    private ExerciseListAdapter mAdapter;
    /**
     * -1 means the statistics have not loaded yet. It stays -1 for guests and after a failed load,
     * so the next tap fetches again.
     */
    private int totalQuestion = -1;
    /** The button's pending start (its stats load, then its session), cancelled at onDestroy. */
    private Subscription mStartSubscription;

    public static ExerciseFragment newInstance(){
        return new ExerciseFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        restoreData();
        findViews();
        initViews();
        initViewPager();
        bindListeners();
    }

    @Override
    protected void onReadyResume(){
        super.onReadyResume();
        // The stats load is skipped until the views have been looked up. The loading state is
        // always reset, so on return from an exercise the button is enabled again.
        if(tvAccuracy != null) {
            remoteData(false);
        }
        resetLoadingState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_main;
    }

    private void restoreData() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null for an intent with no extras, and this line would then throw.
        courseId = bundle.getString(KEY_COURSE_ID);
        courseTitle = bundle.getString(KEY_COURSE_TITLE);
    }

    private void findViews() {
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        progressBar = (CommonRingProgressBar) this.findViewById(R.id.rp_progress);
        tvAccuracy = (TextView) this.findViewById(R.id.tv_accuracy);
        tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);

        tvHasDone = (TextView) this.findViewById(R.id.tv_has_done);
        btnSmartExercise =(Button) this.findViewById(R.id.btn_smart_exercise);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
    }

    private void initViews() {
        tvTitle.setText(courseTitle);
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() !=null) {
                    getActivity().onBackPressed();
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        btnSmartExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a tap before the stats arrive disables the button and runs
                // remoteData(true); its success handler then starts the session if the count is
                // above zero.
                if(totalQuestion == -1) {
                    showLoading();
                    btnSmartExercise.setEnabled(false);
                    remoteData(true);
                }else if(totalQuestion <= 0) {
                    showMessage(R.string.ele_exercise_exercise_count_zero);
                }else {
                    createSession();
                }
            }
        });
    }

    private void createSession(){
        // The button stays disabled until the request succeeds or fails, so repeated taps cannot
        // start more than one session.
        btnSmartExercise.setEnabled(false);
        showLoading();
        mStartSubscription = ServiceManager.INSTANCE.getApiClient().createSession(ParamConvertUtil.getSmartExerciseParam(courseId))
                .compose(applyIoSchedulers())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession session) {
                        resetLoadingState();
                        StartExerciseUtil.startExercise(getActivity(), new JumpExerciseParam(0, session.getSessionId(), courseId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        resetLoadingState();
                        showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    private void remoteData(final boolean isCreateSession) {
        // A guest gets no request; only a button-triggered call has a spinner to clear, and
        // totalQuestion stays -1.
        if (!UCManagerUtil.isUserLogin()) {
            // A guest has no numbers to load (the course plugin checks the same).
            if (isCreateSession) {
                resetLoadingState();
            }
            return;
        }
        Subscription subscription = ServiceManager.INSTANCE.getApiClient()
                .getUserCourseTagStat(Long.parseLong(UCManagerUtil.getUserId()), courseId, "course", courseId)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<UserCourseTagStat>() {
                    @Override
                    public void call(UserCourseTagStat userCourseTagStat) {
                        totalQuestion = userCourseTagStat.getQuestionCount();
                        int accuracy;
                        // A zero count gives 0 instead of dividing by zero. Otherwise the
                        // percentage is truncated by integer division: 7 right out of 9 gives 700
                        // / 9 = 77.
                        if (userCourseTagStat.getQuestionCount() == 0) {
                            accuracy = 0;
                        } else {
                            accuracy = userCourseTagStat.getRightQuestionCount() * 100 / userCourseTagStat.getQuestionCount();
                        }

                        progressBar.setProgress(accuracy);
                        tvAccuracy.setText(String.valueOf(accuracy));

                        // With nothing done, only the total is shown; otherwise the total/done
                        // string is built with the done count highlighted.
                        if(userCourseTagStat.getDoneQuestionCount() == 0) {
                            tvHasDone.setText(String.format(getString(R.string.ele_exercise_exercise_total),
                                    userCourseTagStat.getQuestionCount()));
                        } else {
                            tvHasDone.setText(getExerciseCountString(String.valueOf(userCourseTagStat.getQuestionCount()),
                                    String.valueOf(userCourseTagStat.getDoneQuestionCount())));
                        }
                        // Only a button-triggered load goes on to create the session; a resume
                        // load just refreshes the display.
                        if(isCreateSession){
                            if(totalQuestion > 0) {
                                createSession();
                            }else {
                                resetLoadingState();
                                showMessage(R.string.ele_exercise_exercise_count_zero);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors in a resume load are silent; only a load started by the button
                        // reports the failure and re-enables the button.
                        if(isCreateSession) {
                            resetLoadingState();
                            showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                        }
                    }
                });
        // Resume loads are not stored here, so onDestroy cancels only the button's chain;
        // createSession later replaces this reference with the session request.
        if (isCreateSession) {
            mStartSubscription = subscription;
        }
    }

    @Override
    public void onDestroy() {
        if (mStartSubscription != null) {
            mStartSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initViewPager() {
        mAdapter = new ExerciseListAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private SpannableString getExerciseCountString(String total, String have) {
        String str = String.format(getString(R.string.ele_exercise_exercise_total_done), total, have);
        // lastIndexOf takes the final match, so with total "12" and done "2" the highlight lands
        // on the done count when it is printed last, not on the 2 inside 12.
        int haveIndex = str.lastIndexOf(have);
        SpannableString sp = new SpannableString(str);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ele_exercise_yellow_common)),
                haveIndex, haveIndex + have.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private class ExerciseListAdapter extends FragmentPagerAdapter {
        /**
         * The titles are indexed by pager position and must stay in the same order as the
         * fragments added to mData.
         */
        private final int[] mTitle = {
                R.string.ele_exercise_classify_by_chapter,
                R.string.ele_exercise_classify_by_knowledge
        };

        public ExerciseListAdapter(FragmentManager fm) {
            super(fm);
        }

        private List<Fragment> mData = new ArrayList<>();

        {
            mData.clear();
            mData.add(CatalogFragment.newInstance(courseId));
            mData.add(KnowledgeFragment.newInstance(courseId));
        }

        @Override
        public Fragment getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitle[position]);
        }
    }

    private void showLoading(){
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        // The null checks let resetLoadingState run from onReadyResume even when the views have
        // not been found.
        if(pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    private void resetLoadingState(){
        hideLoading();
        if(btnSmartExercise != null) {
            btnSmartExercise.setEnabled(true);
        }
    }
}
