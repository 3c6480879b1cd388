/*
 * Shows a course's exercise catalog as an expandable tree flattened into one list, and opens an
 * exercise for a chosen node. onFirstCreate runs the setup once, in this order: it reads the
 * course id, finds the views, builds the adapter over the shared mData list, wires the listeners
 * and registers for bus events. Each resume posts a load that shows the spinner, fetches the
 * catalog and replaces mData with the root's direct children, or shows the empty state when there
 * are none. Expanding a node inserts its children right after it, each one level deeper.
 * Collapsing removes the following deeper rows, and taps record the row's top-level chapter as
 * selected.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.exercise.adapter.CatalogAdapter;
import com.nd.ele.exercise.listener.OnExerciseItemListener;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseCatalog;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.utils.SelectedChapterUtil;
import com.nd.hy.android.lesson.utils.ToastUtil;
import com.nd.hy.android.lesson.view.CommonStateView;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ExerciseCatalogFragment extends BaseCourseFragment {
    /**
     * Read from the arguments in restoreData; it is sent with the catalog request and as the
     * course of every exercise started here.
     */
    private String courseId;

    /**
     * Flat list of the rows currently visible, handed to the adapter when it is built and again
     * through setData after each change, so adapter positions index straight into it.
     */
    private List<CourseCatalog> mData = new ArrayList<>();
    private CatalogAdapter     adapter;

    private CommonStateView    mCommonState;
    private SwipeRefreshLayout srl;
    private RecyclerView       recyclerView;
    /**
     * Wrapper around the state view, shown in place of recyclerView when there is nothing to list
     * or the first load failed.
     */
    private NestedScrollView   mCommonStateLayout;

    public static ExerciseCatalogFragment newInstance(String courseId) {
        ExerciseCatalogFragment exerciseCatalogFragment = new ExerciseCatalogFragment();

        Bundle args = new Bundle();
        // Stored under "course_id", the key restoreData reads back.
        args.putString("course_id", courseId);
        exerciseCatalogFragment.setArguments(args);
        return exerciseCatalogFragment;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Order matters: courseId and the views must be set before the adapter is built, and the
        // adapter and srl must exist before bindListener attaches listeners to them.
        restoreData();
        findViews();
        initRecyclerView();
        bindListener();

        // Paired with the unregister in onDestroy, so scrollToPosition receives events only
        // between first creation and destruction.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_exercise_fragment_exercise_list;
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Reloads on every resume, not just the first; autoGetData skips the request if a refresh
        // is already showing.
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
        adapter = new CatalogAdapter(getActivity(), mData);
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
        adapter.setOnExerciseItemListener(new OnExerciseItemListener() {
            @Override
            public void onLeftIconClick(int position) {
                CourseCatalog courseCatalog = mData.get(position);
                // A leaf row (not scalable) behaves like a row tap and starts its exercise.
                if (!courseCatalog.isScalable()) {
                    startExercise(position);
                }
                else {
                    int curDepth = courseCatalog.getDepth();
                    if (courseCatalog.isExpand()) // 本结点为展开状态
                    {
                        // 封闭状态
                        courseCatalog.setExpand(!courseCatalog.isExpand());
                        // Collapse: scan forward and gather every consecutive row deeper than this
                        // node, i.e. its visible subtree. With rows A(0) at 2, B(1) at 3, C(2) at
                        // 4, D(0) at 5, collapsing A gathers B and C and stops at D.
                        int index = position + 1;

                        List<CourseCatalog> temp = new ArrayList<>();
                        while (index < mData.size()) {
                            CourseCatalog ret = mData.get(index);
                            if (ret.getDepth() <= curDepth) {
                                break;
                            }
                            // Descendants are marked closed, so reopening this node brings back
                            // only its direct children, each shown closed.
                            ret.setExpand(false);
                            temp.add(ret);
                            index++;
                        }
                        mData.removeAll(temp);
                        adapter.setData(mData);
                        adapter.notifyItemChanged(position);
                        // The gathered rows sat contiguously right after position, so one range
                        // removal of temp.size() items matches the list change.
                        adapter.notifyItemRangeRemoved(position + 1, temp.size());

                    }
                    else {
                        courseCatalog.setExpand(!courseCatalog.isExpand());
                        for (CourseCatalog child : courseCatalog.getChild()) {
                            // Depth is reassigned on every expand, because the collapse scan and
                            // findFirstChapter both rely on children being one level deeper than
                            // their parent.
                            child.setDepth(curDepth + 1);
                        }
                        // Children go directly below the parent, in getChild order, so the
                        // inserted range starts at position + 1.
                        mData.addAll(position + 1, courseCatalog.getChild());

                        adapter.setData(mData);
                        adapter.notifyItemChanged(position);
                        adapter.notifyItemRangeInserted(position + 1,
                                                        courseCatalog.getChild().size());

                    }
                }
                // Runs whether the row was opened, expanded or collapsed, recording the row's
                // top-level chapter as selected.
                SelectedChapterUtil.selectChapter(findFirstChapter(position));
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh shows its own spinner, so only the request is started here.
                remoteData();
            }
        });
    }

    /**
     * Scrolls to the first visible row whose id matches the event's "chapter_id". A chapter hidden
     * under a collapsed parent is not in mData, so nothing scrolls.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.ListViewScrollToPosition")
    private void scrollToPosition(MapScriptable mapScriptable) {
        if (mapScriptable == null) {
            return;
        }
        String chapterId = (String) mapScriptable.get("chapter_id");

        for (int i = 0; i < mData.size(); i++) {
            CourseCatalog node = mData.get(i);
            if (node.getId().equals(chapterId)) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    //开始练习
    private void startExercise(int position) {
        CourseCatalog courseCatalog = mData.get(position);
        // A zero or negative question count shows a toast instead of opening the exercise.
        if (courseCatalog.getQuestionCount() <= 0) {
            ToastUtil.showSignToast(R.string.ele_exercise_exercise_count_zero);
        }
        else {
            // The exercise is tagged by catalogue with this node's id and titled with its name.
            StartExerciseActivity.startActivity(getActivity(),
                                                new StartExerciseParam.Builder().setCourseId(
                                                                courseId)
                                                        .setTitle(courseCatalog.getName())
                                                        .setTagType("catalogue")
                                                        .setTagValue(courseCatalog.getId())
                                                        .build());
        }
        // Runs even when the exercise could not start, so the chapter selection still follows the
        // tap.
        SelectedChapterUtil.selectChapter(findFirstChapter(position));
    }

    /**
     * Walks backward from position to the nearest depth-0 row and returns its id, or null if none
     * is at or above it. Expanded children always sit after their parent, so for rows A(0), B(1),
     * C(2) and position 2 the walk visits C, B, A and returns A's id.
     */
    private String findFirstChapter(int position) {
        for (int i = position; i >= 0; i--) {
            CourseCatalog courseCatalog = mData.get(i);
            if (courseCatalog.getDepth() == 0) {
                return courseCatalog.getId();
            }
        }
        return null;
    }

    private void autoGetData() {
        // Posted to the layout's queue so it runs after pending view work. The isRefreshing check
        // keeps a resume during an ongoing load from sending a second request.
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

        ServiceManager.INSTANCE.getGatewayClient()
                .getCourseCatalog(courseId)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<CourseCatalog>() {
                    @Override
                    public void call(CourseCatalog courseCatalog) {
                        // On success all rows are replaced by the root's direct children, which
                        // drops any expansion the user had made; a null or empty child list
                        // switches to the empty state.
                        onRefreshComplete();
                        mData.clear();
                        List<CourseCatalog> catalog = courseCatalog.getChild();
                        if (catalog != null && !catalog.isEmpty()) {
                            mData.addAll(catalog);
                            mCommonStateLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        else {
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
                        // On error the spinner stops. Old rows stay as they were; with no rows the
                        // load failure is shown.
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
