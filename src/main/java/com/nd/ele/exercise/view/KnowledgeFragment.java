/*
 * Shows the knowledge points of one course in a pull-to-refresh list and starts an exercise for
 * the tapped point. newInstance stores the course id in the arguments, and afterCreate reads it
 * before the views, adapter and listeners are set up. Each resume and each swipe fetch the list
 * from the gateway client. The result refills the one mData list that the adapter and the click
 * handler both index into.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.adapter.KnowledgeAdapter;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseKonwledge;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class KnowledgeFragment extends BaseFragment {

    /**
     * newInstance writes the course id under this key and restoreData reads it back, so both must
     * use the same key.
     */
    private static final String KEY_COURSE_ID = "course_id";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout srl;

    private KnowledgeAdapter adapter;
    /**
     * The adapter is built around this list, and remoteData clears and refills it in place rather
     * than swapping the reference, so a click position always maps to what is shown.
     */
    private List<CourseKonwledge> mData = new ArrayList<>();

    private String courseId;

    /**
     * The id travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, instead of in a plain field that would be lost.
     */
    public static KnowledgeFragment newInstance(String courseId) {
        KnowledgeFragment fragment = new KnowledgeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COURSE_ID, courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initRecyclerView needs the views from findViews, and bindListener
        // needs the adapter that initRecyclerView creates.
        restoreData();
        findViews();
        initRecyclerView();
        bindListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_exercise_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded each time the fragment returns to the foreground, not only when it is
        // first shown.
        autoGetData();
    }

    private void restoreData() {
        // This assumes creation through newInstance; without arguments, getArguments() returns
        // null and this line throws.
        courseId = getArguments().getString(KEY_COURSE_ID);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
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
            public void onItemClick(View view, int pos) {
                // The adapter position is used directly as an index into mData.
                startExercise(pos);
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                remoteData();
            }
        });
    }

    private void startExercise(int index) {
        CourseKonwledge item = mData.get(index);
        // An item with a zero or negative question count only shows a message, so no exercise is
        // started for it.
        if (item.getQuestionCount() <= 0) {
            showMessage(R.string.ele_exercise_exercise_count_zero);
            return;
        }
        // The tag type is fixed to "knowledge_points" and the item id is the tag value, so the
        // exercise covers only that point within courseId.
        StartExerciseParam param = new StartExerciseParam.Builder()
                .setCourseId(courseId)
                .setTitle(item.getTitle())
                .setTagType("knowledge_points")
                .setTagValue(item.getId())
                .build();
        StartExerciseActivity.startActivity(getActivity(), param);
    }

    private void autoGetData() {
        // Posting defers the check until the view's queue runs it. The isRefreshing guard then
        // skips a second load while a swipe-triggered one is still running.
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

    private void remoteData() {
        // The request goes through the base fragment's scheduler transformer, and the two Action1
        // callbacks handle success and failure.
        ServiceManager.INSTANCE.getGatewayClient().getCourseKnowledge(courseId)
                .compose(KnowledgeFragment.this.<List<CourseKonwledge>>applyIoSchedulers())
                .subscribe(new Action1<List<CourseKonwledge>>() {
                    @Override
                    public void call(List<CourseKonwledge> courseKonwledges) {
                        // The spinner stops first. The list is cleared even for a null or empty
                        // result, so an empty response empties the screen.
                        onRefreshComplete();
                        mData.clear();
                        if (courseKonwledges != null && !courseKonwledges.isEmpty()) {
                            mData.addAll(courseKonwledges);
                        }
                        // Because the adapter gets the same mData instance, notifyDataSetChanged
                        // then redraws every row.
                        adapter.setData(mData);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure stops the spinner, keeps the current list and says so.
                        onRefreshComplete();
                        showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    private void startRefresh() {
        srl.setRefreshing(true);
    }

    private void onRefreshComplete() {
        srl.setRefreshing(false);
    }
}
