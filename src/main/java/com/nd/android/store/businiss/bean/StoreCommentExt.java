package com.nd.android.store.businiss.bean;

public class StoreCommentExt {
}
