// Stand-in: the list view of an outside widget library; a RecyclerView that tells when its first or last item shows.
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewExt extends RecyclerView {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnFirstItemVisibleListener {
        void onFirstItemVisible();
    }

    private OnLastItemVisibleListener mLastListener;
    private OnFirstItemVisibleListener mFirstListener;

    public RecyclerViewExt(Context context) {
        this(context, null);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                if (dy > 0 && mLastListener != null
                        && lm.findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    mLastListener.onLastItemVisible();
                }
                if (dy < 0 && mFirstListener != null && lm.findFirstVisibleItemPosition() == 0) {
                    mFirstListener.onFirstItemVisible();
                }
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastListener = listener;
    }

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        mFirstListener = listener;
    }
}
