package com.nd.android.store.view.listener;

public class AddressActionListener {
}
