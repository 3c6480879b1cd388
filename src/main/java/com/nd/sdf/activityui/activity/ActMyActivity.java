package com.nd.sdf.activityui.activity;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;

import java.util.List;

/**
 * A user's activities (uid extra), as the page actMyList opens it.
 */
public class ActMyActivity extends ActListActivity {

    @Override
    protected int titleRes() {
        return R.string.act_my_title;
    }

    @Override
    protected List<ActDao.Activity> load(ActDao dao) throws Exception {
        return dao.listOfUser(getIntent().getLongExtra(ActiveComponent.PARAM_UID, 0L));
    }
}
