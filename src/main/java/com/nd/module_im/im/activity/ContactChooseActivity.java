package com.nd.module_im.im.activity;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * The contact chooser (cmp://com.nd.social.im/contact_choose) in its shortest form: the group
 * member picker listing the users of the signed-in user's organisation, read through the user
 * centre; a tap hands back RESULT_OK with the user's id as the text extra "uid".
 */
public class ContactChooseActivity extends GroupMemberAtActivity {

    @Override
    protected void loadMembers() {
        show(new Callable<JSONArray>() {
            @Override
            public JSONArray call() throws Exception {
                long orgId = UCManager.getInstance().getCurrentUser().getOrganization().getOrgId();
                JSONArray users = new JSONArray();
                for (User user : UCDaoFactory.getInstance().newUserDao(true).list(orgId, 0, 0, 0)) {
                    users.put(new JSONObject().put("uid", String.valueOf(user.getUid())).put("name", user.getNickName()));
                }
                return users;
            }
        }, R.string.im_contact_choose_failed);
    }
}
