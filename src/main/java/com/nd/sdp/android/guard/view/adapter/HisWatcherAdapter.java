/*
 * Binds each GuardInfo of a person's watcher list into a guard_his_watcher_item row centred on the
 * watcher. Each row shows the name, avatar, a picture loaded by watcher id, a relation tag, a
 * marker when the watcher is the signed-in user, a state line and the guard level. The user id is
 * read once when the adapter is built and compared with each row's watcher id. Every branch sets
 * visibility both ways because rows are recycled.
 */
package com.nd.sdp.android.guard.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseViewHolder;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HisWatcherAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {

    /**
     * Captured once at construction from GlobalHelper, so an existing adapter does not see a later
     * change of the signed-in user.
     */
    private long uid = GlobalHelper.getUid();

    private DisplayImageOptions options;

    public HisWatcherAdapter(List<GuardInfo> data) {
        super(R.layout.guard_his_watcher_item, data);
        options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, GuardInfo guardInfo) {
        baseViewHolder.setText(R.id.guard_user_name_tv, guardInfo.getWatcherName());

        View buyIv = baseViewHolder.getView(R.id.guard_buy_item_show_iv);
        ViewGroup.LayoutParams lp = buyIv.getLayoutParams();
        lp.width = AdvanceConfig.getPicWidth();
        lp.height = AdvanceConfig.getPicHeight();
        buyIv.setLayoutParams(lp);

        int imgId = R.drawable.guard_photo_image_small;
        // Unlike the buy list, the placeholder follows the watcher's sex rather than the guarded
        // person's. Any value but 1 picks the girl drawable.
        if (guardInfo.getWatcherSex() != 1) {
            imgId = R.drawable.guard_photo_image_small_girl;
        }
        baseViewHolder.setImageResource(R.id.guard_buy_item_show_iv, imgId);

        // The picture is looked up by watcher id. An empty URL leaves the placeholder in place.
        String imgUrl = ImageService.getInstance().getSmallImage(guardInfo.getWatcherId());
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(StringUtil.appendWebp(imgUrl), (RoundedImageView) buyIv, options);
        }

        // Mutual best is checked first, so a row that is both each-best and watcher-best shows
        // only the mutual label. A row that is neither hides the tag.
        if (guardInfo.isEachBest()) {
            baseViewHolder.setVisible(R.id.tv_relation, true);
            baseViewHolder.setText(R.id.tv_relation, R.string.guard_optimal_each);
        } else if (guardInfo.isWatcherBest()) {
            baseViewHolder.setVisible(R.id.tv_relation, true);
            baseViewHolder.setText(R.id.tv_relation, R.string.guard_optimal_to_me);
        } else {
            baseViewHolder.setVisible(R.id.tv_relation, false);
        }

        //mine
        long wid = guardInfo.getWatcherId();
        // For example, watcher id 42 with uid 42 shows iv_mine, and any other watcher id hides it.
        boolean isYou = wid == uid;
        baseViewHolder.setVisible(R.id.iv_mine, isYou);

        // When the type-0 state resource equals the daze string, the text switches to the type-1
        // state resource shown alone. Any other state is shown after the guard_his_status prefix.
        int statusid = guardInfo.getStateResourceIdByType(0);
        if (statusid == R.string.guard_state_daze) {
            baseViewHolder.setText(R.id.tv_guard_state, mContext.getResources().getString(guardInfo.getStateResourceIdByType(1)));
        } else {
            //守护中等字段
            baseViewHolder.setText(R.id.tv_guard_state, mContext.getResources().getString(R.string.guard_his_status) + mContext.getResources().getString(statusid));
        }

        GuardPBLInfo guardPBLInfo = GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
        // The level shows "0" when no PBL info exists for this guard id.
        String level = "0";
        if (guardPBLInfo != null) {
            level = guardPBLInfo.getLevel();
        }
        baseViewHolder.setText(R.id.tv_guard_level, level);
        RoundedImageView ivAvatar = (RoundedImageView) baseViewHolder.getView(R.id.guard_buy_item_avatar_iv);
        ContentServiceAvatarManager.displayAvatar(guardInfo.getWatcherId(), ivAvatar);
        // The row, the avatar and the name are each registered separately so the click handler can
        // tell which one was tapped.
        baseViewHolder.addOnClickListener(R.id.rv).addOnClickListener(R.id.guard_buy_item_avatar_iv)
                .addOnClickListener(R.id.guard_user_name_tv);
    }
}
