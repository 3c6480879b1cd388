/*
 * Binds a grid of guard entries to two row layouts: an entry whose id is above zero gets a full
 * card, and any other entry gets a "no more" row whose button opens the want-to-buy detail page
 * for that entry's person. The multi-type delegate picks the layout for each item, and convert
 * fills the views for that type. The ids in checkedItems are shared with callers through
 * getCheckedItems, and convert reads them to show the selection marker. A flag change made through
 * a row's FlagImage updates the matching item in the data list and redraws only that row.
 */
package com.nd.sdp.android.guard.view.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseViewHolder;
import com.nd.sdp.android.guard.baseAdapter.util.MultiTypeDelegate;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.progress.BorderCompleteListener;
import com.nd.sdp.android.guard.util.BorderUpgradeUtil;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.view.activity.WantToBuyDetailActivity;
import com.nd.sdp.android.guard.view.custom.FlagImage;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表相同守护的Adapter
 */

public class UpGradeSameAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {
    /**
     * Ids of the selected guards; convert calls contains on this list for each bound card, which
     * is a linear scan per row.
     */
    private ArrayList<Long> checkedItems = new ArrayList<>();
    private DisplayImageOptions options;

    public UpGradeSameAdapter() {
        // No data list is passed here; the layouts come from the item types registered on the
        // multi-type delegate below.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<GuardInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected int getItemType(GuardInfo entity) {
                // For example, id 5 gives type 1 (full card), while id 0 or -1 gives type 0
                // (no-more row).
                return entity.getId() > 0 ? 1 : 0;
            }
        });

        // These type numbers must match both getItemType above and the cases in convert's switch,
        // or rows would get the wrong layout or no binding.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.guard_upgrade_item).registerItemType(0, R.layout.guard_up_no_more);
        // One set of options is shared by every small picture load, with the small photo drawable
        // as the loading image.
        options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Redraws every row so the selection markers of the cleared ids disappear at once.
     */
    public void resetCheckedItems() {
        checkedItems.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns the list itself, not a copy, so ids that callers add or remove change which markers
     * convert shows on the next redraw.
     */
    public ArrayList<Long> getCheckedItems() {
        return checkedItems;
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, GuardInfo guardInfo) {
        // The cast needs the RecyclerView to use a GridLayoutManager; any other layout manager
        // gives a ClassCastException here. Rows of both types get the same configured cell height.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) baseViewHolder.itemView.getLayoutParams();
        layoutParams.height = AdvanceConfig.getCellHeight();
        baseViewHolder.itemView.setLayoutParams(layoutParams);

        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setVisible(R.id.upgrade_item_selected, checkedItems.contains(guardInfo.getId()));
                // The remark depends on getSameNum, but the count text below depends on
                // getExcludeSelfSameNumber. For example, sameNum 2 with excludeSelf 1 shows the
                // remark but hides the count, and no click listener is added for the remark.
                baseViewHolder.setVisible(R.id.guard_same_remark, guardInfo.getSameNum() > 1);
                if (guardInfo.getExcludeSelfSameNumber() > 1) {
                    baseViewHolder.setVisible(R.id.guard_same_count_tv, true);
                    String number = String.valueOf(guardInfo.getExcludeSelfSameNumber());
                    String mergeNumStr = mContext.getString(R.string.guard_up_same_count, guardInfo.getExcludeSelfSameNumber());
                    SpannableString spanString = new SpannableString(mergeNumStr);
                    final ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.guard_upgrade_yellow));
                    // Only the last occurrence of the number's digits in the formatted text is
                    // coloured. For example, count 3 in a text holding "3" once colours just that
                    // character.
                    spanString.setSpan(colorSpan, mergeNumStr.lastIndexOf(number), mergeNumStr.lastIndexOf(number) + number.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    baseViewHolder.setText(R.id.guard_same_count_tv, spanString);
                    // A tap on the remark reaches the adapter's child-click handling only for rows
                    // whose count is shown.
                    baseViewHolder.addOnClickListener(R.id.guard_same_remark);
                } else {
                    baseViewHolder.setVisible(R.id.guard_same_count_tv, false);
                }

                RoundedImageView headView = (RoundedImageView) baseViewHolder.getView(R.id.upgrade_item_headimg);
                ContentServiceAvatarManager.displayAvatar(guardInfo.getPeopleId(), headView);
                RoundedImageView showView = (RoundedImageView) baseViewHolder.getView(R.id.upgrade_item_littleimg);
                ViewGroup.LayoutParams params = showView.getLayoutParams();
                params.width = AdvanceConfig.getPicWidth();
                params.height = AdvanceConfig.getPicHeight();
                showView.setLayoutParams(params);
                String url = ImageService.getInstance().getSmallImage(guardInfo.getPeopleId());
                int defId = R.drawable.guard_photo_image_small;
                // Sex value 1 keeps the default small picture, and any other value uses the girl
                // picture.
                if (guardInfo.getPeopleSex() != 1) {
                    defId = R.drawable.guard_photo_image_small_girl;
                }
                // The placeholder is set first so that a recycled view never keeps the previous
                // person's picture while loading or when the url is empty.
                showView.setImageResource(defId);
                if (!TextUtils.isEmpty(url)) {
                    showView.setTag(url);
                    if (url.equals(showView.getTag())) {
                        // The url passes through StringUtil.appendWebp before loading.
                        ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), showView, options);
                    }
                }
                if (guardInfo.getPeopleName() != null) {
                    baseViewHolder.setText(R.id.upgrade_item_name, guardInfo.getPeopleName());
                } else {
                    // Without a name, the person id is shown as text instead.
                    baseViewHolder.setText(R.id.upgrade_item_name, guardInfo.getPeopleId() + "");
                }
                // The merge icon shows when the accelerate rate is above 1 or the feature list is
                // non-empty.
                baseViewHolder.setVisible(R.id.iv_guard_update_merge, (guardInfo.getAccelerateRate() > 1) || (guardInfo.getFeatures() != null && guardInfo.getFeatures().size() > 0));
                baseViewHolder.setText(R.id.tv_guard_state, mContext.getString(guardInfo.getStateResourceIdByType(1)));
                GuardPBLInfo PBLInfo = GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
                // The level starts at "0" and the badge is cleared, so a recycled row for a guard
                // without PBL info shows no stale level or badge.
                String lv = "0";
                ((ImageView) baseViewHolder.getView(R.id.iv_badge)).setImageDrawable(null);
                if (PBLInfo != null) {
                    lv = PBLInfo.getLevel();
                    String titleUrl = TitleUtils.getInstance().getGenderUrl(PBLInfo, "SMALL", guardInfo.getPeopleSex());
                    if (!TextUtils.isEmpty(titleUrl)) {
                        TitleUtils.getInstance().loadImage((ImageView) baseViewHolder.getView(R.id.iv_badge), titleUrl);
                    }
                }
                baseViewHolder.setText(R.id.tv_guard_level, lv);
                String num = "" + guardInfo.getWantedUserCount();//求购人数
                // The colour goes into the font tag as the integer that getColor returns, and the
                // wanted count is wrapped in that tag.
                String wantBuyNum = "<font color='" + mContext.getResources().getColor(R.color.guard_draw_one_detail_buyers_high_textColor) + "'>" + num + "</font>";
                String res = mContext.getResources().getString(R.string.guard_draw_want_to_buy_list_info, wantBuyNum);

                baseViewHolder.setText(R.id.tv_how_many_want_to_buy, Html.fromHtml(res));
                FlagImage imageView = (FlagImage) baseViewHolder.getView(R.id.iv_flag);
                imageView.init(FlagImage.TYPE_ITEM, guardInfo.getFlag(), guardInfo.getId());
                imageView.addAfterClick(new FlagImage.AfterClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(long guardId, int finalChangFlag) {
                        // Updates the flag of the first item with the matching id and redraws only
                        // that position; if no item matches, nothing changes.
                        List<GuardInfo> guardInfos = getData();
                        int j = guardInfos.size();
                        for (int i = 0; i < j; i++) {
                            GuardInfo info = guardInfos.get(i);
                            if (info.getId() == guardId) {
                                info.setFlag(finalChangFlag);
                                notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });

                ImageView ivFrame = (ImageView) baseViewHolder.getView(R.id.iv_guard_frame);
                // Without a border id the frame is hidden and the switch ends here, so no border
                // resource is looked up or downloaded.
                if (TextUtils.isEmpty(guardInfo.getBorderId())) {
                    ivFrame.setVisibility(View.GONE);
                    break;
                }
                ivFrame.setVisibility(View.VISIBLE);

                int noNeedLoad_flag = 0;
                noNeedLoad_flag += BorderUpgradeUtil.getInstance().setSmallIvFrameBg(ivFrame, guardInfo.getBorderId()); //noNeedLoad_flag != 0 表示有资源未加载
                if (noNeedLoad_flag > 0) {
                    // The border id and the frame view are handed to the BorderCompleteListener
                    // for the download of the missing resource.
                    BorderUpgradeUtil.getInstance().downOneResrouce(mContext, guardInfo.getBorderId(), new BorderCompleteListener(guardInfo.getBorderId(),ivFrame));
                }
                break;
            case 0:
                // Copied into a final local so the click listener captures this entry's person id,
                // not a later binding's.
                final long peopleId = guardInfo.getPeopleId();
                baseViewHolder.getView(R.id.btn_to_wish).setOnClickListener(new NoDoubleClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mContext, WantToBuyDetailActivity.class);
                        // The person id is passed as a decimal string under the "uid" extra.
                        intent.putExtra("uid", String.valueOf(peopleId));
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

    }
}
