package com.nd.android.store.view.activity.presenter;

public class FoShiOrderListPresenter {
}
