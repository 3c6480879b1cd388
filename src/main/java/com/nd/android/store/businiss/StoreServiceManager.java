package com.nd.android.store.businiss;

public class StoreServiceManager {
}
