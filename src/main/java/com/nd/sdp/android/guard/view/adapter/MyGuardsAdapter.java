/*
 * Binds each GuardInfo from a GuardListDataStore into a row showing the guarded user's photo,
 * avatar, level badge, border frame and want-to-buy count, with an inline status picker. The
 * adapter starts from the store's list, and later store changes reach it through the observer it
 * hands out, which turns appends, reloads and single-item changes into adapter calls. The store's
 * last position remembers which row has its picker open: opening a row closes the one recorded
 * there, and closing or submitting resets it to -1. Submitting sends the chosen status on an io
 * thread, and a non-null result on the main thread updates both the list store and the search
 * store.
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
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.progress.BorderCompleteListener;
import com.nd.sdp.android.guard.util.BorderUpgradeUtil;
import com.nd.sdp.android.guard.util.GuardBaseDataStore;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.custom.FlagImage;
import com.nd.sdp.android.guard.view.custom.NestRadioGroup;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的守护中 我守护的用户 list 的 adapter
 */
public class MyGuardsAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {
    /**
     * Display options for the guarded user's photo, built once in the constructor and reused for
     * every row.
     */
    private DisplayImageOptions options;
    private GuardListDataStore dataStore;
    private static boolean mutex = false;
    private boolean dealing = false;

    /**
     * Maps store events onto adapter updates. The adapter does not register it itself; getObserver
     * hands it out.
     */
    private GuardBaseDataStore.DataStoreObserver observer = new GuardBaseDataStore.DataStoreObserver() {
        @Override
        public void onUpdate(int start, int size) {
            // subList's end is exclusive, so start 10 and size 5 appends items 10 to 14; start +
            // size beyond the store's size makes subList throw.
            addData(start, dataStore.getAll().subList(start, start + size));
        }

        @Override
        public void onReload(int size) {
            // The size argument is ignored; the whole list is rebound.
            setNewData(dataStore.getAll());
        }

        @Override
        public void onItemChanged(int position) {
            notifyItemChanged(position);
        }
    };

    public GuardBaseDataStore.DataStoreObserver getObserver() {
        return observer;
    }

    public MyGuardsAdapter(GuardListDataStore dataStore) {
        // The store's current list is the adapter's initial data, so rows exist before any
        // observer event.
        super(R.layout.guard_myguards_item, dataStore.getAll());
        this.dataStore = dataStore;

        options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
        dealing = false;
    }

