/*
 * Lists whom to mention in a group chat and returns the tapped one's uid to the caller that
 * started it for a result. The uid and name lists stay in step by index: the adapter shows the
 * names, and a tap returns the uid at the same position. loadMembers adds the first row and
 * supplies a loader. show runs that loader on the io scheduler and appends the rows on the main
 * thread. The subscription ends in onDestroy. Subclasses replace loadMembers to list other people
 * through the same show.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks whom to mention ("@") in a group chat: everyone ("all") or one member of the group, read
 * from the group service (GROUP_URL of com.nd.social.im) at groups/{gid}/members as
 * {"items": [{"uid", "name"}]}. The result carries the uid under EXTRA_UID.
 */
public class GroupMemberAtActivity extends CommonBaseCompatActivity {

    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_UID = "uid";
    public static final String AT_ALL = "all";

    /**
     * Parallel to mNames: position i of both lists is one row, so the two must only grow together.
     */
    private final List<String> mUids = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    /**
     * The adapter is backed directly by mNames, so changes to that list show only after
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    public static void startActivity(Activity activity, long groupId, int requestCode) {
        Intent intent = new Intent(activity, GroupMemberAtActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_member_at_activity);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        ListView list = (ListView) findViewById(R.id.lv_group_members);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mUids because the adapter shows mNames in the same order;
                // with this class's loadMembers, row 0 returns AT_ALL.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_UID, mUids.get(position)));
                finish();
            }
        });
        loadMembers();
    }

    /** Everyone ("all") first, then the group's members. */
    protected void loadMembers() {
        // The everyone row goes in before the request, so it stays first whatever the server
        // returns, and it remains even if the load fails.
        mUids.add(AT_ALL);
        mNames.add(getString(R.string.im_chat_at_all));
        // The group id is 0 when the extra is missing; the request then goes to groups/0/members.
        final long groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        final String base = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im")
                .getProperty("GROUP_URL", "");
        show(new Callable<JSONArray>() {
            @Override
            public JSONArray call() throws Exception {
                String body = new ClientResource(base + "/groups/" + groupId + "/members").get();
                // optJSONArray gives null when "items" is missing or not an array, and onNext then
                // adds nothing.
                return new JSONObject(body).optJSONArray("items");
            }
        }, R.string.im_chat_group_members_failed);
    }

    /** Lists each {"uid", "name"} that load gives (off the main thread); failed is shown when it throws. */
    protected void show(Callable<JSONArray> load, final int failed) {
        mSubscription = Observable.fromCallable(load).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONArray>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the toast is shown; rows already listed, such as everyone, stay and
                        // can still be picked.
                        ToastUtils.display(GroupMemberAtActivity.this, failed);
                    }

                    @Override
                    public void onNext(JSONArray items) {
                        for (int i = 0; items != null && i < items.length(); i++) {
                            JSONObject member = items.optJSONObject(i);
                            String uid = member == null ? "" : member.optString("uid");
                            // Entries that are not objects or have no uid are skipped, and a
                            // member with no name shows its uid instead.
                            if (!uid.isEmpty()) {
                                mUids.add(uid);
                                mNames.add(member.optString("name", uid));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a load that is still running, so its result is not delivered to a destroyed
        // activity's adapter.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
