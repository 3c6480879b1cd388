package com.nd.android.store.util.pay;

public class PayUtil {
}
