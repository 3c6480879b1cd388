package com.nd.android.store.view.widget;

public class VerticalViewPager {
}
