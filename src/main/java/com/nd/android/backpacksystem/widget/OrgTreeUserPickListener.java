package com.nd.android.backpacksystem.widget;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.ToastHelper2;
import com.nd.android.mycontact.inter.OnOrgTreeResultListner;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * Takes the user picked from the org tree as gift recipient; currentUid, the signed-in
 * user, is the one uid that cannot be picked.
 */
class OrgTreeUserPickListener implements OnOrgTreeResultListner {
	final ClickItemActionDialog dialog;
	final long currentUid;
	
	OrgTreeUserPickListener(ClickItemActionDialog dialog, long currentUid) {
		this.dialog = dialog;
		this.currentUid = currentUid;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void OnResult(User user) {
		if (null == user) {
			 ToastHelper2.show(dialog.activity, R.string.bp_msg_empty_uid);
			 return;
		}
		
		if (currentUid == user.getUid()) {
			ToastHelper2.show(dialog.activity, R.string.bp_can_not_pick_yourself);
			return;
		}
		
		// The send dialog is created once and reused on later picks.
		if (null == dialog.sendDialog) {
			 dialog.sendDialog = new SendItemActionDialog(dialog.activity, R.style.dlg_my_gift);
		}
		
		dialog.sendDialog.showGift(user.getUid(), dialog.item.getItemId(), 
				false);
		dialog.sendDialog.setCanceledOnTouchOutside(true);
		dialog.sendDialog.show();
		
		// Only a valid pick closes this dialog, after the send dialog is shown; empty or self
		// picks keep it open.
		dialog.cancel();
	}
}
