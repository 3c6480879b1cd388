/*
 * Fetches the signed-in account's user on the IO scheduler and passes it to the view on the main
 * thread. No subscription is kept, so unsubscribe is empty. A failed lookup produces no view call
 * at all.
 */
package com.nd.module_birthdaywishes.presenter2;

import com.nd.module_birthdaywishes.presenter.UserPresenter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPresenterImpl implements UserPresenter{

    private UserView view;
    public UserPresenterImpl(UserView v){
        view = v;
    }

    public void unsubscribe(){

    }
    public void loadCurrentUser(){
        Observable.create(new Observable.OnSubscribe<User>() {/*这里是数据的生产*/
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    // getUserInfo already yields a User, which becomes the single emitted item.
                    subscriber.onNext(UCManager.getInstance().getCurrentUser().getUserInfo());
                } catch (AccountException e) {
                    subscriber.onError(e);
                } finally {
                    // The finally block also runs after onError; that completion is dropped,
                    // because the subscriber takes only one terminal event.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<User>() {
                            @Override public void call(User user) {
                                view.setUser(user);
                            }
                        },
                        new Action1<Throwable>() {
                            // Swallows account errors; supplying an error action keeps RxJava from
                            // raising OnErrorNotImplementedException.
                            @Override public void call(Throwable throwable) {

                            }
                        }
                )
        ;
    }

}
