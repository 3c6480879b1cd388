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
 * The favourites catalogs as rows; a tap picks one (and marks it when the list is selectable).
 */
public class CollectionsDictCatalogAdapter extends RecyclerView.Adapter<CollectionsDictCatalogAdapter.ViewHolder> {

    public interface OnCatalogListener {
        void onCatalogLongClicked(Catalog catalog);

        void onCatalogClicked(Catalog catalog);
    }

    private final Context mContext;
    private final List<Catalog> mCatalogs = new ArrayList<>();
    private OnCatalogListener mListener;
    private boolean mDialogMode;
    private boolean mSelectable;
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

    public void setCatalogs(List<Catalog> catalogs) {
        mCatalogs.clear();
        mCatalogs.addAll(catalogs);
        mSelected = null;
        notifyDataSetChanged();
    }

    public void addCatalog(Catalog catalog) {
        mCatalogs.add(0, catalog);
        notifyItemInserted(0);
    }

    public List<Catalog> getCatalogs() {
        return mCatalogs;
    }

    public Catalog getSelectedCatalog() {
        return mSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.collections_dict_item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Catalog catalog = mCatalogs.get(position);
        holder.name.setText(catalog.getName());
        holder.itemView.setSelected(mSelectable && catalog == mSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectable) {
                    mSelected = catalog;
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
                if (mListener != null && !mDialogMode) {
                    mListener.onCatalogLongClicked(catalog);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCatalogs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_catalog_name);
        }
    }
}
