/*
 * Binds each BuyInfo to a guard_wanted_item row, showing the wisher's name, organization and
 * avatar, and reports avatar taps through the adapter's child-click mechanism.
 */
package com.nd.sdp.android.guard.view.adapter;

import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseViewHolder;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 想要买的人列表adapter
 */
public class WantedAdapter extends AdvanceBaseQuickAdapter<BuyInfo, AdvanceBaseViewHolder> {

    public WantedAdapter(List<BuyInfo> data) {
        super(R.layout.guard_wanted_item, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, BuyInfo buyInfo) {
        baseViewHolder.setText(R.id.guard_user_name_tv, buyInfo.getWisherUserName())
                .setText(R.id.guard_org_tv, buyInfo.getWisherUserOrg())
                .addOnClickListener(R.id.guard_buy_item_avatar_iv);
        // The avatar is looked up by the wisher's uid, not the wanted person's uid.
        ContentServiceAvatarManager.displayAvatar(buyInfo.getWisherUid(), (ImageView) baseViewHolder.getView(R.id.guard_buy_item_avatar_iv));
    }
}
