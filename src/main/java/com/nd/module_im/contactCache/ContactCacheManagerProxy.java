package com.nd.module_im.contactCache;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The IM module's access to contact names: users are read through the sign-in service.
 */
public final class ContactCacheManagerProxy {

    private static final ContactCacheManagerProxy INSTANCE = new ContactCacheManagerProxy();

    private ContactCacheManagerProxy() {
    }

    public static ContactCacheManagerProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The name to show for a contact (the user's nick name, else user name), read off the main
     * thread; empty when it has none. The stream fails when the contact cannot be read.
     */
    public Observable<CharSequence> getDisplayNameExceptKey(final ContactCacheType type, final String key) {
        return Observable.fromCallable(new Callable<CharSequence>() {
            @Override
            public CharSequence call() throws Exception {
                User user = UCManager.getInstance().getUserById(Long.parseLong(key), null);
                if (user == null) {
                    return "";
                }
                String name = user.getNickName();
                if (name == null || name.isEmpty()) {
                    name = user.getUserName();
                }
                return name == null ? "" : name;
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
