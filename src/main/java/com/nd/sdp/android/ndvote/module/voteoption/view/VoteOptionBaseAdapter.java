/*
 * Base for the option list of a vote, which builds one row view per VoteItem straight into a
 * LinearLayout rather than an adapter view. setData resets the selection and rebuilds every row,
 * while clickCheck updates the selection and rebinds the cached rows. Subclasses supply each row
 * through getVoteView and read the selection through getCheckList. The checked items live in
 * checkList alongside each item's own check flag, and clickCheck keeps the two in step. Helpers
 * load option and avatar images, open a single picture in a full-screen viewer with a caption, and
 * turn a vote count into a percentage.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListenerV2;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.imageloader.ImageLoaderManager;
import com.nd.sdp.android.ndvote.util.RtlUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class VoteOptionBaseAdapter {


    protected LayoutInflater mInflater;
    protected Context mContext;
    protected LinearLayout mContainer;

    //保存投票选项布局
    protected List<View> mViews = new ArrayList<View>();

    protected List<VoteItem> mList;

    protected VoteInfo mVoteInfo = null;
    /**
     * Selected items in selection order; for single-select votes it holds at most one item.
     */
    protected List<VoteItem> checkList = new ArrayList<VoteItem>();
    protected DisplayImageOptions circleOptions;

    protected boolean isShowLastItemDivider = true;

    public VoteOptionBaseAdapter(Context context, LinearLayout container){
        this.mContext = context;
        this.mContainer = container;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setLastItemDivider(boolean isShow){
        isShowLastItemDivider = isShow;
    }

    public void setData(VoteInfo info){
        this.mVoteInfo = info;
        // A null VoteInfo leaves the previous selection and rows in place, although getCount then
        // reports zero.
        if(info != null){
            resetCheckList();
            this.setList(info.getItems());
        }
    }

    protected int getCount() {
        return mVoteInfo == null || mList == null ? 0:mList.size();
    }


    protected Object getItem(int index) {
        return mList == null ? null:mList.get(index);
    }


    protected long getItemId(int index) {
        return index;
    }

    protected void setList(List<VoteItem> list){
        mList = list;
        notifyDataSetChanged(false);
    }

    /**
     * 构造整个视图
     * @param hasCache
     */
    protected void notifyDataSetChanged(boolean hasCache){
        // The container is emptied first because every row is added again below, whether freshly
        // built or reused.
        mContainer.removeAllViews();
        // Without the cache flag all saved rows are discarded, so each row is built anew from a
        // null view.
        if(!hasCache){
            mViews.clear();
        }
        int count = mList == null?0:mList.size();
        if(count > 0){
            for(int i=0; i<count; i++){
                View view;
                // After a cleared cache the list grows by one per pass, so mViews.get(i) lines up
                // with row i on the next cached rebuild.
                if(mViews.size() < count){
                    view = getView(i, null, null);
                    mViews.add(view);
                }else{
                    // Reused rows are passed back to getVoteView as the existing view so the
                    // subclass can rebind them to current data.
                    view = getView(i, mViews.get(i), null);
                }
                mContainer.addView(view);
            }
        }
    }

    public View getView(int index, View view, ViewGroup viewGroup) {
        final VoteItem voteItem = mList.get(index);

        return getVoteView(index, view, voteItem);
    }

    protected abstract View getVoteView(int index, View view, final VoteItem voteItem);


    /**
     * 获取选中的选项
     * @return
     */
    public List<VoteItem> getCheckList(){
        return checkList;
    }

    /**
     * 重置选项列表
     */
    private void resetCheckList(){
        if(checkList == null){
            checkList = new ArrayList<VoteItem>();
        }else{
            checkList.clear();
        }
    }

    /**
     * 点击选中/反选
     * @param item
     */
    protected void clickCheck(VoteItem item){
        // contains relies on VoteItem equality, and its answer decides whether this tap selects or
        // deselects the item.
        boolean isChecked = checkList.contains(item);
        //单选投票
        if(!mVoteInfo.isMutilSelect()){
            // Single select: the previous choice has its flag cleared and is dropped. Example:
            // with A selected, tapping B gives checkList [B] with A unchecked; tapping B again
            // empties the list and unchecks B.
            if(checkList.size()>0){
                checkList.get(0).setIsCheck(false);
            }
            checkList.clear();
            if(!isChecked){
                checkList.add(item);
            }
        }else{
            //多选投票
            if(!isChecked){
                checkList.add(item);
            }else{
                checkList.remove(item);
            }
        }
        // The tapped item's flag always ends up opposite to its state before the tap, which
        // matches whether it is now in checkList.
        item.setIsCheck(!isChecked);
        // Rows are rebound from the cache so every option reflects the new selection without being
        // rebuilt.
        notifyDataSetChanged(true);
    }

    /**
     * 展示文件
     * @param imageView
     * @param id
     * @param size
     */
    protected void displayIcon(ImageView imageView, String id, CsManager.CS_FILE_SIZE size){
        String url = CsManager.getDownCsUrlByRangeDen(id, size);

        // The tag holds the last URL requested for this ImageView, so rebinding a row with the
        // same image skips a second load.
        if (imageView.getTag() != null
                && !TextUtils.isEmpty((String) imageView.getTag())
                && imageView.getTag().equals(url)) {
        } else {
            imageView.setTag(url);
            ImageAware imageAware = new ImageViewAware(imageView, false);
            try {
                // Load failures are ignored, and the tag already holds the new URL.
                ImageLoader.getInstance().displayImage(url, imageAware,
                        ImageLoaderManager.getDisplayOptions());
            } catch (Exception e) {
            }
        }

    }

    /**
     * 展示头像文件
     * @param imageView
     * @param url
     * @param size
     */
    protected void displayCircleIcon(ImageView imageView, String url, CsManager.CS_FILE_SIZE size){
        try {
            // Circle display options are built on first use and shared by all later avatar loads
            // from this adapter.
            if (circleOptions == null) {
                circleOptions = getCircleCacheOpt();
            }

            // Unlike displayIcon there is no tag check, so each rebind starts a new load.
            String downloadUrl = CsManager.getDownCsUrlByRangeDen(url, size);
            ImageAware imageAware = new ImageViewAware(imageView, false);
            ImageLoader.getInstance().displayImage(downloadUrl, imageAware, circleOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openPhotoView(String id, String text){
        // Nothing opens when the id is empty, the download URL is empty, or the context cannot be
        // resolved to an Activity.
        if(TextUtils.isEmpty(id)){
            return;
        }
        String url = CsManager.getDownCsUrlByRangeDen(id);
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The viewer gets a one-picture list that uses the same URL for preview and full image,
        // opened at index 0.
        PicInfo picInfo = PicInfo.newBuilder().previewUrl(url).url(url).build();
        ArrayList<PicInfo> picInfos = new ArrayList<PicInfo>();
        picInfos.add(picInfo);
        Activity activity = null;
        try{
            activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        }catch (Exception e){
        }

        if(activity != null){
            PhotoViewPagerFragment fragment = PhotoViewPagerManager.startView(activity, null, picInfos, 0, null, null);
            // A caption overlay is added only when text is non-empty, once the viewer has created
            // its layout.
            if(fragment != null && !TextUtils.isEmpty(text)){
                fragment.setOnViewCreatedListenerV2(new OnViewCreatedListenerV2() {
                    @Override
                    public void onViewCreated(RelativeLayout relativeLayout) {
                        if(relativeLayout != null) {
                            RelativeLayout subRelativeLayout = new RelativeLayout(mContext);
                            RelativeLayout.LayoutParams subParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            subRelativeLayout.setBackgroundColor(Color.parseColor("#000000"));
                            // Alpha 100 of 255 makes the black caption bar translucent over the
                            // bottom of the picture.
                            subRelativeLayout.getBackground().setAlpha(100);
                            subRelativeLayout.setPadding(10, 15, 10, 15);
                            subParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            subParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            relativeLayout.addView(subRelativeLayout, subParam);

                            TextView textView = new TextView(mContext);
                            // Caption alignment follows the layout direction of the option
                            // container.
                            if (RtlUtils.isRtl(mContainer)) {
                                textView.setGravity(Gravity.RIGHT);
                            } else {
                                textView.setGravity(Gravity.LEFT);
                            }
                            textView.setText(text);
                            textView.setTextColor(mContext.getResources().getColor(R.color.ndvote_optionlist_item_pic_text_color));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    mContext.getResources().getDimensionPixelSize(R.dimen.ndvote_votelist_item_content_textSize));

                            RelativeLayout.LayoutParams rlPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rlPara.addRule(RelativeLayout.CENTER_VERTICAL);
                            subRelativeLayout.addView(textView, rlPara);
                        }
                    }
                });
            }
        }
    }


    protected DisplayImageOptions getCircleCacheOpt(){
        // The same circular placeholder shows while loading, for an empty URI and on failure;
        // loaded images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ndvote_image_loading_cicle)
                .showImageForEmptyUri(R.drawable.ndvote_image_loading_cicle)
                .showImageOnFail(R.drawable.ndvote_image_loading_cicle).cacheInMemory(true)
                .cacheOnDisk(true).build();

        return options;
    }

    /**
     * 计算百分比
     * @return
     */
    protected float computePercent(int itemCount){
        float percent = 0.0f;
        long voteCount = mVoteInfo.getVotesCount();
        if(voteCount > 0){
            // The share of all votes is truncated, not rounded, to one decimal as
            // floor(itemCount*1000/voteCount)/10. Example: 2 of 3 votes gives floor(666.67)=666
            // and so 66.6; with no votes the result stays 0.0.
            int itemVoteRate = (int)Math.floor((float)(itemCount*1000)/voteCount);
            percent = ((float)itemVoteRate/10);
        }

        // Formatting with US symbols keeps the decimal point a period, which Float.valueOf needs
        // to parse the string back.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        DecimalFormat format = new DecimalFormat("0.0", dfs);
        return Float.valueOf(format.format(percent));
    }
}
