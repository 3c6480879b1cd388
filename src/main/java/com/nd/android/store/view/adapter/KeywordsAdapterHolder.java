package com.nd.android.store.view.adapter;

public class KeywordsAdapterHolder {
}
