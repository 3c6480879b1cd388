package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.im.bean.QuickReply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the quick replies of the signed-in user's chat in a list over the messages: first the
 * reply texts set for the message being answered, then (unless turned off) the default quick
 * replies. A tap tells the listener the position and the text.
 */
public class QuickReplyHelper {

    public interface OnQuickReplyListener {
        void onQuickReply(int position, String msgContent);
    }

    private final Context mContext;
    private ListView mListView;
    private OnQuickReplyListener mListener;
    private String[] mReplyTexts;
    private boolean mDefaultEnabled = true;

    /**
     * @param uid the signed-in user, whose chat it is
     */
    public QuickReplyHelper(Context context, long uid) {
        mContext = context;
    }

    public void setListView(ListView listView) {
        mListView = listView;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onQuickReply(position, (String) parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setOnQuickReplyListener(OnQuickReplyListener listener) {
        mListener = listener;
    }

    public void setReplyTexts(String... texts) {
        mReplyTexts = texts;
    }

    public void setDefaultEnabled(boolean enabled) {
        mDefaultEnabled = enabled;
    }

    /** Shows the list over the messages list, as tall as height (when known); nothing to show hides it. */
    public void show(RecyclerView messages, int height, List<QuickReply> replies) {
        List<String> texts = new ArrayList<>();
        if (mReplyTexts != null) {
            texts.addAll(Arrays.asList(mReplyTexts));
        }
        if (mDefaultEnabled && replies != null) {
            for (QuickReply reply : replies) {
                texts.add(reply.getText());
            }
        }
        if (texts.isEmpty()) {
            hide();
            return;
        }
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, texts));
        if (height > 0) {
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = height;
            mListView.setLayoutParams(params);
        }
        mListView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return mListView != null && mListView.getVisibility() == View.VISIBLE;
    }
}
