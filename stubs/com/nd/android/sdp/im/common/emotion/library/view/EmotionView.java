// Stand-in: the emotion picker panel. It shows the emotions registered with EmotionManager, a cell
// each with its code, and reports a tapped one to the listener by its code (no picture ships, so
// its size is 0); with none it shows that there is nothing to pick.
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

import java.util.List;

public class EmotionView extends LinearLayout {

    private IEmotionEventV2 mListener;
    private EditText mInput;

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView empty = new TextView(context);
        empty.setText("No emotions");
        addView(empty);
    }

    public void init(int type, IEmotionEventV2 listener, EditText input) {
        init(type, listener, input, 0);
    }

    public void init(int type, IEmotionEventV2 listener, EditText input, int width) {
        mListener = listener;
        mInput = input;
        final List<String> codes = EmotionManager.getInstance().getEmotionCodes();
        if (!codes.isEmpty()) {
            removeAllViews();
            GridView grid = new GridView(getContext());
            grid.setNumColumns(4);
            grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, codes));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mListener.onEmotionSend(codes.get(position), 0, 0, 0);
                }
            });
            addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
