/*
 * Paged list presenter. loadPage derives currentCount from the items already held and asks the
 * subclass to fetch a page through requestData. The callback from createCallback then updates
 * items and the view: a refresh replaces the list, and later pages are appended to it.
 */
package com.nd.social.crush.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.ErrorMessageUtil;
import com.nd.social.crush.model.ResultCallback;

import java.util.List;

public abstract class ListPresenter<V extends PageView, T> extends BasePresenter2 {
    protected int currentCount;
    protected List<T> items;
    protected int pageSize;
    /**
     * Must be set before loadPage, which uses it without a null check. The callback skips all work
     * when it is null.
     */
    protected V view;

    public ListPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.currentCount = 0;
        this.pageSize = 15;
    }

    public void refresh(boolean isForce) {
        // Passes an empty string as the only extra parameter to requestData.
        loadPage(isForce, "");
    }

    public void loadPage(final boolean isRefresh, Object... params) {
        // currentCount is 0 on a refresh or when no items are held, and otherwise equals the item
        // count. Subclasses can read it in requestData, for example an offset of 30 after two full
        // pages.
        if (isRefresh || this.items == null || this.items.size() == 0) {
            this.currentCount = 0;
        } else {
            this.currentCount = this.items.size();
        }
        // A count that is not a multiple of pageSize means the last page came back short. For
        // example, with a page size of 15, 32 items stops here with the empty message, while 30
        // items goes on to fetch.
        if (!isRefresh && this.currentCount % this.pageSize != 0) {
            this.view.hideProgress();
            this.view.showMsg(getEmptyMessage());
            return;
        }
        this.view.showProgress(null);
        ResultCallback<List<T>> callback = createCallback(isRefresh);
        requestData(callback, params);
    }

    protected abstract String getEmptyMessage();

    protected abstract void requestData(ResultCallback<List<T>> resultCallback, Object... params);

    protected ResultCallback<List<T>> createCallback(final boolean isRefresh) {
        return new ResultCallback<List<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResult(boolean success, List<T> data, Exception e) {
                if (ListPresenter.this.view != null) {
                    ListPresenter.this.view.hideProgress();
                    if (!success) {
                        ListPresenter.this.view.showMsg(ErrorMessageUtil.getErrorMessage(e));
                        return;
                    }
                    // On a refresh, even a null or empty result replaces items, so the view gets
                    // that list rather than the empty message.
                    if (isRefresh) {
                        ListPresenter.this.items = data;
                        ListPresenter.this.view.setList(ListPresenter.this.items);
                        return;
                    }
                    if (data == null || data.size() == 0) {
                        ListPresenter.this.view.showMsg(ListPresenter.this.getEmptyMessage());
                        return;
                    }
                    // Appends into the list already held, so that list must be mutable. With no
                    // list yet, the returned page list is adopted as it is.
                    if (ListPresenter.this.items != null) {
                        ListPresenter.this.items.addAll(data);
                    } else {
                        ListPresenter.this.items = data;
                    }
                    ListPresenter.this.view.setList(ListPresenter.this.items);
                }
            }
        };
    }
}
