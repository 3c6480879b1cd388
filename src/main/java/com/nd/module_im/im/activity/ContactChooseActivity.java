package com.nd.module_im.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The contact chooser (cmp://com.nd.social.im/contact_choose) in its shortest form: the users of
 * the signed-in user's organisation, read through the user centre; a tap hands back RESULT_OK
 * with the user's id as the text extra "uid".
 */
public class ContactChooseActivity extends CommonBaseCompatActivity {

    public static final String EXTRA_UID = "uid";

    private final List<String> mUids = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_contact_choose_activity);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        ListView list = (ListView) findViewById(R.id.lv_contacts);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_UID, mUids.get(position)));
                finish();
            }
        });
        mSubscription = Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                long orgId = UCManager.getInstance().getCurrentUser().getOrganization().getOrgId();
                return UCDaoFactory.getInstance().newUserDao(true).list(orgId, 0, 0, 0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(ContactChooseActivity.this, R.string.im_contact_choose_failed);
                    }

                    @Override
                    public void onNext(List<User> users) {
                        for (User user : users) {
                            mUids.add(String.valueOf(user.getUid()));
                            mNames.add(user.getNickName() != null ? user.getNickName() : String.valueOf(user.getUid()));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
