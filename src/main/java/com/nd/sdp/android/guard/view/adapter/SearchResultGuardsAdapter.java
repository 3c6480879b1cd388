/*
 * Binds each guard held by a search data store into a list row that shows its photo, avatar,
 * level, badge, want-to-buy count, flag, frame and a state picker. The store pushes changes
 * through the observer field, which adds, replaces or rebinds rows in the adapter's list. Tapping
 * the state label closes the row recorded in lastPos, opens the tapped guard's row through
 * refreshItemStatus and records that position. Close and submit clear lastPos and close the row.
 * Submit maps the checked radio button to a status code and sends it on an IO thread; a non-null
 * reply on the main thread writes the status into both guard list stores.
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

public class SearchResultGuardsAdapter extends AdvanceBaseQuickAdapter<GuardInfo, AdvanceBaseViewHolder> {

    private DisplayImageOptions options;
    private GuardSearchListDataStore dataStore;
    private static boolean mutex = false;
    /**
     * Position of the row whose state picker was last opened, or -1 when none is recorded; only
     * refreshItemStatus sets it when opening a row, and reload, close and submit reset it.
     */
    private int lastPos = -1;
    private boolean dealing = false;

    public SearchResultGuardsAdapter(GuardSearchListDataStore dataStore) {
        // The adapter starts from the store's current list, and later store changes reach the rows
        // only through the observer that getObserver hands out.
        super(R.layout.guard_myguards_item, dataStore.getAll());
        this.dataStore = dataStore;
        options = ImageLoaderConfig.getLoadingPhotoImageOptions(R.drawable.guard_photo_image_small);
        dealing = false;
    }

    private GuardBaseDataStore.DataStoreObserver observer = new GuardBaseDataStore.DataStoreObserver() {
        @Override
        public void onUpdate(int position, int count) {
            // Inserts the count items the store now holds from position onward; for example,
            // position 20 and count 10 adds store items 20 to 29, because the subList end is
            // exclusive.
            addData(position, dataStore.getAll().subList(position, position + count));
        }

        @Override
        public void onReload(int count) {
            // A reload replaces the whole list rather than appending to it, so no earlier open row
            // is recorded any more.
            lastPos = -1;
            setNewData(dataStore.getAll());
        }

        @Override
        public void onItemChanged(int position) {
            // Rebinds just this one row instead of the whole list.
            notifyItemChanged(position);
        }
    };

    public GuardBaseDataStore.DataStoreObserver getObserver() {
        return observer;
    }

    @Override
    protected void convert(final AdvanceBaseViewHolder baseViewHolder, final GuardInfo item) {
        // Row height and photo size are read from AdvanceConfig on every bind, so a recycled row
        // always takes the current sizes.
        ViewGroup.LayoutParams p = baseViewHolder.itemView.getLayoutParams();
        p.height = AdvanceConfig.getCellHeight();
        baseViewHolder.itemView.setLayoutParams(p);

        RoundedImageView view = (RoundedImageView) baseViewHolder.getView(R.id.iv_guard_show);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = AdvanceConfig.getPicWidth();
        lp.height = AdvanceConfig.getPicHeight();
        view.setLayoutParams(lp);
        String url = ImageService.getInstance().getSmallImage(item.getPeopleId());
        int placeholderRes = R.drawable.guard_photo_image_small;
        // Sex value 1 keeps the default placeholder, and any other value gets the girl
        // placeholder; the placeholder is set before loading, so a recycled row does not keep
        // showing the previous guard's photo.
        if (item.getPeopleSex() != 1) {
            placeholderRes = R.drawable.guard_photo_image_small_girl;
        }
        view.setImageResource(placeholderRes);
        // The merge marker shows when the accelerate rate is above 1.0 or the features list is
        // non-empty; && binds tighter than ||, so a null list with a rate above 1.0 still shows
        // it.
        baseViewHolder.setVisible(R.id.iv_guard_update_merge
                , item.getAccelerateRate() > 1.0 || item.getFeatures() != null && item.getFeatures().size() > 0);
        // Only a non-empty URL starts a load; the view is tagged with the raw URL, while the
        // loader receives the URL as returned by StringUtil.appendWebp.
        if (!TextUtils.isEmpty(url)) {
            view.setTag(url);
            if (url.equals(view.getTag())) {
                ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), view, options);
            }
        }

        final long gid = item.getId();
        // No handler is set here for these three views; their clicks go through the base adapter's
        // child-click handling.
        baseViewHolder.addOnClickListener(R.id.iv_user_show).addOnClickListener(R.id.iv_guard_show)
                .addOnClickListener(R.id.iv_guard_update_prompt);

        // Level and badge are cleared first so a recycled row does not keep the previous values;
        // they and the upgrade prompt are set only when PBL info exists for this guard id.
        GuardPBLInfo pblinfo = GuardPblProvider.getInstant().getPBLInfo(item.getId());
        baseViewHolder.setText(R.id.tv_guard_level, "");
        ((ImageView) baseViewHolder.getView(R.id.iv_badge)).setImageDrawable(null);
        if (pblinfo != null) {
            baseViewHolder.setText(R.id.tv_guard_level, pblinfo.getLevel());
            int gender = item.getPeopleSex();
            int level = 0;
            if (!TextUtils.isEmpty(pblinfo.getLevel())) {
                try {
                    level = Integer.parseInt(pblinfo.getLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String titleUrl = TitleUtils.getInstance().getGenderUrl(pblinfo, "SMALL", item.getPeopleSex());
            if (!TextUtils.isEmpty(titleUrl)) {
                ImageView iv_badge = (ImageView) baseViewHolder.getView(R.id.iv_badge);
                TitleUtils.getInstance().loadImage(iv_badge, titleUrl);
            }

            // The upgrade prompt is shown when the local gap time is zero or below; its visibility
            // is changed only here, when PBL info exists.
            baseViewHolder.setVisible(R.id.iv_guard_update_prompt, pblinfo.getGapTimeLocal() <= 0);
        }


        baseViewHolder.setText(R.id.tv_user_name, item.getPeopleName());

        ContentServiceAvatarManager.displayAvatar(item.getPeopleId(), (RoundedImageView) baseViewHolder.getView(R.id.iv_user_show));


        final String num = item.getWantedUserCount() + "";
        // The count is wrapped in a font tag whose color comes from a resource, inserted into the
        // formatted string, and turned into styled text by Html.fromHtml.
        String wantBuyNum = "<font color='"
                + mContext.getResources().getColor(R.color.guard_draw_one_detail_buyers_high_textColor)
                + "'>" + num + "</font>";
        String res = mContext.getResources().getString(R.string.guard_draw_want_to_buy_list_info, wantBuyNum);
        baseViewHolder.setText(R.id.tv_how_many_want_to_buy, Html.fromHtml(res));


        // The state label text is the string resource the item gives for type 1.
        baseViewHolder.setText(R.id.tv_guard_state, mContext.getString(item.getStateResourceIdByType(1)));

        FlagImage imageView = (FlagImage) baseViewHolder.getView(R.id.iv_flag);
        imageView.init(FlagImage.TYPE_ITEM, item.getFlag(), item.getId());

        // Flag 4 maps to 1; every other flag stays as it is.
        int changFlag = item.getFlag();
        if (item.getFlag() == 4) {
            changFlag = 1;
        }
        // The click handler below captures this value; because 4 is already mapped to 1, only
        // guards whose flag was 1 or 4 can open the picker, and every other flag shows the trading
        // toast instead.
        final int finalChangFlag = changFlag;

        // The picker area is visible only while the item's open flag is set, and only then is the
        // radio for its current status checked.
        baseViewHolder.setVisible(R.id.rl_state, item.isStatusOpen());
        if (item.isStatusOpen()) {
            setCheckRadioByState(baseViewHolder, item.getStatus());
        }
        baseViewHolder.setOnClickListener(R.id.tv_guard_state, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (finalChangFlag != 1 && finalChangFlag != 4) {
                    ToastUtil.showToast(mContext, R.string.guard_people_flag_trading);
                    return;
                }

                StatisticsHelper.collectStatusBtnClicked(v.getContext().getApplicationContext());

                // The previously opened row is closed and rebound first, so this path keeps one
                // picker open; e.g. with lastPos 3, a tap on row 7 closes row 3, then
                // refreshItemStatus opens row 7 and sets lastPos to 7.
                if (lastPos > -1) {
                    getItem(lastPos).setStatusOpen(false);
                    notifyItemChanged(lastPos);
                }

                // The row is found again by guard id rather than by the position it was bound at.
                refreshItemStatus(gid, true);
            }
        });

        ImageView ivFrame = (ImageView) baseViewHolder.getView(R.id.iv_guard_frame);
        if (TextUtils.isEmpty(item.getBorderId())) {
            ivFrame.setVisibility(View.GONE);
        } else {
            ivFrame.setVisibility(View.VISIBLE);
            int isNeedDownload = 0;
            // A result above zero from setSmallIvFrameBg starts a download of that border, and the
            // BorderCompleteListener is given the border id and this frame view.
            isNeedDownload += (BorderUpgradeUtil.getInstance().setSmallIvFrameBg(ivFrame, item.getBorderId()));
            if (isNeedDownload > 0) {
                BorderUpgradeUtil.getInstance().downOneResrouce(mContext, item.getBorderId(), new BorderCompleteListener(item.getBorderId(), ivFrame));
            }
        }

        baseViewHolder.setOnClickListener(R.id.iv_close_guards_state, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clearing lastPos here means the next open does not try to close this row again.
                lastPos = -1;
                refreshItemStatus(item.getId(), false);
            }
        });

        final NestRadioGroup nestRadioGroup = (NestRadioGroup) baseViewHolder.getView(R.id.rg_state1);
        baseViewHolder.setOnClickListener(R.id.tv_submit_state, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                lastPos = -1;
                // A checked id of zero or below sends nothing, but the row is still closed at the
                // end.
                int btnid = nestRadioGroup.getCheckedRadioButtonId();
                if (btnid > 0) {
                    final int status = getStatusByRadioId(btnid);
                    // The request runs on the IO scheduler and its results arrive on the Android
                    // main thread, so the toasts and store updates below run on the UI thread.
                    new RxGuardService().modifyGuardPeopleState(gid, status)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GuardInfo>() {
                                           @Override
                                           public void call(GuardInfo info) {

                                               StatisticsHelper.collectStatusChanged(mContext.getApplicationContext());

                                               // Only a non-null reply counts as success; the new
                                               // status is then written by guard id into both the
                                               // list store and the search list store.
                                               if (info != null) {
                                                   ToastUtil.showToast(mContext, R.string.guard_optimal_guard_set_success);

                                                   GuardListDataStore.getInstance().refreshItemStatus(item.getId(), status);
                                                   GuardSearchListDataStore.getInstance().refreshItemStatus(item.getId(), status);
                                               }
                                           }
                                       },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // A non-null error shows the message that
                                            // GuardErrorHelper builds from it; a null error shows
                                            // the generic activity-status message.
                                            if (throwable != null) {
                                                DaoException daoException = (DaoException) throwable;
                                                String msg = GuardErrorHelper.getDaoExceptionErrMsg(mContext, daoException);
                                                ToastUtil.showToast(mContext, msg);
                                            } else {
                                                ToastUtil.showToast(mContext, R.string.guard_error_get_user_activity_status);
                                            }
                                        }
                                    });
                }
                // The row closes at once, whether or not a request was sent and before any reply
                // arrives.
                refreshItemStatus(item.getId(), false);
            }
        });
    }

    /**
     * Maps radio ids to status codes: tour 1, shopping 2, work out 3, learn 4, dig coal 6, job 7,
     * stand 8; any other id, daze included, gives 5.
     */
    private int getStatusByRadioId(int radioId) {
        if (radioId == R.id.rbtn_state_tour) {
            return 1;
        } else if (radioId == R.id.rbtn_state_work_out) {
            return 3;
        } else if (radioId == R.id.rbtn_state_job) {
            return 7;
        } else if (radioId == R.id.rbtn_state_shopping) {
            return 2;
        } else if (radioId == R.id.rbtn_state_learn) {
            return 4;
        } else if (radioId == R.id.rbtn_state_dig_coal) {
            return 6;
        } else if (radioId == R.id.rbtn_state_stand) {
            return 8;
        } else {
            return 5;
        }
    }

    /**
     * A linear search by guard id that stops at the first match and does nothing when there is
     * none. Opening records the position in lastPos, but closing leaves lastPos unchanged, so
     * callers that close a row reset it themselves.
     */
    private void refreshItemStatus(long gid, boolean state) {
        for (int i = 0, j = getData().size(); i < j; i++) {
            if (getItem(i).getId() == gid) {
                getItem(i).setStatusOpen(state);
                if (state) {
                    lastPos = i;
                }
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Tour, work out, daze and job ids give group 1; every other id gives 2.
     */
    private int whichGroup(int radoId) {
        if (radoId == R.id.rbtn_state_tour || radoId == R.id.rbtn_state_work_out
                || radoId == R.id.rbtn_state_daze || radoId == R.id.rbtn_state_job) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * This is the inverse of getStatusByRadioId: status 5, or any code not listed, checks the daze
     * button.
     */
    private void setCheckRadioByState(AdvanceBaseViewHolder baseViewHolder, int state) {
        if (state == 1) {
            baseViewHolder.setChecked(R.id.rbtn_state_tour, true);
        } else if (state == 3) {
            baseViewHolder.setChecked(R.id.rbtn_state_work_out, true);
        } else if (state == 7) {
            baseViewHolder.setChecked(R.id.rbtn_state_job, true);
        } else if (state == 2) {
            baseViewHolder.setChecked(R.id.rbtn_state_shopping, true);
        } else if (state == 4) {
            baseViewHolder.setChecked(R.id.rbtn_state_learn, true);
        } else if (state == 6) {
            baseViewHolder.setChecked(R.id.rbtn_state_dig_coal, true);
        } else if (state == 8) {
            baseViewHolder.setChecked(R.id.rbtn_state_stand, true);
        } else {
            baseViewHolder.setChecked(R.id.rbtn_state_daze, true);
        }
    }

    /**
     * Sets the new status and closes the picker for the first item with this guard id, then
     * rebinds only that row; lastPos is not touched.
     */
    public void refreshItem(long gid, int status) {
        for (int i = 0, j = getData().size(); i < j; i++) {
            GuardInfo temp = getItem(i);
            if (temp.getId() == gid) {
                temp.setStatus(status);
                temp.setStatusOpen(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the same codes as getStatusByRadioId for the same radio ids, with 5 for anything
     * else.
     */
    private int getCheckRadio(int radioId) {
        if (radioId == R.id.rbtn_state_tour) {
            return 1;
        } else if (radioId == R.id.rbtn_state_work_out) {
            return 3;
        } else if (radioId == R.id.rbtn_state_job) {
            return 7;
        } else if (radioId == R.id.rbtn_state_shopping) {
            return 2;
        } else if (radioId == R.id.rbtn_state_learn) {
            return 4;
        } else if (radioId == R.id.rbtn_state_dig_coal) {
            return 6;
        } else if (radioId == R.id.rbtn_state_stand) {
            return 8;
        } else {
            return 5;
        }
    }


}
