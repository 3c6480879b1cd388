/*
 * Base presenter contract whose single method cancels a presenter's outstanding asynchronous work.
 */
package com.nd.module_birthdaywishes.presenter;

public interface BasePresenter2 {

    void unsubscribe();
}
