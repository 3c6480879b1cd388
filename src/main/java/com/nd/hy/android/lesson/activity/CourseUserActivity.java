/*
 * Lists the user ids enrolled in the course given by the intent's course_id. The store's enrolled
 * stream is fetched on an io thread and answered on the main thread. The answer fills a simple
 * list and switches the state view between loading, empty, content and failed.
 */
package com.nd.hy.android.lesson.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.view.CommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Who studies a course (course_id in the extras): the users enrolled in it.
 */
public class CourseUserActivity extends AppCompatActivity {
    /**
     * Held so that onDestroy can cancel a request that is still running.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_lesson_activity_course_user);
        final CommonStateView stateView = (CommonStateView) findViewById(R.id.ele_view_state);
        final ListView users = (ListView) findViewById(R.id.lv_course_users);
        stateView.showLoading();
        // The store is keyed by the course id, the current user's id and a null third argument.
        // The subscription is kept so it can be cancelled later.
        mSubscription = BatchResultVoBusinessCourseUserVoStore.get(getIntent().getStringExtra("course_id"), UCManagerUtil.getUserId(), null)
                .enrolled()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BatchResultVoBusinessCourseUserVo>>() {
                    @Override
                    public void call(List<BatchResultVoBusinessCourseUserVo> list) {
                        List<String> ids = new ArrayList<String>();
                        for (BatchResultVoBusinessCourseUserVo user : list) {
                            // Only the user id of each enrolment is shown; the adapter displays
                            // each id's text as a row.
                            ids.add(user.getUserId());
                        }
                        users.setAdapter(new ArrayAdapter<String>(CourseUserActivity.this,
                                android.R.layout.simple_list_item_1, ids));
                        // An empty answer shows the empty state rather than a blank list.
                        if (ids.isEmpty()) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error in the request or in the mapping ends the stream here and
                        // shows the load-failed state.
                        stateView.showLoadFail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Unsubscribing stops a late answer from touching the views of a destroyed activity.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
