/*
 * Lists the first 20 users the signed-in user met and opens WeMeetActivity on a tap. The loaded
 * page is kept in mPage, so the click handler can pass on the tapped user and the users after it,
 * the total count, and whether this page already holds every user. List rows and mPage.items are
 * in the same order, which lets a row position index into items.
 */
package com.nd.photomeet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.injection.Dagger;
import com.nd.photomeet.sdk.dao.MeetDao;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;

/**
 * The users I met; a tap opens the pager of them at that user.
 */
public class MyMeetActivity extends AppCompatActivity {

    /**
     * Null until the request succeeds. Rows are added only after it is set, so a tap always finds
     * it set.
     */
    private MeetDao.MeetPage mPage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMeetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_list_activity);
        ((TextView) findViewById(R.id.tv_photomeet_list_title)).setText(R.string.photomeet_my_meet);
        final ListView list = (ListView) findViewById(R.id.lv_photomeet_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 5 users loaded and a tap on row 2, users holds positions 2, 3 and 4, so the
                // pager opens at the tapped user. The copy is needed because subList is only a
                // view and the extra takes an ArrayList.
                ArrayList<UserInfo> users = new ArrayList<>(mPage.items.subList(position, mPage.items.size()));
                Intent intent = new Intent(MyMeetActivity.this, WeMeetActivity.class);
                intent.putParcelableArrayListExtra(WeMeetActivity.DATA, users);
                intent.putExtra(WeMeetActivity.TOTAL_MOUNT, mPage.count);
                // True when this page holds the whole total: 12 items of count 12 give true, and
                // 20 of 35 give false.
                intent.putExtra(WeMeetActivity.LOAD_ALL_DATA, mPage.items.size() >= mPage.count);
                startActivity(intent);
            }
        });
        new RequestCommand<MeetDao.MeetPage>() {
            @Override
            public MeetDao.MeetPage execute() throws Exception {
                // Only the first page is fetched here: offset 0, up to 20 users.
                return Dagger.instance.photoMeetCmp().meetDao().getMeets(PhotoMeetComponent.getUserId(), 0, 20);
            }
        }.post(new CommandCallback<MeetDao.MeetPage>() {
            @Override
            public void onSuccess(MeetDao.MeetPage page) {
                mPage = page;
                for (UserInfo user : page.items) {
                    adapter.add(user.getNickName());
                }
            }

            @Override
            public void onFail(Exception e) {
                ((TextView) findViewById(R.id.tv_photomeet_list_title)).setText(R.string.photomeet_load_error);
            }
        });
    }
}
