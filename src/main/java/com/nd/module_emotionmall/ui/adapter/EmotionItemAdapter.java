/*
 * Displays a pack's emotions in a grid and highlights one cell with a distinct background. Each
 * cell's image location comes from EmotionErrorUtils, which resolves it from the emotion path
 * using the context. selectedPosition marks the highlighted cell; its starting value of -1 matches
 * no position, so no cell is highlighted at first.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.ui.widget.SquareImageView;
import com.nd.module_emotionmall.utils.EmotionImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EmotionItemAdapter extends RecyclerViewBaseAdapter {

	private final Context context;
	private final List<String> emotions;
	private int selectedPosition = -1;

	public EmotionItemAdapter(Context context, List<String> emotions) {
		super(context);
		this.context = context;
		this.emotions = emotions;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getDataItemCount() {
		// Unlike the collection adapter there is no null check, so emotions must be non-null by
		// the time the grid is laid out.
		return emotions.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_item_detail, parent, false);
		return new Holder(itemView);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		Holder viewHolder = (Holder) holder;

		String emotionPath = emotions.get(position);
		String localPath = EmotionErrorUtils.getEmotionImageUrl(context, emotionPath);
		EmotionImageLoader.displayImage(viewHolder.preview, localPath);


		// Both branches set the background so that a recycled holder does not keep the highlight
		// from the position it showed before.
		if (position == selectedPosition) {
			viewHolder.preview.setBackgroundResource(R.drawable.emotionmall_shape_show_gif);
		} else {
			viewHolder.preview.setBackgroundResource(R.color.color7);
		}
	}

	public List<String> getEmotions() {
		return emotions;
	}

	public static class Holder extends RecyclerView.ViewHolder {

		public SquareImageView preview;

		public Holder(View itemView) {
			super(itemView);
			bindViews(itemView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		private void bindViews(View itemView) {
			preview = (SquareImageView) itemView.findViewById(R.id.iv_preivew);
		}
	}
}
