/*
 * Catalog presenter that runs each server request on the io scheduler and reports to the view on
 * the main thread. Every request's subscription joins one composite, so release cancels pending
 * work, and any request made after release is unsubscribed as soon as it is added. A load reports
 * the list, then an empty-list signal if needed, then refresh-done. A create reports the new
 * catalog. Failures clear loading and show a message.
 */
package com.nd.module_collections.ui.presenter.catalog;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Catalogs from the server on a worker thread, answers on the main thread.
 */
public class CatalogPresenterImpl implements CatalogPresenter {

    private final CatalogView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public CatalogPresenterImpl(CatalogView view) {
        mView = view;
    }

    @Override
    public void loadCatalogs(final String catalogId, final String source) {
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<List<Catalog>>() {
            @Override
            public void call(Subscriber<? super List<Catalog>> subscriber) {
                try {
                    List<Catalog> catalogs = CollectionsHttpCom.getCatalogs(source, catalogId);
                    // A null reply becomes an empty list and any other reply is copied, so the
                    // view always gets a mutable list of its own.
                    subscriber.onNext(catalogs == null ? new ArrayList<Catalog>() : new ArrayList<>(catalogs));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Catalog>>() {
            @Override
            public void onCompleted() {
                // Runs only on success, after onNext; on error onRequestFailed is called instead.
                mView.onRefreshDone();
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoading(false);
                mView.showMessage(R.string.collections_dict_load_catalogs_fail);
                mView.onRequestFailed();
            }

            @Override
            public void onNext(List<Catalog> catalogs) {
                mView.setLoading(false);
                mView.onCatalogsLoaded(catalogs);
                // An empty page still goes to onCatalogsLoaded before onEmptyList, so the view
                // sees both calls.
                if (catalogs.isEmpty()) {
                    mView.onEmptyList();
                }
            }
        }));
    }

    @Override
    public void createCatalog(final Catalog catalog) {
        // Loading is shown on the caller's thread before the request is queued.
        mView.setLoading(true);
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<Catalog>() {
            @Override
            public void call(Subscriber<? super Catalog> subscriber) {
                try {
                    subscriber.onNext(CollectionsHttpCom.createCatalog(catalog));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Catalog>() {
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
                mView.setLoading(false);
                mView.onCatalogAdded(created);
            }
        }));
    }

    @Override
    public void release() {
        // Cancels pending requests so their results no longer reach the view.
        mSubscriptions.unsubscribe();
    }
}
