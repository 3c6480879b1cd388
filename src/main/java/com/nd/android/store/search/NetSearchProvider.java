/*
 * Supplies shop goods results to a shared search widget, as a network-mode source with code
 * "social_shop". Loading the class first runs ProviderServerManager.initServiceUrl, so the SDK
 * service URLs are set before any request. getSearchObservable records the keyword and returns an
 * Observable that, on subscription, fetches goods summaries sorted by "show_volume desc".
 * onBindViewHolder reads that recorded keyword to highlight each match in a goods name, so rows
 * bound later are highlighted with the most recent keyword. Tapping a row opens the goods detail
 * screen.
 */
package com.nd.android.store.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class NetSearchProvider implements ISearchProvider<GoodsSummaryInfo> {

    /**
     * Application context from the app factory, used for image loading and for the highlight
     * color.
     */
    private Context mContext;
    private String mKeyword;

    static {
        // Runs once when the class is initialized, before any provider instance is created or any
        // request is made.
        ProviderServerManager.INSTANCE.initServiceUrl();
    }


    public NetSearchProvider() {
        mContext = AppFactory.instance().getApfConfig().getContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "social_shop";
    }

    @Override
    public Observable<List<GoodsSummaryInfo>> getSearchObservable(final ISearchCondition condition) {
        // The keyword is recorded when the Observable is built, not when it is subscribed; the
        // request itself reads the keyword from the condition again at subscription time.
        mKeyword = condition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<GoodsSummaryInfo>>() {
            @Override
            public void call(Subscriber<? super List<GoodsSummaryInfo>> subscriber) {
                try {
                    // Emits the result items once and then completes; on a DaoException it emits
                    // the error and returns, so onCompleted is never called after onError.
                    subscriber.onNext(ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListBySearch(0, condition.getOffset(), condition.getCount(), condition.getKeyword(), "show_volume desc").getItems());
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Logger.e(NetSearchProvider.class, e.getMessage());
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.store_commonsearch_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.store_commonsearch_footer;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getItemViewType(GoodsSummaryInfo info) {
        // Only one row layout is used, so every item reports view type 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_commonsearch, parent, false);

        StoreItemHolder holder = new StoreItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final GoodsSummaryInfo info) {
        final StoreItemHolder itemHolder = (StoreItemHolder) holder;
        // Loads the 320-size variant of the goods thumbnail into the row image.
        StoreUtils.loadImage(mContext, info.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, itemHolder.mIvGood);

        SpannableString spannableString = new SpannableString(info.getName());
        // 匹配所有
        String goodsName = spannableString.toString();
        // A null or empty keyword starts the index at -1, so no highlighting is done.
        int index = TextUtils.isEmpty(mKeyword) ? -1 : goodsName.indexOf(mKeyword);
        while (index != -1) {
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.store_common_search_highlight))
                    , index, index + mKeyword.length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The search resumes one character after the last match start, so overlapping matches
            // are also colored; for example, keyword "aa" in "aaaa" matches at 0, 1 and 2.
            index = info.getName().indexOf(mKeyword, index + 1);
        }

        itemHolder.mGoodName.setText(spannableString);
        itemHolder.mPriceView.disablePriceSpace();
        // The price space is disabled before the price is set from the goods SKU.
        itemHolder.mPriceView.setPrice(info.getSku());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the row view's own context to start the detail screen for this goods id.
                NewStoreGoodsDetailActivity.start(holder.itemView.getContext(), info.getId());
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }


    @Override
    public View getSearchNoneView(ViewGroup parent, String hint) {
        return null;
    }

    /**
     * Looks up the image, name and price views once when a row is inflated, so binding can reuse
     * them.
     */
    private class StoreItemHolder extends RecyclerView.ViewHolder {
        private ImageView mIvGood;
        private TextView mGoodName;
        private PriceView mPriceView;

        StoreItemHolder(View itemView) {
            super(itemView);

            mIvGood = (ImageView) itemView.findViewById(R.id.iv_good);
            mGoodName = (TextView) itemView.findViewById(R.id.tv_goodname);
            mPriceView = (PriceView) itemView.findViewById(R.id.view_price);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
