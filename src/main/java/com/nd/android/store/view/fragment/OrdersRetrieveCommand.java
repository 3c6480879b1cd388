package com.nd.android.store.view.fragment;

public class OrdersRetrieveCommand {
}
