/*
 * Shows the expired items in an ItemLogFragment created in invalid mode, under a header whose left
 * button closes the page.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;
import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.fragment.ItemLogFragment;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * The items that ran out of date.
 */
public class InvalidActivity extends SocialBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_activity_invalid);
        findViewById(R.id.btnHeaderLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On re-creation the fragment manager restores the fragment by itself, so it is added only
        // on first creation. Adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bp_invalid_container, ItemLogFragment.newInstance(true)).commit();
        }
    }
}
