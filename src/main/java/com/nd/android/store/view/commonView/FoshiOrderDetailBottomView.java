package com.nd.android.store.view.commonView;

public class FoshiOrderDetailBottomView {
}
