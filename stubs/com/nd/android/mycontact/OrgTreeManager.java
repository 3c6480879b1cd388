// Stand-in: the org-tree user picker. There is no org tree here: a dialog asks for the user's
// number and reports that user (or null when the number is not one).
package com.nd.android.mycontact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.nd.android.mycontact.inter.OnOrgTreeResultListner;
import com.nd.smartcan.accountclient.core.User;

public final class OrgTreeManager {

    private static final OrgTreeManager INSTANCE = new OrgTreeManager();

    public static OrgTreeManager getInstance() {
        return INSTANCE;
    }

    public void openOrgTree(Activity activity, long[] selected, final OnOrgTreeResultListner listener) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity).setTitle("User").setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        User user = null;
                        try {
                            user = new User(Long.parseLong(input.getText().toString()));
                        } catch (NumberFormatException e) {
                            user = null;
                        }
                        listener.OnResult(user);
                    }
                }).show();
    }
}
