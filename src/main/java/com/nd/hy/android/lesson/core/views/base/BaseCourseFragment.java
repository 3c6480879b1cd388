package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The course tabs' fragment base: inflates getLayoutId(), onFirstCreate once its view exists,
 * onReadyResume on every resume; requests run on io and answer on the UI thread. Receivers of
 * the event bus register themselves.
 */
public abstract class BaseCourseFragment extends Fragment {
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFirstCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected abstract int getLayoutId();

    protected abstract void onFirstCreate(Bundle savedInstanceState);

    public void onReadyResume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
