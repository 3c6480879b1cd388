package com.nd.sdf.activityui.activity;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;

import java.util.List;

/**
 * The activities of a scope (scopeType, scopeId extras), as the page actList opens it.
 */
public class MainListActivity extends ActListActivity {

    @Override
    protected int titleRes() {
        return R.string.act_list_title;
    }

    @Override
    protected List<ActDao.Activity> load(ActDao dao) throws Exception {
        return dao.list(getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE),
                getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID));
    }
}
