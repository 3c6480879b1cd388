/*
 * Binds GuardInfo items describing users who guard the current user into grid cells with photo,
 * avatar, name, level badge, relation label and status text. It holds no data store: items come
 * through the base adapter's data methods. Taps on the photo and the avatar go to the base
 * adapter's child-click listeners.
 */
package com.nd.sdp.android.guard.view.adapter;

import android.text.TextUtils;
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
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的守护 守护我的列表 adapter
 */
public class MyWatchersAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {
    private DisplayImageOptions options;

    /**
     * Starts with no items; rows appear only after data is supplied through the base adapter.
     */
    public MyWatchersAdapter() {
        super(R.layout.guard_guards_grid_item);

        options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
    }

    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, GuardInfo item) {

        // 动态设置item 高度
        ViewGroup.LayoutParams p = baseViewHolder.itemView.getLayoutParams();
        p.height = AdvanceConfig.getCellHeight();
        baseViewHolder.itemView.setLayoutParams(p);


        RoundedImageView view = (RoundedImageView) baseViewHolder.getView(R.id.iv_guard_show);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = AdvanceConfig.getPicWidth();
        lp.height = AdvanceConfig.getPicHeight();
        view.setLayoutParams(lp);

        // 先设置默认头像
        int resId = R.drawable.guard_photo_image_small;
        // Only watcher sex 1 keeps the default placeholder; any other value gets the girl
        // placeholder.
        if (item.getWatcherSex() != 1) {
            resId = R.drawable.guard_photo_image_small_girl;
        }
        view.setImageResource(resId);

        // 获取用户小头像url
        String url = ImageService.getInstance().getSmallImage(item.getWatcherId());
        // An empty URL leaves the placeholder in place.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), view, options);
        }

        // Mutual best takes precedence over watcher best; when neither holds, the label is hidden
        // so recycled cells do not keep old text.
        if (item.isEachBest()) {
            baseViewHolder.setVisible(R.id.tv_relation, true);
            baseViewHolder.setText(R.id.tv_relation, R.string.guard_optimal_each);
        } else if (item.isWatcherBest()) {
            baseViewHolder.setVisible(R.id.tv_relation, true);
            baseViewHolder.setText(R.id.tv_relation, R.string.guard_optimal_to_me);
        } else {
            baseViewHolder.setVisible(R.id.tv_relation, false);
        }

        ContentServiceAvatarManager.displayAvatar(item.getWatcherId(), (RoundedImageView) baseViewHolder.getView(R.id.iv_user_show));
        final GuardPBLInfo pblinfo = GuardPblProvider.getInstant().getPBLInfo(item.getId());

        // The level text and badge are cleared first so a recycled cell does not keep the previous values.
        baseViewHolder.setText(R.id.tv_guard_level, "");
        ((ImageView) baseViewHolder.getView(R.id.iv_badge)).setImageDrawable(null);
        if (pblinfo != null) {
            baseViewHolder.setText(R.id.tv_guard_level, pblinfo.getLevel());
            // The badge URL uses the people sex, while the placeholder above uses the watcher sex.
            final String url_b = TitleUtils.getInstance().getGenderUrl(pblinfo, "SMALL", item.getPeopleSex());
            if (!TextUtils.isEmpty(url_b)) {
                TitleUtils.getInstance().loadImage((ImageView) baseViewHolder.getView(R.id.iv_badge), url_b);
            }
        }

        baseViewHolder.setText(R.id.tv_user_name, item.getWatcherName());

        // A type-0 result of the daze string shows the type-1 text alone; any other state is shown
        // with the ask-you text in front.
        final int status_res = item.getStateResourceIdByType(0);

        if (R.string.guard_state_daze == status_res) {
            baseViewHolder.setText(R.id.tv_guard_state, mContext.getString(item.getStateResourceIdByType(1)));
        } else {
            String status = mContext.getString(R.string.guard_ask_you) + mContext.getString(status_res);
            baseViewHolder.setText(R.id.tv_guard_state, status);
        }

        // Registered on every bind, so clicks on the photo and avatar reach the base adapter's
        // child-click listeners.
        baseViewHolder.addOnClickListener(R.id.iv_guard_show)
                .addOnClickListener(R.id.iv_user_show);
    }
}
