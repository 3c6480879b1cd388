/*
 * RecyclerView adapter over its own list of catalogs, each row showing the catalog's name. Taps go
 * to an optional listener. When the adapter is selectable, a tap first records that catalog as
 * selected and rebinds every row, so only its row shows the selected state. Long presses are
 * forwarded and always consumed.
 */
package com.nd.module_collections.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogs to pick from; in the selectable mode the clicked one stays marked.
 */
public class CollectionsDictCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for row taps; each one receives the catalog bound to the tapped row.
     */
    public interface OnCatalogListener {
        void onCatalogClicked(Catalog catalog);

        void onCatalogLongClicked(Catalog catalog);
    }

    private final Context mContext;
    private final List<Catalog> mCatalogs = new ArrayList<>();
    private OnCatalogListener mListener;
    private boolean mDialogMode;
    private boolean mSelectable;
    /**
     * Selection is by object identity, not by id, so replacing the list with new catalog objects
     * leaves no row marked even when the ids match.
     */
    private Catalog mSelected;

    public CollectionsDictCatalogAdapter(Context context) {
        mContext = context;
    }

    public void setDialogMode(boolean dialogMode) {
        mDialogMode = dialogMode;
    }

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    public void setOnCatalogListener(OnCatalogListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live backing list; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<Catalog> getCatalogs() {
        return mCatalogs;
    }

    public Catalog getSelectedCatalog() {
        return mSelected;
    }

    public void setCatalogs(List<Catalog> catalogs) {
        mCatalogs.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show; a null list throws.
        mCatalogs.addAll(catalogs);
        notifyDataSetChanged();
    }

    public void addCatalog(Catalog catalog) {
        mCatalogs.add(catalog);
        // Appends at the end and notifies only that one new row.
        notifyItemInserted(mCatalogs.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mCatalogs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.collections_dict_item_catalog, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Catalog catalog = mCatalogs.get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_catalog_name);
        name.setText(catalog.getName());
        // With selection off, no row shows as selected, even if a catalog was chosen earlier.
        holder.itemView.setSelected(mSelectable && catalog == mSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectable) {
                    mSelected = catalog;
                    // Every row is rebound because the position of the previously selected row is
                    // not tracked.
                    notifyDataSetChanged();
                }
                if (mListener != null) {
                    mListener.onCatalogClicked(catalog);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onCatalogLongClicked(catalog);
                }
                return true;
            }
        });
    }
}
