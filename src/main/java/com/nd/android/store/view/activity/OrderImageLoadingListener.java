package com.nd.android.store.view.activity;

public class OrderImageLoadingListener {
}
