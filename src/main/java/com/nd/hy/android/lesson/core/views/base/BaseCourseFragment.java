package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * A tab of the course page: its @Restore fields take their arguments, its @ReceiveEvents methods
 * hear the bus while it lives; onFirstCreate once its views exist, onReadyResume on each resume.
 */
public abstract class BaseCourseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void onFirstCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreArguments();
        EventBus.registerAnnotatedReceiver(this);
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        for (Class<?> c = getClass(); c != BaseCourseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore != null && args.containsKey(restore.value())) {
                    try {
                        field.setAccessible(true);
                        field.set(this, args.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFirstCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    public void onReadyResume() {
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        return (T) getView().findViewById(id);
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
