/*
 * Binds each GuardInfo of a buy-request detail list into a guard_wish_detail_item row, showing the
 * watcher's name and avatar, a picture of the guarded person loaded by people id, and the guard's
 * level. The constructor builds one set of image options that every bind reuses. convert runs once
 * per row on recycled views, so each step resets the view it touches.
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

/**
 * 求买交互详情列表
 */
public class BuyDetailAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {

    /**
     * Shared by all rows, with the small photo drawable as the loading image.
     */
    private DisplayImageOptions options;

    public BuyDetailAdapter(List<GuardInfo> data) {
        super(R.layout.guard_wish_detail_item, data);
        options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, GuardInfo guardInfo) {
        baseViewHolder.setText(R.id.guard_user_name_tv, guardInfo.getWatcherName());

        // The picture size comes from AdvanceConfig on every bind rather than from the layout, so
        // each row's picture matches the configured width and height.
        View buyIv = baseViewHolder.getView(R.id.guard_buy_item_show_iv);
        ViewGroup.LayoutParams lp = buyIv.getLayoutParams();
        lp.width = AdvanceConfig.getPicWidth();
        lp.height = AdvanceConfig.getPicHeight();
        buyIv.setLayoutParams(lp);

        // The placeholder is set first so a recycled row never keeps the previous person's
        // picture. Any sex value other than 1, such as 0 or 2, picks the girl drawable.
        int imgId = R.drawable.guard_photo_image_small;
        if (guardInfo.getPeopleSex() != 1) {
            imgId = R.drawable.guard_photo_image_small_girl;
        }
        baseViewHolder.setImageResource(R.id.guard_buy_item_show_iv, imgId);

        String imgUrl = ImageService.getInstance().getSmallImage(guardInfo.getPeopleId());
        // With no small-image URL the placeholder stays. Otherwise the URL gets a webp suffix from
        // StringUtil and loads over the placeholder.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(StringUtil.appendWebp(imgUrl), (RoundedImageView) buyIv, options);
        }

        GuardPBLInfo guardPBLInfo = GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
        // The level shows "0" when the provider has no PBL info for this guard id.
        String level = "0";
        if (guardPBLInfo != null) {
            level = guardPBLInfo.getLevel();
        }
        baseViewHolder.setText(R.id.tv_guard_level, level);
        // Registers the chat button with the adapter's child click handling.
        baseViewHolder.addOnClickListener(R.id.guard_buy_detail_chat);

        RoundedImageView ivAvatar = (RoundedImageView) baseViewHolder.getView(R.id.guard_buy_item_avatar_iv);
        ContentServiceAvatarManager.displayAvatar(guardInfo.getWatcherId(), ivAvatar);
    }
}
