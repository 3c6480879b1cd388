/*
 * Shows a grid of collected emotion images and marks each path in the selection set with a tick
 * overlay. Each path is turned into a thumbnail URL before loading. In manage mode an extra add
 * cell sits at position 0 and every data index shifts by one, so getDataItemCount, isAddItem and
 * onBindItemViewHolder must agree on that offset. addEmotion, removeEmotion and clearSelected
 * change the selection set, redraw the whole list and then pass the set to the selection listener.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.utils.EmotionImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EmotionCollectionAdapter extends RecyclerViewBaseAdapter {

	public interface OnAddClickListener {
		void onAddClick();
	}

	public interface OnSelectionChangedListener {
		void onSelectionChanged(List<String> selectedList);
	}

	/**
	 * Stored as passed, so changes the caller makes to this list appear at the next rebind; null
	 * is treated as an empty grid by getDataItemCount.
	 */
	private final List<String> emotions;
	private OnAddClickListener addClickListener;
	private boolean isManageMode;
	/**
	 * Raw list of selected paths that stays null until the first addEmotion, so isSelected and
	 * getSelectedEmotions must cope with null.
	 */
	private List selectedEmotions;
	private OnSelectionChangedListener selectionListener;

	public EmotionCollectionAdapter(Context context, List<String> emotions) {
		super(context);
		this.emotions = emotions;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getDataItemCount() {
		if (emotions == null) {
			return 0;
		}

		// The extra slot is the add cell at position 0; for example, 5 emotions give 6 cells.
		if (isManageMode()) {
			return emotions.size() + 1;
		}

		return emotions.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_item_collection, parent, false);
		return new CollectionViewHolder(itemView);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		CollectionViewHolder viewHolder = (CollectionViewHolder) holder;
		if (isAddItem(position)) {
			viewHolder.previewImage.setBackgroundResource(R.drawable.emotionmall_input_bottom_more_normal);
			viewHolder.selectedIcon.setVisibility(View.INVISIBLE);

			// The listener is attached only if one is set at bind time, so setting it later takes
			// effect only on the next rebind.
			if (addClickListener != null) {
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						addClickListener.onAddClick();
					}
				});
			}
		} else {
			// Skips over the add cell: in manage mode cell 3 shows emotions.get(2), otherwise
			// emotions.get(3).
			int modifiedPosition = isManageMode() ? position - 1 : position;
			String emotionPath = emotions.get(modifiedPosition);
			// A null or empty path gets a placeholder background and never a tick, since there is
			// nothing to build a thumbnail URL from.
			if (!TextUtils.isEmpty(emotionPath)) {
				if (isSelected(emotionPath)) {
					viewHolder.selectedIcon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
				}

				String imageUrl = EmotionMallApi.getEmotionThumbUrl(emotionPath);
				EmotionImageLoader.displayImage(viewHolder.previewImage, imageUrl);
			} else {
				viewHolder.previewImage.setBackgroundResource(R.drawable.general_picture_normal);
				viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setOnAddClickListener(OnAddClickListener listener) {
		addClickListener = listener;
	}

	public void setSelectionListener(OnSelectionChangedListener listener) {
		selectionListener = listener;
	}

	public void addEmotion(String emotionPath, int position) {
		if (selectedEmotions == null) {
			selectedEmotions = new ArrayList();
		}

		// Duplicates are ignored, so adding a path that is already selected neither redraws nor
		// notifies the listener.
		if (!selectedEmotions.contains(emotionPath)) {
			selectedEmotions.add(emotionPath);
			if (isManageMode()) {
				position++;
			}
			notifyDataSetChanged();
			selectionListener.onSelectionChanged(getSelectedEmotions());
		}
	}

	public boolean isAddItem(int position) {
		if (isManageMode() && position == 0) {
			return true;
		}

		return false;
	}

	public boolean isSelected(String emotionPath) {
		return selectedEmotions != null && selectedEmotions.contains(emotionPath);
	}

	public List<String> getEmotions() {
		return emotions;
	}

	/**
	 * Removes by value; the list is redrawn and the listener called even if the path was not
	 * selected, as long as the set already exists.
	 */
	public void removeEmotion(String emotionPath, int position) {
		if (selectedEmotions != null) {
			selectedEmotions.remove(emotionPath);
			if (isManageMode()) {
				position++;
			}
			notifyDataSetChanged();
			selectionListener.onSelectionChanged(getSelectedEmotions());
		}
	}

	/**
	 * Unlike add and remove, this redraws and notifies even when nothing was ever selected, in
	 * which case the listener receives null.
	 */
	public void clearSelected() {
		if (selectedEmotions != null) {
			selectedEmotions.clear();
		}
		notifyDataSetChanged();
		selectionListener.onSelectionChanged(getSelectedEmotions());
	}

	public boolean isManageMode() {
		return isManageMode;
	}

	/**
	 * Returns the field itself rather than a copy, and it is null before the first addEmotion.
	 */
	public List<String> getSelectedEmotions() {
		return selectedEmotions;
	}

	class CollectionViewHolder extends RecyclerView.ViewHolder {

		public ImageView previewImage;
		public ImageView selectedIcon;

		public CollectionViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		private void bindViews(View itemView) {
			previewImage = (ImageView) itemView.findViewById(R.id.iv_preivew);
			selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
		}
	}
}
