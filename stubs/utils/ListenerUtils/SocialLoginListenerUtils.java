// Stand-in: the social library's login broadcast: listeners registered under a key are told when
// a login under that key succeeds.
package utils.ListenerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SocialLoginListenerUtils {

    private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();

    private final Map<String, List<ISocialLoginListener>> mListeners = new HashMap<>();

    private SocialLoginListenerUtils() {
    }

    public static SocialLoginListenerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void notifyLoginSuccess(String key) {
        List<ISocialLoginListener> list;
        synchronized (this) {
            list = mListeners.get(key) == null ? new ArrayList<ISocialLoginListener>() : new ArrayList<>(mListeners.get(key));
        }
        for (ISocialLoginListener listener : list) {
            listener.onLogin();
        }
    }
}
