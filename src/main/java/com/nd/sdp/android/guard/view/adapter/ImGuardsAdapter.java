/*
 * Binds the user's own guards into guard_myguards_item cells. Each cell gets a size, a placeholder
 * by sex replaced by a network picture, a level and gender badge from PBL info, a state, the
 * owner's avatar and name, a wanted-by count, an upgrade marker, a flag toggle and an optional
 * border frame. A flag changed through the FlagImage is written back into the adapter's data list
 * by guard id and only that row rebinds. refreshItemFlag does the same from outside the adapter
 * but rebinds the whole list. A border image that is not yet local is downloaded and finished by a
 * BorderCompleteListener tied to the frame view.
 */
package com.nd.sdp.android.guard.view.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.nd.sdp.android.guard.progress.BorderCompleteListener;
import com.nd.sdp.android.guard.util.BorderUpgradeUtil;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.view.custom.FlagImage;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的守护浏览图适配器
 */
public class ImGuardsAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {

    /**
     * Shared by all cells, with the small photo drawable as the loading image.
     */
    private DisplayImageOptions options;

    public ImGuardsAdapter(ArrayList<GuardInfo> guardInfos) {
        super(R.layout.guard_myguards_item, guardInfos);
        options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, GuardInfo guardInfo) {

        // The cell height is set on every bind from AdvanceConfig and overrides the layout height.
        ViewGroup.LayoutParams p = baseViewHolder.itemView.getLayoutParams();
        p.height = AdvanceConfig.getCellHeight();
        baseViewHolder.itemView.setLayoutParams(p);

        View guardIv = baseViewHolder.getView(R.id.iv_guard_show);
        ViewGroup.LayoutParams lp = guardIv.getLayoutParams();
        lp.width = AdvanceConfig.getPicWidth();
        lp.height = AdvanceConfig.getPicHeight();
        guardIv.setLayoutParams(lp);

        // The placeholder is set before any network load. Any sex value other than 1 picks the
        // girl drawable.
        int imgId = R.drawable.guard_photo_image_small;
        if (guardInfo.getPeopleSex() != 1) {
            imgId = R.drawable.guard_photo_image_small_girl;
        }
        baseViewHolder.setImageResource(R.id.iv_guard_show, imgId);

        String imgUrl = ImageService.getInstance().getSmallImage(guardInfo.getPeopleId());
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(StringUtil.appendWebp(imgUrl), (RoundedImageView) guardIv, options);
        }

        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
        String level = "0";
        ((ImageView) baseViewHolder.getView(R.id.iv_badge)).setImageDrawable(null);
        if (pblInfo != null) {
            level = pblInfo.getLevel();
            // The badge URL is chosen by the "SMALL" size and the guarded person's sex.
            String titleUrl = TitleUtils.getInstance().getGenderUrl(pblInfo, "SMALL", guardInfo.getPeopleSex());
            if (!TextUtils.isEmpty(titleUrl)) {
                TitleUtils.getInstance().loadImage((ImageView) baseViewHolder.getView(R.id.iv_badge), titleUrl);
            }
        }
        baseViewHolder.setText(R.id.tv_guard_level, level);
        // Uses the type-1 state resource directly, without the prefix the watcher list adds.
        baseViewHolder.setText(R.id.tv_guard_state, mContext.getString(guardInfo.getStateResourceIdByType(1)));
        RoundedImageView ivAvatar = (RoundedImageView) baseViewHolder.getView(R.id.iv_user_show);
        ContentServiceAvatarManager.displayAvatar(guardInfo.getPeopleId(), ivAvatar);
        baseViewHolder.setText(R.id.tv_user_name, guardInfo.getPeopleName());

        // The state container is always hidden in this list.
        baseViewHolder.setVisible(R.id.rl_state, false);

        //求买人数
        int count = guardInfo.getWantedUserCount();
        //擦亮或添加属性
        baseViewHolder.setVisible(R.id.iv_guard_update_merge, guardInfo.getAccelerateRate() > 1 || guardInfo.getFeatures() != null && guardInfo.getFeatures().size() > 0);

        // The count is wrapped in a font tag using the highlight colour and formatted into the
        // list-info string, so a count of 3 shows as a coloured 3 inside the sentence. Just before
        // this, the upgrade marker shows when the accelerate rate is above 1 or the feature list
        // is non-empty. A null feature list hides the marker without being dereferenced.
        String wantBuyNum = "<font color='" + mContext.getResources().getColor(R.color.guard_draw_one_detail_buyers_high_textColor) + "'>" + count + "</font>";
        String res = mContext.getResources().getString(R.string.guard_draw_want_to_buy_list_info, wantBuyNum);
        baseViewHolder.setText(R.id.tv_how_many_want_to_buy, Html.fromHtml(res));
        FlagImage imageView = (FlagImage) baseViewHolder.getView(R.id.iv_flag);
        // Initialised with the item type, the guard's current flag and its id, and given a new
        // after-click listener on each bind.
        imageView.init(FlagImage.TYPE_ITEM, guardInfo.getFlag(), guardInfo.getId());
        imageView.addAfterClick(new FlagImage.AfterClickListener() {

            // Scans the current data for the guard id, stores the new flag on the first match and
            // rebinds only that position. With no match the list is left unchanged.
            @Override
            public void onSuccess(long id, int finalChangFlag) {
                List<GuardInfo> guardInfos = getData();
                int j = guardInfos.size();
                for (int i = 0; i < j; i++) {
                    GuardInfo info = guardInfos.get(i);
                    if (info.getId() == id) {
                        info.setFlag(finalChangFlag);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

        final ImageView ivFrame = (ImageView) baseViewHolder.getView(R.id.iv_guard_frame);
        // A null or empty border id hides the frame.
        if (TextUtils.isEmpty(guardInfo.getBorderId())) {
            ivFrame.setVisibility(View.GONE);
        } else {
            ivFrame.setVisibility(View.VISIBLE);
            int isNeedDownload = 0;
            // A positive result from setSmallIvFrameBg means the border resource is not available
            // locally. It is then downloaded, and the listener carries the border id and this
            // frame view.
            isNeedDownload += BorderUpgradeUtil.getInstance().setSmallIvFrameBg(ivFrame, guardInfo.getBorderId());
            if (isNeedDownload > 0) {
                BorderUpgradeUtil.getInstance().downOneResrouce(mContext, guardInfo.getBorderId(), new BorderCompleteListener(guardInfo.getBorderId(), ivFrame));
            }
        }
    }

    /**
     * Sets the flag on the first guard whose id equals sid and then rebinds every row. With no
     * match nothing is redrawn.
     */
    public void refreshItemFlag(long sid, int flag) {
        List<GuardInfo> guardInfos = getData();
        int j = guardInfos.size();
        for (int i = 0; i < j; i++) {
            GuardInfo info = guardInfos.get(i);
            if (info.getId() == sid) {
                info.setFlag(flag);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
