package com.nd.android.store.view.adapter;

public class PaymentAdapter {
}
