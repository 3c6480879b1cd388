/*
 * A page with no data of its own. BaseActivity.onCreate calls onBasicCreate to set the layout,
 * then afterCreate to title the toolbar and make its navigation button close the page.
 */
package com.nd.pbl.vipcomponent.giving;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.pbl.vipcomponent.R;
import com.nd.pbl.vipcomponent.base.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The giving records page, opened from the giving page's menu; its title and a back button.
 */
public class VipGivingActivity extends BaseActivity {

    public VipGivingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vip_component_activity_giving);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Looked up only after onBasicCreate has set the content; before that the toolbar view
        // would not exist and findView would return null.
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle(R.string.vip_component_activity_vip_giving_record_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