    /**
     * Runs for each row as it is bound and again on recycling, so every view it touches is set or
     * reset here.
     */
    @Override
    protected void convert(AdvanceBaseViewHolder baseViewHolder, GuardInfo item) {

        // 动态设置item 高度
        ViewGroup.LayoutParams p = baseViewHolder.itemView.getLayoutParams();
        // Row and photo sizes come from AdvanceConfig, so every cell shares the same computed
        // dimensions.
        p.height = AdvanceConfig.getCellHeight();
        baseViewHolder.itemView.setLayoutParams(p);

        RoundedImageView view = (RoundedImageView) baseViewHolder.getView(R.id.iv_guard_show);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = AdvanceConfig.getPicWidth();
        lp.height = AdvanceConfig.getPicHeight();
        view.setLayoutParams(lp);

        // 获取用户小头像url，先设置默认头像
        String url = ImageService.getInstance().getSmallImage(item.getPeopleId());
        int resId = R.drawable.guard_photo_image_small;
        // Only sex value 1 keeps the default placeholder; any other value, unknown ones included,
        // gets the girl placeholder.
        if (item.getPeopleSex() != 1) {
            resId = R.drawable.guard_photo_image_small_girl;
        }
        view.setImageResource(resId);

        // With an empty URL the placeholder set above stays; otherwise the loader draws the remote
        // image over it.
        if (!TextUtils.isEmpty(url)) {
            view.setTag(url);
            if (url.equals(view.getTag())) {
                ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), (ImageView)view, options);
            }
        }

        // 头像监听
        baseViewHolder
                .addOnClickListener(R.id.iv_user_show)
                .addOnClickListener(R.id.iv_guard_show)
                .addOnClickListener(R.id.iv_guard_update_prompt);

        // 显示 用户被守护级别
        final GuardPBLInfo pblinfo = GuardPblProvider.getInstant().getPBLInfo(item.getId());
        // The level text and badge are cleared first so a recycled cell does not keep the previous
        // values. Without PBL info, the red dot is left as the previous binding set it. With it,
        // the red dot shows once the local gap time is zero or less.
        baseViewHolder.setText(R.id.tv_guard_level, "");
        ((ImageView) baseViewHolder.getView(R.id.iv_badge)).setImageDrawable(null);
        if (pblinfo != null) {
            final String level = pblinfo.getLevel();
            baseViewHolder.setText(R.id.tv_guard_level, level);
            final String titleUrl = TitleUtils.getInstance().getGenderUrl(pblinfo, "SMALL", item.getPeopleSex());
            if (!TextUtils.isEmpty(titleUrl)) {
                TitleUtils.getInstance().loadImage((ImageView) baseViewHolder.getView(R.id.iv_badge), titleUrl);
            }

            // 进度完成，显示小红点
            baseViewHolder.setVisible(R.id.iv_guard_update_prompt,
                    (pblinfo.getGapTimeLocal() <= 0));
        }

        // Name and avatar come from the people fields, not the watcher fields used in
        // MyWatchersAdapter.
        baseViewHolder.setText(R.id.tv_user_name, item.getPeopleName());
        ContentServiceAvatarManager.displayAvatar(item.getPeopleId(), (RoundedImageView) baseViewHolder.getView(R.id.iv_user_show));

        // The count is wrapped in a font tag coloured from a resource, inserted into the format
        // string and parsed with Html.fromHtml, so only the number is coloured.
        String num = "" + item.getWantedUserCount();
        String wantBuyNum = "<font color='" + mContext.getResources().getColor(R.color.guard_draw_one_detail_buyers_high_textColor) + "'>" + num + "</font>";
        String res = mContext.getResources().getString(R.string.guard_draw_want_to_buy_list_info, wantBuyNum);
        baseViewHolder.setText(R.id.tv_how_many_want_to_buy, Html.fromHtml(res));
        baseViewHolder.setText(R.id.tv_guard_state, mContext.getString(item.getStateResourceIdByType(1)));

        // 重新加工flag
        final FlagImage imageView = (FlagImage) baseViewHolder.getView(R.id.iv_flag);
        // The flag view is reinitialised on every bind because recycled rows may carry another
        // item's flag and id.
        imageView.init(FlagImage.TYPE_ITEM, item.getFlag(), item.getId());

        // Listeners capture the id rather than the position, so they find the right row by
        // scanning the store even if positions have shifted.
        final long gid = item.getId();
        // Flag 4 maps to 1 and every other flag stays as it is. A final copy is kept because the
        // click listener below captures it.
        int changFlag = item.getFlag() == 4 ? 1 : item.getFlag();
        final int finalChangFlag = changFlag;

        // The status panel shows only for the item whose open flag is set.
        baseViewHolder.setVisible(R.id.rl_state, item.isStatusOpen());

        if (item.isStatusOpen()) {

            // -1 means no open row is recorded, so the first open row bound records its own layout
            // position.
            if (dataStore.getLastPos() == -1) {
                dataStore.setLastPos(baseViewHolder.getLayoutPosition());// 记录当前滚动设置的位置
            }

            setCheckRadioByState(baseViewHolder, item.getStatus());
        }

        // 用户守护头像边框更新
        ImageView ivFrame = (ImageView) baseViewHolder.getView(R.id.iv_guard_frame);
        // An empty border id hides the frame, so a recycled row does not keep another user's
        // border.
        if (TextUtils.isEmpty(item.getBorderId())) {
            ivFrame.setVisibility(View.GONE);
        } else {
            ivFrame.setVisibility(View.VISIBLE);
            int isNeedDownload = 0;
            isNeedDownload += BorderUpgradeUtil.getInstance().setSmallIvFrameBg(ivFrame, item.getBorderId());
            // A positive result from setSmallIvFrameBg means the border resource must be
            // downloaded first; the listener gets the border id and the frame view.
            if (isNeedDownload > 0) {
                // 说明需要去下载对应的资源
                BorderUpgradeUtil.getInstance().downOneResrouce(mContext, item.getBorderId(), new BorderCompleteListener(item.getBorderId(), ivFrame));
            }
        }

        // 设置radio监听 状态监听
        baseViewHolder.setOnClickListener(R.id.tv_guard_state, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Because flag 4 was already mapped to 1, only items whose flag is 1 or 4 may
                // change status; any other flag shows a toast and leaves the panel closed.
                if (finalChangFlag != 1 // 非闲状态不能更新
                        && finalChangFlag != 4) {
                    ToastUtil.showToast(mContext, R.string.guard_people_flag_trading);
                } else {
                    StatisticsHelper.collectStatusBtnClicked(v.getContext().getApplicationContext());
                    int lastPos = dataStore.getLastPos();

                    // The recorded row is closed only if its index is still inside the store:
                    // lastPos 3 with 5 items closes row 3, while lastPos 7 with 5 items is
                    // skipped.
                    if (dataStore.getLastPos() > -1 && dataStore.count() > lastPos) {
                        // 关闭最后一次点击展开的item
                        dataStore.get(lastPos).setStatusOpen(false);
                        notifyItemChanged(lastPos);
                    }

                    // 打开新点击item状态
                    refreshItemStatus(gid, true);
                }
            }
        });

        // 用户守护状态被打开完全守护更新标志
        baseViewHolder.setVisible(R.id.iv_guard_update_merge,
                item.getAccelerateRate() > 1 || (item.getFeatures() != null && item.getFeatures().size() > 0));

        // 点击关闭状态按钮
        baseViewHolder.setOnClickListener(R.id.iv_close_guards_state, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clearing the recorded position means the next open row bound records itself
                // again.
                dataStore.setLastPos(-1);
                refreshItemStatus(gid, false);
            }
        });

        // The radio group is read at submit time, so the submitted choice is whatever is checked
        // then, not what was checked at bind.
        final NestRadioGroup nestRadioGroup = (NestRadioGroup) baseViewHolder.getView(R.id.rg_state1);

        // 点击提交状态按钮
        baseViewHolder.setOnClickListener(R.id.tv_submit_state, new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                dataStore.setLastPos(-1);

                // An id of zero or less is treated as nothing checked: no request is sent, but the
                // panel is still closed below.
                int btnid = nestRadioGroup.getCheckedRadioButtonId();
                if (btnid > 0) {
                    final int status = getStatusByRadioId(btnid);

                    // The request runs on the io scheduler, and both callbacks run on the main
                    // thread, where toasts and store updates are allowed.
                    new RxGuardService()
                            .modifyGuardPeopleState(gid, status)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GuardInfo>() {
                                @Override
                                public void call(GuardInfo guardInfo) {
                                    StatisticsHelper.collectStatusChanged(mContext.getApplicationContext());
                                    // A null result shows no toast and leaves both stores
                                    // unchanged.
                                    if (guardInfo != null) {
                                        ToastUtil.showToast(mContext, R.string.guard_optimal_guard_set_success);
                                        // Both stores are updated so the list and the search
                                        // results show the same status for this id.
                                        GuardListDataStore.getInstance().refreshItemStatus(gid, status);
                                        GuardSearchListDataStore.getInstance().refreshItemStatus(gid, status);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable exception) {
                                    // The error is cast to DaoException to fetch its message; a
                                    // null error falls back to a fixed string.
                                    if (exception != null) {
                                        String msg = GuardErrorHelper.getDaoExceptionErrMsg(mContext, (DaoException) exception);
                                        ToastUtil.showToast(mContext, msg);
                                    } else {
                                        ToastUtil.showToast(mContext, R.string.guard_error_get_user_activity_status);
                                    }
                                }
                            });
                }

                // The panel is closed at once, before the server replies.
                refreshItemStatus(gid, false);
            }

        });
    }

    /**
     * Maps a checked radio id to a status code, for example rbtn_state_job to 7; any id not
     * listed, including the daze button, gives 5.
     */
    private int getStatusByRadioId(int id) {
        int status = 5;

        if (id == R.id.rbtn_state_tour) {
            status = 1;
        } else if (id == R.id.rbtn_state_work_out) {
            status = 3;
        } else if (id == R.id.rbtn_state_job) {
            status = 7;
        } else if (id == R.id.rbtn_state_shopping) {
            status = 2;
        } else if (id == R.id.rbtn_state_learn) {
            status = 4;
        } else if (id == R.id.rbtn_state_dig_coal) {
            status = 6;
        } else if (id == R.id.rbtn_state_stand) {
            status = 8;
        }

        return status;
    }

    /**
     * Scans the store for the first item with this id, sets its open flag, records its index as
     * the last position only when opening, and redraws that row; with no match nothing changes.
     */
    private void refreshItemStatus(long gid, boolean open) {
        int j = dataStore.count();

        for (int i = 0; i < j; i++) {
            if (dataStore.get(i).getId() == gid) {
                dataStore.get(i).setStatusOpen(open);
                if (open) {
                    dataStore.setLastPos(i);
                }

                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Puts tour, work-out, daze and job in group 1 and every other id in group 2.
     */
    private int whichGroup(int vid) {
        if (vid == R.id.rbtn_state_tour
                || vid == R.id.rbtn_state_work_out
                || vid == R.id.rbtn_state_daze
                || vid == R.id.rbtn_state_job) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The reverse of getStatusByRadioId: a state code checks its radio button, and any state not
     * listed, such as 5, checks the daze button.
     */
    private void setCheckRadioByState(AdvanceBaseViewHolder holder, int state) {
        if (state == 1) {
            holder.setChecked(R.id.rbtn_state_tour, true);
        } else if (state == 3) {
            holder.setChecked(R.id.rbtn_state_work_out, true);
        } else if (state == 7) {
            holder.setChecked(R.id.rbtn_state_job, true);
        } else if (state == 2) {
            holder.setChecked(R.id.rbtn_state_shopping, true);
        } else if (state == 4) {
            holder.setChecked(R.id.rbtn_state_learn, true);
        } else if (state == 6) {
            holder.setChecked(R.id.rbtn_state_dig_coal, true);
        } else if (state == 8) {
            holder.setChecked(R.id.rbtn_state_stand, true);
        } else {
            holder.setChecked(R.id.rbtn_state_daze, true);
        }
    }

    /**
     * Sets the status and closes the panel of the first item with this id, then redraws only that
     * row; an id not in the store changes nothing.
     */
    public void refreshItem(long gid, int state) {
        int j = dataStore.count();

        for (int i = 0; i < j; i++) {
            GuardInfo temp = dataStore.get(i);
            if (temp.getId() == gid) {
                dataStore.get(i).setStatus(state);
                dataStore.get(i).setStatusOpen(false);

                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Gives the same code as getStatusByRadioId for every id, with 5 for ids not listed.
     */
    private int getCheckRadio(int id) {
        int status = 5;

        if (id == R.id.rbtn_state_tour) {
            status = 1;
        } else if (id == R.id.rbtn_state_work_out) {
            status = 3;
        } else if (id == R.id.rbtn_state_job) {
            status = 7;
        } else if (id == R.id.rbtn_state_shopping) {
            status = 2;
        } else if (id == R.id.rbtn_state_learn) {
            status = 4;
        } else if (id == R.id.rbtn_state_dig_coal) {
            status = 6;
        } else if (id == R.id.rbtn_state_stand) {
            status = 8;
        }

        return status;
    }
}
