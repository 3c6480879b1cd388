/*
 * Binds guards into grid rows for an upgrade screen, marking the rows whose ids are in
 * checkedItems and showing the photo, avatar, name, state, level, badge, want-to-buy count, flag
 * and frame. The checked id list is owned here and handed out live by getCheckedItems, and
 * resetCheckedItems empties it and rebinds every row. When a row's FlagImage reports a flag
 * change, the matching item gets the new flag and only its row is rebound.
 */
package com.nd.sdp.android.guard.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class UpGradeAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {

    /**
     * Guard ids of the selected rows; the selection mark is drawn from contains on each bind, so
     * changes made through getCheckedItems appear only after rows are rebound.
     */
    private ArrayList<Long> checkedItems = new ArrayList<>();

    private DisplayImageOptions options;

    public UpGradeAdapter(List<GuardInfo> guardInfos) {
        super(R.layout.guard_upgrade_item, guardInfos);
        options  = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
    }

    public void resetCheckedItems() {
        checkedItems.clear();
        this.notifyDataSetChanged();
    }

    public ArrayList<Long> getCheckedItems() {
        return checkedItems;
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, final GuardInfo guardInfo) {
        baseViewHolder.setVisible(R.id.upgrade_item_selected, checkedItems.contains(guardInfo
                .getId()));
        // The same-guard remark shows when the same-number count is above 1, even when the
        // excluded-self count below hides the number.
        baseViewHolder.setVisible(R.id.guard_same_remark, guardInfo.getSameNum() > 1);

        if (guardInfo.getExcludeSelfSameNumber() > 1) { // 剔除选中守护数量再显示
            String number = String.valueOf(guardInfo.getExcludeSelfSameNumber());
            baseViewHolder.setVisible(R.id.guard_same_count_tv, true);
            String mergeNumStr = mContext.getString(R.string.guard_up_same_count,
                    guardInfo.getExcludeSelfSameNumber());
            SpannableString spanString = new SpannableString(mergeNumStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    mContext.getResources().getColor(R.color.guard_upgrade_yellow));
            // The yellow span covers the last place the number's digits occur in the formatted
            // text; e.g. a count of 12 colors from lastIndexOf("12") to two characters after it,
            // so the number is not matched against earlier digits in the text.
            spanString.setSpan(colorSpan, mergeNumStr.lastIndexOf(number),
                    mergeNumStr.lastIndexOf(number) + number.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The remark's child click is registered only in this branch, where the count is
            // shown.
            baseViewHolder.addOnClickListener(R.id.guard_same_remark);
            baseViewHolder.setText(R.id.guard_same_count_tv, spanString);
        } else { // 去掉自己还剩下一个，的时候就不显示
            baseViewHolder.setVisible(R.id.guard_same_count_tv, false);
        }

        // The row must sit under a GridLayoutManager, because this cast fails for any other layout
        // params type.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams)
                baseViewHolder.itemView.getLayoutParams();
        params.height = AdvanceConfig.getCellHeight();
        baseViewHolder.itemView.setLayoutParams(params);

        RoundedImageView showView = (RoundedImageView) baseViewHolder.getView(R.id
                .upgrade_item_littleimg);
        ViewGroup.LayoutParams lp = showView.getLayoutParams();
        lp.width = AdvanceConfig.getPicWidth();
        lp.height = AdvanceConfig.getPicHeight();
        showView.setLayoutParams(lp);
        String url = ImageService.getInstance().getSmallImage(guardInfo.getPeopleId());
        int placeholderRes = R.drawable.guard_photo_image_small;
        if (guardInfo.getPeopleSex() != 1) {
            placeholderRes = R.drawable.guard_photo_image_small_girl;
        }
        showView.setImageResource(placeholderRes);
        // A placeholder chosen by sex is set first, and a photo is loaded only when the URL is
        // non-empty, through StringUtil.appendWebp.
        if (!TextUtils.isEmpty(url)) {
            showView.setTag(url);
            if (url.equals(showView.getTag())) {
                ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), showView, options);
            }
        }

        RoundedImageView headView = (RoundedImageView) baseViewHolder.getView(R.id
                .upgrade_item_headimg);
        ContentServiceAvatarManager.displayAvatar(guardInfo.getPeopleId(), headView);

        // A null name falls back to showing the people id as text.
        if (guardInfo.getPeopleName() != null) {
            baseViewHolder.setText(R.id.upgrade_item_name, guardInfo.getPeopleName());
        } else {
            baseViewHolder.setText(R.id.upgrade_item_name, "" + guardInfo.getPeopleId());
        }

        baseViewHolder.setText(R.id.tv_guard_state, mContext.getString(guardInfo.getStateResourceIdByType(1)));

        baseViewHolder.setVisible(R.id.iv_guard_update_merge, guardInfo.getAccelerateRate() > 1.0 ||
                guardInfo.getFeatures() != null && guardInfo.getFeatures().size() > 0);
        ImageView badgeView = (ImageView) baseViewHolder.getView(R.id.iv_badge);
        // The badge is cleared before the PBL lookup, so a recycled row without PBL info shows no
        // badge.
        badgeView.setImageDrawable(null);
        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
        // Without PBL info the level text shows "0"; with it, the level string is shown as it
        // comes.
        String lv = "0";
        if (pblInfo != null) {
            lv = pblInfo.getLevel();
            //称号爵位、爵衔纹章
            String titleUrl = TitleUtils.getInstance().getGenderUrl(pblInfo, "SMALL", guardInfo.getPeopleSex());
            if (!TextUtils.isEmpty(titleUrl)) {
                ImageView iv = (ImageView) baseViewHolder.getView(R.id.iv_badge);
                TitleUtils.getInstance().loadImage(iv, titleUrl);
            }
        }
        baseViewHolder.setText(R.id.tv_guard_level, lv);
        final String num = guardInfo.getWantedUserCount() +"";
        String wantBuyNum = "<font color='"
                +mContext.getResources().getColor(R.color.guard_draw_one_detail_buyers_high_textColor)
                +"'>"+num+"</font>";
        String res = mContext.getResources().getString(R.string.guard_draw_want_to_buy_list_info, wantBuyNum);
        baseViewHolder.setText(R.id.tv_how_many_want_to_buy, Html.fromHtml(res));

        FlagImage imageView = (FlagImage) baseViewHolder.getView(R.id.iv_flag);
        imageView.init(FlagImage.TYPE_ITEM, guardInfo.getFlag(), guardInfo.getId());
        // 某个守护订阅状态点击后, 刷新自己位置
        imageView.addAfterClick(new FlagImage.AfterClickListener() {
            @Override
            public void onSuccess(long gid, int flag) {
                List<GuardInfo> guardInfos = getData();
                for (int i = 0, j = guardInfos.size(); i < j; i++) {
                    GuardInfo info = guardInfos.get(i);
                    if (info.getId() == gid) {
                        info.setFlag(flag);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
        ImageView ivFrame = (ImageView) baseViewHolder.getView(R.id.iv_guard_frame);
        if (TextUtils.isEmpty(guardInfo.getBorderId())) {
            ivFrame.setVisibility(View.GONE);
        } else {
            ivFrame.setVisibility(View.VISIBLE);
            int isNeedDownload = 0;
            // A result above zero from setSmallIvFrameBg starts a download of this border, with a
            // listener that is given the border id and this frame view.
            isNeedDownload += (BorderUpgradeUtil.getInstance().setSmallIvFrameBg(ivFrame, guardInfo.getBorderId()));
            if (isNeedDownload > 0) {
                BorderUpgradeUtil.getInstance().downOneResrouce(mContext, guardInfo.getBorderId(), new BorderCompleteListener(guardInfo.getBorderId(), ivFrame));
            }
        }

    }
}
