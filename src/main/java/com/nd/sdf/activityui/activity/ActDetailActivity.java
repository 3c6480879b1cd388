/*
 * Shows one activity. onCreate reads the ACTIVITY_ID extra, a RequestCommand fetches the activity
 * through ActDao.detail, and the callback fills the title and content views or shows an error.
 */
package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * One activity (ACTIVITY_ID extra), as the page actDetail opens it: its title and text.
 */
public class ActDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_activity);
        final TextView title = (TextView) findViewById(R.id.act_detail_title);
        final TextView content = (TextView) findViewById(R.id.act_detail_content);
        // A missing extra gives null here, and that null is passed to detail as the act_id value.
        final String actId = getIntent().getStringExtra("ACTIVITY_ID");
        new RequestCommand<ActDao.Activity>() {
            @Override
            public ActDao.Activity execute() throws Exception {
                return new ActDao().detail(actId);
            }
        }.post(new CommandCallback<ActDao.Activity>() {
            @Override
            public void onSuccess(ActDao.Activity activity) {
                title.setText(activity.title);
                content.setText(activity.content);
                // The id is offered only after a successful load, so ActiveComponent compares it
                // only with ids that really exist.
                ActiveComponent.compareMaxActivityId(activity.id);
            }

            @Override
            public void onFail(Exception e) {
                // On failure only the title shows the error text; the content view keeps whatever
                // the layout gave it.
                title.setText(R.string.act_load_error);
            }
        });
    }
}
