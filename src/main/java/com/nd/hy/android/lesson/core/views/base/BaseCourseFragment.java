/*
 * Fragment base for the course tabs. onCreate registers with the event bus and injects @Restore
 * fields from the arguments; onDestroy unregisters. The view is inflated from getLayoutId and kept
 * for findViewCall. onActivityCreated calls onFirstCreate after the view exists, and each onResume
 * calls onReadyResume.
 */
package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The course tabs' fragment base: inflates getLayoutId(), onFirstCreate once its view exists,
 * onReadyResume on every resume; requests run on io and answer on the UI thread. Fields marked
 * @Restore are filled from the arguments; its @ReceiveEvents methods get the bus events while it
 * lives (registering twice is the same as once).
 */
public abstract class BaseCourseFragment extends Fragment {
    /**
     * Stays null until onCreateView runs, so findViewCall answers null before then.
     */
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the fragment on the bus for
        // exactly its created lifetime.
        EventBus.registerAnnotatedReceiver(this);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // The loop walks from the concrete class up to, but not including, BaseCourseFragment.
        // That way @Restore fields declared in any subclass level are filled in.
        for (Class<?> c = getClass(); c != null && c != BaseCourseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                // A missing key leaves the field at its default. A value of the wrong type makes
                // field.set throw IllegalArgumentException.
                if (restore != null && args.containsKey(restore.value())) {
                    try {
                        // This is needed so that private fields can be written.
                        field.setAccessible(true);
                        field.set(this, args.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // It runs after onCreateView, so subclasses can use findViewCall here.
        onFirstCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected abstract int getLayoutId();

    protected abstract void onFirstCreate(Bundle savedInstanceState);

    protected void onReadyResume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    /**
     * Apply this with compose: the upstream work runs on an io thread and the results are
     * delivered on the main thread.
     */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
