/*
 * Shows a course catalogue as an expandable tree, flattened into one list. Data is fetched from
 * the gateway client on every resume and on swipe-to-refresh, and mData is replaced with the root
 * catalogue's direct children. Tapping a row starts an exercise tagged "catalogue", and so does
 * the left icon of a leaf. The left icon of a branch expands it by inserting its children right
 * after it, or collapses it by removing the deeper rows that follow. mData is shared with
 * CatalogAdapter: after each change it is passed back through setData, followed by the matching
 * notify call.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.adapter.CatalogAdapter;
import com.nd.ele.exercise.listener.OnExerciseItemListener;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseCatalog;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CatalogFragment extends BaseFragment {

    /**
     * The visible rows in display order; a row owns the consecutive rows after it that have a
     * greater depth.
     */
    private List<CourseCatalog> mData = new ArrayList<>();
    private CatalogAdapter adapter;
    private String courseId;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout srl;

    public static CatalogFragment newInstance(String courseId) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: courseId has to be read before any load; the views have to be found
        // before the adapter and the refresh colours are set; and the adapter has to exist before
        // listeners are attached to it.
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
        autoGetData();
    }

    private void restoreData() {
        // A fragment built without newInstance has no arguments bundle, and this call then throws.
        courseId = getArguments().getString("course_id");
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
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
            public void onItemClick(View convertView, int position) {
                startExercise(position);
            }
        });

        adapter.setOnExerciseItemListener(new OnExerciseItemListener() {
            @Override
            public void onLeftIconClick(int position) {
                CourseCatalog catalog = mData.get(position);
                // A row that cannot expand treats its icon like a row tap.
                if (!catalog.isScalable()) {
                    startExercise(position);
                    return;
                }
                int curDepth = catalog.getDepth();
                //收起
                if (catalog.isExpand()) {
                    catalog.setExpand(!catalog.isExpand());
                    List<CourseCatalog> tempList = new ArrayList<>();
                    int tempIndex = position;
                    // Example: with depths [0,1,2,1,0], collapsing position 0 scans indices 1 to
                    // 3, stops at index 4 (depth 0, not deeper), and removes three rows. Nested
                    // rows are also marked closed, so reopening the parent shows them collapsed.
                    for (int i = tempIndex + 1; i < mData.size(); i++) {
                        CourseCatalog temp = mData.get(i);
                        if (temp.getDepth() > curDepth) {
                            temp.setExpand(false);
                            tempList.add(temp);
                        } else {
                            break;
                        }
                    }
                    mData.removeAll(tempList);
                    adapter.setData(mData);
                    adapter.notifyItemChanged(tempIndex);
                    // The row itself is refreshed to redraw its icon; then the removed block after
                    // it is reported, e.g. start 1 and count 3 in the example above.
                    adapter.notifyItemRangeRemoved(tempIndex + 1, tempList.size());
                } else {
                    //展开
                    catalog.setExpand(!catalog.isExpand());
                    for (CourseCatalog temp : catalog.getChild()) {
                        // Children get their depth from the parent on each expansion, so the
                        // collapse scan above can find them later.
                        temp.setDepth(curDepth + 1);
                    }
                    mData.addAll(position + 1, catalog.getChild());

                    adapter.setData(mData);
                    adapter.notifyItemChanged(position);
                    // Example: expanding position 2 with three children inserts them at positions
                    // 3 to 5 and reports an insert of 3 starting at 3.
                    adapter.notifyItemRangeInserted(position + 1, catalog.getChild().size());
                }
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                remoteData();
            }
        });
    }

    private void startExercise(int position) {
        CourseCatalog catalog = mData.get(position);
        // A count of zero or less shows a message instead of opening the exercise screen.
        if (catalog.getQuestionCount() <= 0) {
            showMessage(R.string.ele_exercise_exercise_count_zero);
        } else {
            StartExerciseParam param = new StartExerciseParam.Builder()
                    .setCourseId(courseId)
                    .setTitle(catalog.getName())
                    .setTagType("catalogue")
                    .setTagValue(catalog.getId())
                    .build();
            StartExerciseActivity.startActivity(getActivity(), param);
        }
    }

    private void autoGetData() {
        // post runs the load after the current message, once the view is attached; the
        // isRefreshing check skips it when a swipe refresh is already under way.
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
        ServiceManager.INSTANCE.getGatewayClient().getCourseCatalog(courseId)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<CourseCatalog>() {
                    @Override
                    public void call(CourseCatalog catalog) {
                        onRefreshComplete();
                        // On success the list is always cleared, so a catalogue with no children
                        // leaves an empty list. Rows expanded before the refresh are replaced by
                        // fresh, collapsed top-level rows. On failure mData is left as it was.
                        mData.clear();
                        List<CourseCatalog> data = catalog.getChild();
                        if (data != null && !data.isEmpty()) {
                            mData.addAll(data);
                        }
                        adapter.setData(mData);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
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
