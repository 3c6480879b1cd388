/*
 * Shows the people to meet now as a plain list of nicknames. onCreate sets up an empty
 * ArrayAdapter, then a RequestCommand fetches the signed-in user's encounters through the shared
 * MeetDao and adds each nickname to the adapter. On failure the list stays empty and the title
 * changes to the load-error text. Rows have no click handling.
 */
package com.nd.photomeet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
 * The people to meet now: the service's encounters for me.
 */
public class EncounterActivity extends AppCompatActivity {

    public static void start(Context context) {
        // NEW_TASK lets callers start this from a context that is not an activity.
        context.startActivity(new Intent(context, EncounterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_list_activity);
        final TextView title = (TextView) findViewById(R.id.tv_photomeet_list_title);
        title.setText(R.string.photomeet_meet);
        // The backing list starts empty. ArrayAdapter.add appends a row and notifies the list
        // view, so rows appear as they are added.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_photomeet_list)).setAdapter(adapter);
        new RequestCommand<MeetDao.MeetPage>() {
            @Override
            public MeetDao.MeetPage execute() throws Exception {
                return Dagger.instance.photoMeetCmp().meetDao().getEncounters(PhotoMeetComponent.getUserId());
            }
        }.post(new CommandCallback<MeetDao.MeetPage>() {
            @Override
            public void onSuccess(MeetDao.MeetPage page) {
                // Only nicknames are kept; the rest of each UserInfo is dropped.
                for (UserInfo user : page.items) {
                    adapter.add(user.getNickName());
                }
            }

            @Override
            public void onFail(Exception e) {
                title.setText(R.string.photomeet_load_error);
            }
        });
    }
}
