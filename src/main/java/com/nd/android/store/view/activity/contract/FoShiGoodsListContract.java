package com.nd.android.store.view.activity.contract;

public class FoShiGoodsListContract {
}
