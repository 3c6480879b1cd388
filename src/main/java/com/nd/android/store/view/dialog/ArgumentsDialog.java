package com.nd.android.store.view.dialog;

public class ArgumentsDialog {
}
