package com.nd.module_collections.ui.presenter.catalog;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Catalogs of a source from the favourites server, 20 a page; creating a catalog.
 */
public class CatalogPresenterImpl implements CatalogPresenter {

    private static final int PAGE_SIZE = 20;

    private final CatalogView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public CatalogPresenterImpl(CatalogView view) {
        mView = view;
    }

    /** An empty offsetId loads the first page. */
    @Override
    public void loadCatalogs(String offsetId, final String source) {
        final int offset = offsetId == null || offsetId.length() == 0 ? 0 : Integer.parseInt(offsetId);
        Subscription s = Observable.fromCallable(new Callable<List<Catalog>>() {
            @Override
            public List<Catalog> call() throws Exception {
                List<Catalog> list = CollectionsHttpCom.getCatalogs(source, offset, PAGE_SIZE);
                return list == null ? new ArrayList<Catalog>() : list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Catalog>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoading(false);
                        mView.showMessage(R.string.collections_dict_load_catalog_fail);
                        mView.onRequestFailed();
                    }

                    @Override
                    public void onNext(List<Catalog> catalogs) {
                        mView.setLoading(false);
                        mView.onCatalogsLoaded(catalogs);
                        if (catalogs.isEmpty()) {
                            mView.onEmptyList();
                        }
                        mView.onRefreshDone();
                    }
                });
        mSubscriptions.add(s);
    }

    @Override
    public void createCatalog(final Catalog catalog) {
        mView.setLoading(true);
        Subscription s = Observable.fromCallable(new Callable<Catalog>() {
            @Override
            public Catalog call() throws Exception {
                return CollectionsHttpCom.postCatalog(catalog);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Catalog>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoading(false);
                        mView.showMessage(R.string.collections_dict_create_catalog_fail);
                    }

                    @Override
                    public void onNext(Catalog created) {
                        mView.onCatalogAdded(created);
                    }
                });
        mSubscriptions.add(s);
    }

    @Override
    public void release() {
        mSubscriptions.clear();
    }
}
