/*
 * Binds BuyInfo wishes to want-to-buy rows: a summary of who picked the wish, the owner count, the
 * wanted person's name, avatar and picture, and a delete area. The state field is shared by all
 * rows: setState redraws everything only when the value actually changes, and convert shows the
 * delete area from it. removeItem deletes an entry by wish id through the base adapter's remove.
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
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>我要买的列表adapter
 */
public class WishesAdapter extends AdvanceBaseQuickAdapter<BuyInfo, AdvanceBaseViewHolder> {
    private int state = 0; //非0时显示删除区域
    private int mWidth = 200;
    private int mHeight = 200;
    private DisplayImageOptions options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);

    public WishesAdapter(List<BuyInfo> data) {
        super(R.layout.guard_want_to_buy_item, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置状态
     */
    public void setState(int state) {
        // Setting the same value again skips the full redraw.
        if (this.state != state) {
            this.state = state;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, BuyInfo buyInfo) {

        // The template's single format slot takes either the count in red or the HTML-escaped name
        // of the most recent watcher.
        String pre = mContext.getString(R.string.guard_wisher_pre);
        String end;
        int count = buyInfo.getSelectedCount();
        String recentName = buyInfo.getLastWatcherName();
        // For example, count 3 with a name puts the name in the first text and a red 3 in the
        // "more" text; without a name, the first text gets the red 3 and the second is the no-name
        // text.
        if (count > 1) {
            if (TextUtils.isEmpty(recentName)) {
                pre = String.format(pre, "<font color='red'>" + count + "</font>");
                end = mContext.getString(R.string.guard_wisher_no_name);
            } else {
                // The name is escaped so characters such as < are not read as markup by
                // Html.fromHtml.
                pre = String.format(pre, TextUtils.htmlEncode(recentName));
                end = mContext.getString(R.string.guard_wisher_more);
                end = String.format(end, "<font color='red'>" + count + "</font>");
            }
            baseViewHolder.setVisible(R.id.guard_buy_item_recent_llyt, true);
            baseViewHolder.setText(R.id.guard_buy_item_pre_tv, Html.fromHtml(pre));
            baseViewHolder.setText(R.id.guard_buy_item_end_tv, Html.fromHtml(end));
        } else if (count == 1) {
            if (TextUtils.isEmpty(recentName)) {
                pre = String.format(pre, "<font color='red'>" + count + "</font>");
                end = mContext.getString(R.string.guard_wisher_no_name);
            } else {
                pre = String.format(pre, TextUtils.htmlEncode(recentName));
                end = mContext.getString(R.string.guard_wisher_one);
            }
            baseViewHolder.setVisible(R.id.guard_buy_item_recent_llyt, true);
            baseViewHolder.setText(R.id.guard_buy_item_pre_tv, Html.fromHtml(pre));
            baseViewHolder.setText(R.id.guard_buy_item_end_tv, Html.fromHtml(end));
        } else {
            // A count of zero or below hides the whole recent-picker line.
            baseViewHolder.setVisible(R.id.guard_buy_item_recent_llyt, false);
        }

        View view = baseViewHolder.getView(R.id.guard_buy_item_show_iv);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The picture size comes from AdvanceConfig, the same as the cards in the other adapters.
        params.width = AdvanceConfig.getPicWidth();
        params.height = AdvanceConfig.getPicHeight();
        view.setLayoutParams(params);

        baseViewHolder.setText(R.id.guard_user_name_tv, buyInfo.getWantedUserName());
        // The owner count is shown in red via a font tag inside the formatted string.
        String owner = String.format(mContext.getString(R.string.guard_owners), "<font color='red'>" + buyInfo.getWisherdCount() + "</font>");
        baseViewHolder.setText(R.id.guard_owner_count_tv, Html.fromHtml(owner));
        ContentServiceAvatarManager.displayAvatar(buyInfo.getWantedUid(), (ImageView) baseViewHolder.getView(R.id.guard_buy_item_avatar_iv));

        final String url = buyInfo.getWantedShowImg();
        int defId = R.drawable.guard_photo_image_small;
        // Sex value 1 keeps the default small picture, and any other value uses the girl picture.
        if (buyInfo.getWantedUserSex() != 1) {
            defId = R.drawable.guard_photo_image_small_girl;
        }
        // The placeholder is set before loading so that recycled rows never show a previous
        // picture when the url is empty.
        baseViewHolder.setImageResource(R.id.guard_buy_item_show_iv, defId);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), (ImageView) view, options);
        }
        // The remove area is visible for any nonzero state.
        baseViewHolder.setVisible(R.id.guard_buy_item_remove_rlyt, state != 0);
        baseViewHolder.addOnClickListener(R.id.guard_buy_item_delete_iv);
    }

    /**
     * 支持删除item
     */
    public void removeItem(long wishId) {
        // Removes only the first entry whose id matches; if none matches, the list and the view
        // stay unchanged.
        List<BuyInfo> buyinfo = getData();
        for (int i = 0; i < buyinfo.size(); i++) {
            if (wishId == buyinfo.get(i).getId()) {
                remove(i);
                break;
            }
        }
    }
}
