/*
 * Lists a course's knowledge points as a flat list and opens an exercise for a tapped point.
 * onFirstCreate reads the course id, finds the views, builds the adapter over the shared mData
 * list and wires the listeners. Each resume posts a load that shows the spinner, fetches the
 * points and replaces mData, switching to the empty state when none come back. A failed load keeps
 * the previous rows and shows the failure only when there are none.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.exercise.adapter.KnowledgeAdapter;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseKonwledge;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.utils.ToastUtil;
import com.nd.hy.android.lesson.view.CommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ExerciseKnowledgeFragment extends BaseCourseFragment {

    /**
     * Read from the arguments; it is sent with the knowledge request and as the course of each
     * exercise started here.
     */
    private String courseId;

    /**
     * Rows on screen, handed to the adapter at construction and again after each load, so click
     * positions index straight into it.
     */
    private List<CourseKonwledge> mData = new ArrayList<>();
    private KnowledgeAdapter adapter;

    private SwipeRefreshLayout srl;
    private RecyclerView recyclerView;

    private CommonStateView mCommonState;
    /**
     * Wrapper around the state view, shown instead of the list when it is empty or the first load
     * failed.
     */
    private NestedScrollView mCommonStateLayout;

    public static ExerciseKnowledgeFragment newInstance(String courseId) {
        ExerciseKnowledgeFragment exerciseKnowledgeFragment = new ExerciseKnowledgeFragment();

        Bundle args = new Bundle();
        // Stored under "course_id", the key restoreData reads back.
        args.putString("course_id", courseId);
        exerciseKnowledgeFragment.setArguments(args);
        return exerciseKnowledgeFragment;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // courseId and the views must be ready before the adapter is built, and the adapter and
        // srl before listeners attach to them.
        restoreData();
        findViews();
        initRecyclerView();
        bindListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_exercise_fragment_exercise_list;
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Reloads on every resume; autoGetData skips it while a refresh is already running.
        autoGetData();
    }

    private void restoreData() {
        courseId = getArguments().getString("course_id");
    }

    private void findViews() {
        recyclerView = findViewCall(R.id.recyclerView);
        srl = findViewCall(R.id.srl);
        mCommonState = findViewCall(R.id.ele_common_state);
        mCommonStateLayout = findViewCall(R.id.note_state_layout);
    }

    private void initRecyclerView() {
        adapter = new KnowledgeAdapter(getActivity(), mData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        srl.setColorSchemeResources(R.color.color14);
    }

    private void bindListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startExercise(position);
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                remoteData();
            }
        });
    }

    //开始练习
    private void startExercise(int position) {
        CourseKonwledge courseKonwledge = mData.get(position);
        // A zero or negative question count shows a toast instead of starting the exercise.
        if (courseKonwledge.getQuestionCount() <= 0) {
            ToastUtil.showSignToast(R.string.ele_exercise_exercise_count_zero);
        }
        else {
            // The exercise is tagged by knowledge point with the item's id and titled with its
            // title.
            StartExerciseActivity.startActivity(getActivity(), new StartExerciseParam.Builder()
                    .setCourseId(courseId)
                    .setTitle(courseKonwledge.getTitle())
                    .setTagType("knowledge_points")
                    .setTagValue(courseKonwledge.getId())
                    .build());
        }
    }

    private void autoGetData() {
        // Posted so it runs after pending view work; the isRefreshing check avoids a second
        // request when resuming during a load.
        srl.post(new Runnable() {
            @Override
            public void run() {
                if (!srl.isRefreshing()) {
                    startRefresh();
                    remoteData();
                }
            }
        });
    }

    /**
     * 远程拉去数据
     */
    private void remoteData() {
        // Swipe refreshes call this directly, since the layout already shows its spinner.
        ServiceManager.INSTANCE.getGatewayClient().getCourseKnowledge(courseId)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<List<CourseKonwledge>>() {
                    @Override
                    public void call(List<CourseKonwledge> courseKonwledge) {
                        onRefreshComplete();
                        mData.clear();
                        // A null or empty response clears the rows and shows the empty state
                        // rather than the list.
                        if (courseKonwledge != null && !courseKonwledge.isEmpty()) {
                            mData.addAll(courseKonwledge);
                            mCommonStateLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mCommonStateLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mCommonState.showEmpty();
                        }
                        adapter.setData(mData);
                        // A full refresh is signalled because the whole list was replaced.
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the spinner stops. The previous rows stay on screen; with no
                        // rows the load failure is shown.
                        onRefreshComplete();
                        if (mData.isEmpty()) {
                            mCommonStateLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mCommonState.showLoadFail();
                        }
                    }
                });
    }

    /**
     * 显示Loading
     */
    private void startRefresh() {
        srl.setRefreshing(true);
    }

    /**
     * 更新完成
     */
    private void onRefreshComplete() {
        srl.setRefreshing(false);
    }
}
