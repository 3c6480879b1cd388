/*
 * Lists the display names of a course's users. onCreate shows the loading state and builds a GET
 * for v1/courses/{course_id}/users on the ecourse host, which runs on an IO thread. On the main
 * thread the response is flattened to names, and the state view switches to empty, content or
 * load-fail. onDestroy unsubscribes so a late response does not touch the views.
 */
package com.nd.hy.android.course.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.course.R;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.lesson.view.CommonStateView;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The classmates of a course (extra "course_id"): the names of the users who study it, from the
 * course gateway.
 */
public class CourseUserActivity extends Activity {
    private static final String COURSE_ID = "course_id";

    private ListView mUserList;
    private CommonStateView mStateView;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_course_user);
        mUserList = (ListView) findViewById(R.id.lv_course_user);
        mStateView = (CommonStateView) findViewById(R.id.ele_view_state);
        // Loading stays on screen until one of the two callbacks below replaces it.
        mStateView.showLoading();
        final String courseId = getIntent().getStringExtra(COURSE_ID);
        mSubscription = Observable.fromCallable(new Callable<Map<String, List<Map<String, Object>>>>() {
            @Override
            public Map<String, List<Map<String, Object>>> call() throws Exception {
                // The host may or may not end in a slash, and the ternary adds one only when it is
                // missing. A host ending in "x" becomes "x/", while one ending in "/" is used as
                // it is, so the path never gets a double slash.
                String host = EleConfigPropertyUtils.getServerHost("ecourse", "host");
                ClientResource resource = new ClientResource((host.endsWith("/") ? host : host + "/")
                        + "v1/courses/${course_id}/users");
                // Fills the ${course_id} placeholder in the path template with the id from the
                // intent.
                resource.bindArgument("course_id", courseId);
                // The response is read as a map of lists of maps; only its "items" list is used
                // below.
                return resource.get(new TypeReference<Map<String, List<Map<String, Object>>>>() {
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, List<Map<String, Object>>>>() {
                    @Override
                    public void call(Map<String, List<Map<String, Object>>> page) {
                        List<String> names = new ArrayList<>();
                        // A null response and a missing "items" key both leave names empty, which
                        // shows the empty state rather than an error.
                        List<Map<String, Object>> items = page == null ? null : page.get("items");
                        if (items != null) {
                            for (Map<String, Object> user : items) {
                                // String.valueOf turns a missing display_name into the text "null"
                                // instead of throwing.
                                names.add(String.valueOf(user.get("display_name")));
                            }
                        }
                        mUserList.setAdapter(new ArrayAdapter<>(CourseUserActivity.this,
                                android.R.layout.simple_list_item_1, names));
                        // The adapter is set in both cases; an empty list shows the empty state in
                        // place of a blank list.
                        if (names.isEmpty()) {
                            mStateView.showEmpty();
                        } else {
                            mStateView.showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception thrown in the callable, whether from the host lookup, the
                        // request or the parsing, arrives here and shows load-fail.
                        mStateView.showLoadFail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach the subscribe; unsubscribing stops callbacks after
        // the views are gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
