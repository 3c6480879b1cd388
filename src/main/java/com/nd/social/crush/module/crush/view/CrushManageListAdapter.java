/*
 * Builds crush record rows through ItemViewFactory and fills each one with setData, passing the
 * row's index and the current count so the row can pick its last divider.
 */
package com.nd.social.crush.module.crush.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.base.BaseListAdapter;
import com.nd.social.crush.model.entity.CrushRecord;
import com.nd.social.crush.module.DataItemView;
import com.nd.social.crush.module.ItemViewFactory;

public class CrushManageListAdapter extends BaseListAdapter<CrushRecord> {


    public CrushManageListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        DataItemView<CrushRecord> v = null;
        // A new row keeps its DataItemView in its tag, and recycled rows read it back from there.
        // If the factory returns null, null is returned as the row.
        if (convertView == null) {
            v = ItemViewFactory.createCrushView(mContext);
            if(v == null){
                return convertView;
            }

            convertView = v.getView();

            if(convertView != null){
                convertView.setTag(v);
            }
        } else {
            v = (DataItemView<CrushRecord>) convertView.getTag();
        }

        if(v != null){
            v.setData(mList.get(pos), pos, getCount(), null);
        }

        return convertView;
    }
}
