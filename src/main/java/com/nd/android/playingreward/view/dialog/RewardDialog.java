/*
 * Reward-type picker dialog. It splits the config's comma-separated type codes into grid items
 * with an icon and a label. A pick goes adapter → ItemSelectHandler, which sets selected,
 * dismisses and calls notifyListener → SelectListener.onSelected. Every dismissal goes through
 * DismissListener → onDismissed(selected). A null config skips all setup, so nothing is wired.
 */
package com.nd.android.playingreward.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.view.adapter.RewardTypeAdapter;
import com.nd.android.playingreward.view.bean.RewardConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励弹窗
 */
public class RewardDialog extends Dialog implements View.OnClickListener {

    /**
     * Config passed to onSelected together with the chosen type.
     */
    private RewardConfig rewardInfo;
    /**
     * Shared with ItemSelectHandler and DismissListener. Nothing resets it to false, so after one
     * pick every later dismissal of this instance reports true.
     */
    boolean selected = false;
    /**
     * Read by both helper classes; it may stay null, and then picks and dismissals are not
     * reported.
     */
    SelectListener selectListener;

    public RewardDialog(Context context, RewardConfig gift) {
        super(context, R.style.reward_transparent_dialog);
        this.rewardInfo = gift;
        initView(context, gift);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context, RewardConfig gift) {
        if (gift == null) {
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside touch dismisses the dialog with selected still false.
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new DismissListener(this));
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.reward_panel_dlg, null);
        setContentView(view);
        ImageView iView = (ImageView) view.findViewById(R.id.img_close);
        iView.setOnClickListener(this);
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        RewardTypeAdapter adapter = new RewardTypeAdapter(getContext());

        // 奖励配置
        List<RewardTypeAdapter.TypeItem> items = new ArrayList<>();
        // getType() must not be null. For example, "1,3" yields a flower item and a gift item.
        String[] types = gift.getType().split(",");
        if (types.length > 0) {
            for (int i = 0; i < types.length; i++) {
                addTypeItem(items, types[i]);
            }
            // The column count equals the number of recognized codes, so all items share one row.
            // For example, "2,9" gives one column, because 9 is skipped.
            gridView.setNumColumns(items.size());
        }
        adapter.setItems(items);
        gridView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new ItemSelectHandler(this));
    }

    /**
     * Only the codes "1" to "4" add items, with no trimming: " 2" is skipped, and a repeated code
     * adds a duplicate item.
     */
    private void addTypeItem(List<RewardTypeAdapter.TypeItem> items, String type) {
        if (type.equals("1")) {
            addItem(items, "1", R.drawable.reward_choose_icon_flower,R.string.reward_type_flower);
        } else if (type.equals("2")) {
            addItem(items, "2", R.drawable.reward_choose_icon_money,R.string.reward_type_diam);
        } else if (type.equals("3")) {
            addItem(items, "3", R.drawable.reward_choose_icon_gift,R.string.reward_type_gift);
        }else if (type.equals("4")) {
            // Code 4 reuses the money icon from code 2; only its label differs.
            addItem(items, "4", R.drawable.reward_choose_icon_money,R.string.reward_type_rmb);
        }
    }

    private void addItem(List<RewardTypeAdapter.TypeItem> items, String type, int iconResId,int nameResId) {
        RewardTypeAdapter.TypeItem item = new RewardTypeAdapter.TypeItem();
        item.type = type;
        item.iconResId = iconResId;
        // The label is resolved through the dialog's context, so it follows the current locale.
        item.name = getContext().getString(nameResId);
        items.add(item);
    }

    void notifyListener(String type) {
        if (selectListener != null) {
            selectListener.onSelected(type, rewardInfo);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            dismiss();
        }
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    /**
     * Callback pair for the picker: onSelected carries the chosen type code, and onDismissed
     * carries whether a pick happened.
     */
    public interface SelectListener {
        void onSelected(String type, RewardConfig info);

        void onDismissed(boolean isBtnRaise);
    }
}
