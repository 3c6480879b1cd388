/*
 * Lists mall emotion packages, each row showing a cover, name, label, GIF badge and a multi-state
 * download control. Packages are deduplicated by id through packageIds, which is kept alongside
 * packages. Clicking the control either starts a download or opens the payment screen; a download
 * runs only after a client IP check and a storage permission grant. Download broadcasts enter
 * through onDownloadEvent, which extracts a package id and refreshes that one row. The refresh
 * rebinds the visible holder in place when a RecyclerView has been set, and otherwise falls back
 * to notifyItemChanged.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.download.EmotionDownloadManager;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar.RoundCornerProgressBar;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.module_emotionmall.utils.AdditionInfoParser;
import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.utils.EmotionImageLoader;
import com.nd.module_emotionmall.utils.PackagePurchaseChecker;
import com.nd.module_emotionmall.utils.PermissionRequester;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmotionMallMainListAdapter extends RecyclerView.Adapter {

	public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
	private interface OnPackageUpdateListener {
		void onPackageUpdated(com.nd.module_emotionmall.sdk.bean.Package emotionPackage);
	}

	/**
	 * Optional; when it is set, status refreshes rebind only the download control of a visible row
	 * instead of asking the adapter to rebind the whole row.
	 */
	private RecyclerView recyclerView;
	private long userId = 0;
	private final Context context;
	private final List<com.nd.module_emotionmall.sdk.bean.Package> packages;
	/**
	 * Must stay in step with packages: every id here belongs to a package in the list, and the set
	 * stops a second package with the same id from being added.
	 */
	private final Set<String> packageIds;
	private OnItemClickListener2 itemClickListener;

	public EmotionMallMainListAdapter(Context context, long uId) {
		this.context = context;
		userId = uId;
		packages = new ArrayList();
		packageIds = new HashSet();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Chains three callback-gated steps: ClientIpProvider's check, then the storage permission
	 * request, and finally the download start plus a progress reset to 0. An empty package id ends
	 * the chain after the first step.
	 */
	private void startDownload(final com.nd.module_emotionmall.sdk.bean.Package pkg, final PackageViewHolder holder) {
		ClientIpProvider.checkBeforeDownload(context, new OnStartDownEmotionListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onStartDownEmotionListener() {
				final String pkgId = pkg.getPkgId();
				if (!TextUtils.isEmpty(pkgId)) {
					PermissionRequester.request(context, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionRequester.PermissionCallback() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onGranted() {
							EmotionDownloadManager.startDownload(pkgId);
							resetProgress(holder);
						}
					});
				}
			}
		});

	}

	private void resetProgress(PackageViewHolder holder) {
		holder.multiStateView.setProgress(0);
	}

	private void bindClickListener(final PackageViewHolder holder, final com.nd.module_emotionmall.sdk.bean.Package pkg) {
		if (holder != null && pkg != null && holder.multiStateView != null) {
			holder.multiStateView.setPackage(pkg);
			holder.multiStateView.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					// canDownloadDirectly is tested first, so a package that passes both checks
					// downloads rather than opening payment; a package that passes neither also
					// downloads.
					if (PackagePurchaseChecker.canDownloadDirectly(pkg)) {
						startDownload(pkg, holder);
					} else if (PackagePurchaseChecker.needsPayment(pkg)) {
						EmotionPaymentActivity.start(context, null, pkg);
					} else {
						startDownload(pkg, holder);
					}
				}
			});
		}
	}

	/**
	 * Scans for the first package with a matching id and stops there, so at most one row
	 * refreshes. The listener, when given, receives that package after its row is refreshed.
	 */
	private void updatePackageView(String pkgId, OnPackageUpdateListener listener) {
		if (TextUtils.isEmpty(pkgId)) {
			return;
		}

		int i = 0;
		while (i < packages.size()) {
			com.nd.module_emotionmall.sdk.bean.Package p = packages.get(i);

			if (p != null && !TextUtils.isEmpty(p.getPkgId()) && pkgId.equals(p.getPkgId())) {
				if (recyclerView == null) {
					notifyItemChanged(i);
				} else {
					// Returns null for rows that are off screen or not yet laid out, so those fall
					// back to notifyItemChanged and pick up the new status when they are next
					// bound.
					RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

					if (viewHolder != null && viewHolder instanceof PackageViewHolder) {
						PackageViewHolder pkgHolder = (PackageViewHolder) viewHolder;
						bindDownloadStatus(pkgHolder, p);
					} else {
						notifyItemChanged(i);
					}
				}

				if (listener != null) {
					listener.onPackageUpdated(p);
				}
				break;
			}
			i++;
		}
	}

	private void bindDownloadStatus(final PackageViewHolder holder, com.nd.module_emotionmall.sdk.bean.Package p) {
		if (holder == null || p == null)
			return;


		// The record is looked up by package id, the userId given at construction and the current
		// environment, and the view derives its state from that record.
		EmotionDownloadRecord record = EmotionDownloadManager.getDownloadRecord(context, p.getPkgId(), userId, LocalPathUtil2.getInstance().getEnvironment2());
		holder.multiStateView.setPackage(p);
		holder.multiStateView.setStatus(record);
	}

	public List<com.nd.module_emotionmall.sdk.bean.Package> getPackages() {
		return packages;
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public void setItemClickListener(OnItemClickListener2 listener) {
		itemClickListener = listener;
	}

	public void refreshPackage(String pkgId) {
		updatePackageView(pkgId, null);
	}

	/**
	 * Accepts only a Bundle whose addition_info string parses into a map holding emotion_pkg_id;
	 * anything else is ignored. The five listed actions all trigger the same single-row refresh,
	 * and any other action does nothing.
	 */
	public void onDownloadEvent(final String action, Object data) {
		if (data == null || !(data instanceof Bundle))
			return;

		Bundle bundle = (Bundle) data;
		String additionInfo = bundle.getString("addition_info");

		if (TextUtils.isEmpty(additionInfo))
			return;

		Map<String, String> map = AdditionInfoParser.parse(additionInfo);

		if (map == null)
			return;

		final String downPkgId = map.get("emotion_pkg_id");
		if (TextUtils.isEmpty(downPkgId)) {
			return;
		}

		if ("download.ACTION_START".equals(action)) {
			refreshPackage(downPkgId);
		} else if ("download.ACTION_DOWNING".equals(action)) {
			refreshPackage(downPkgId);
		} else if ("download.ACTION_CANCEL".equals(action)) {
			refreshPackage(downPkgId);
		} else if ("download.ACTION_PRE_COMPELETE".equals(action)) {
			refreshPackage(downPkgId);
		} else if ("download.ACTION_COMPELETED".equals(action)) {
			refreshPackage(downPkgId);
		}
	}

	/**
	 * Null entries are dropped and an already present id keeps its earlier entry; for example,
	 * appending ids [a, b] to a list holding [b] adds only a. The whole list is redrawn once at
	 * the end.
	 */
	public void appendPackages(List<com.nd.module_emotionmall.sdk.bean.Package> packages) {
		if (packages == null || packages.size() <= 0) {
			return;
		}
		Iterator iterator = packages.iterator();

		while (iterator.hasNext()) {
			com.nd.module_emotionmall.sdk.bean.Package p = (com.nd.module_emotionmall.sdk.bean.Package) iterator.next();

			if (p != null) {
				String pkgId = p.getPkgId();

				// Since HashSet accepts null, at most one package with a null id can be held.
				if (!packageIds.contains(pkgId)) {
					this.packages.add(p);
					packageIds.add(pkgId);
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Applies the same in-place-or-notify rule as updatePackageView, but to every package with a
	 * non-empty id.
	 */
	public void refreshAllItems() {
		for (int i = 0; i < this.packages.size(); i++) {
			com.nd.module_emotionmall.sdk.bean.Package pkg = this.packages.get(i);

			if (pkg != null && !TextUtils.isEmpty(pkg.getPkgId())) {
				if (recyclerView == null) {
					notifyItemChanged(i);
				} else {
					RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
					if (viewHolder != null && viewHolder instanceof PackageViewHolder) {
						PackageViewHolder pkgHolder = (PackageViewHolder) viewHolder;
						bindDownloadStatus(pkgHolder, pkg);
					} else {
						notifyItemChanged(i);
					}
				}
			}
		}
	}

	/**
	 * Null or empty input leaves the current list untouched rather than clearing it. Unlike
	 * appendPackages, this method makes no notify call.
	 */
	public void setPackages(List<com.nd.module_emotionmall.sdk.bean.Package> packages) {
		if (packages == null || packages.size() <= 0) {
			return;
		}
		this.packages.clear();
		packageIds.clear();

		Iterator iterator = packages.iterator();

		while (iterator.hasNext()) {
			com.nd.module_emotionmall.sdk.bean.Package p = (com.nd.module_emotionmall.sdk.bean.Package) iterator.next();

			if (p != null) {
				String pkgId = p.getPkgId();

				if (!packageIds.contains(pkgId)) {
					this.packages.add(p);
					packageIds.add(pkgId);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return packages == null ? 0 : packages.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		PackageViewHolder viewHolder = (PackageViewHolder) holder;
		final com.nd.module_emotionmall.sdk.bean.Package pkg = packages.get(position);

		bindClickListener(viewHolder, pkg);
		bindDownloadStatus(viewHolder, pkg);

		String coverUrl = EmotionMallApi.getPackageFileUrl(pkg, PackageFileType.COVER);
		EmotionImageLoader.displayImage(viewHolder.coverImage, coverUrl);

		String label = pkg.getLabel();
		viewHolder.introText.setText(label);

		String pkgName = pkg.getPkgName();
		viewHolder.nameText.setText(pkgName);

		// Only an extension exactly equal to gif shows the badge. Other rows use GONE so that a
		// recycled row loses a badge left from its previous package.
		if (!TextUtils.isEmpty(pkg.getSmileyExt()) && pkg.getSmileyExt().equals("gif")) {
			viewHolder.gifBadge.setVisibility(View.VISIBLE);
			viewHolder.gifBadge.setText(R.string.emotionmall_gif);
		} else {
			viewHolder.gifBadge.setVisibility(View.GONE);
		}

		// The click listener reports the position this row was bound at, and it is attached only
		// when a listener exists at bind time.
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View view) {
					itemClickListener.onItemClick(view, position);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_item, parent, false);
		return new PackageViewHolder(itemView);
	}

	private class PackageViewHolder extends RecyclerView.ViewHolder {

		public TextView gifBadge;
		public TextView introText;
		public TextView lineText;
		public TextView nameText;
		public ImageView coverImage;

		public RoundCornerProgressBar progressBar;
		public EmotionMultiStateView multiStateView;

		public PackageViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		private void bindViews(View itemView) {
			nameText = (TextView) itemView.findViewById(R.id.tv_package_name);
			introText = (TextView) itemView.findViewById(R.id.tv_package_intro);
			gifBadge = (TextView) itemView.findViewById(R.id.tv_package_label);
			lineText = (TextView) itemView.findViewById(R.id.tv_line);
			coverImage = (ImageView) itemView.findViewById(R.id.iv_package);

			progressBar = (RoundCornerProgressBar) itemView.findViewById(R.id.progressbar_round);
			multiStateView = (EmotionMultiStateView) itemView.findViewById(R.id.multi_state_view);
		}
	}
}
