/*
 * Lists invite ways from a string array and maps the tapped position to an action. The choices are
 * opening the QR code screen, opening an SMS composer filled with the shareSMS text, or sending a
 * share link through the app chooser. The text and link come from the component's static property
 * map, which may be null. The back arrow follows the showBack extra, false by default.
 */
package com.nd.sdp.android.inviting.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.R;

/**
 * The ways to invite: the QR code screen, a text message, or the link shared to another app.
 * The back arrow shows when the page was opened with showBack.
 */
public class InvitingListActivity extends SocialBaseCompatActivity {

    /**
     * These positions follow the order of the inviting_ways array; any other position does
     * nothing.
     */
    private static final int ITEM_QR = 0;
    private static final int ITEM_SMS = 1;
    private static final int ITEM_LINK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.inviting_title);
            actionBar.setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("showBack", false));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.lvInviting);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.inviting_ways)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onWayClick(position);
            }
        });
    }

    private void onWayClick(int position) {
        if (position == ITEM_QR) {
            startActivity(new Intent(this, InvitingByCodeActivity.class));
        } else if (position == ITEM_SMS) {
            // smsto: with no number opens messaging with no recipient; sms_body carries the
            // filled-in text, which is null when the key is missing.
            Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:"));
            intent.putExtra("sms_body", property("shareSMS"));
            startActivity(intent);
        } else if (position == ITEM_LINK) {
            String link = property("ServerShareJumpWebURL");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Prefers ServerShareJumpWebURL and falls back to shareJumpWebURL only when the first
            // is null.
            intent.putExtra(Intent.EXTRA_TEXT, link != null ? link : property("shareJumpWebURL"));
            // The chooser is titled with the page title and asks for the target app on each share.
            startActivity(Intent.createChooser(intent, getString(R.string.inviting_title)));
        }
    }

    /**
     * Null when the map is missing or has no such key.
     */
    private static String property(String key) {
        return InvitingComponent.mPropertyMap == null ? null : InvitingComponent.mPropertyMap.get(key);
    }
}
