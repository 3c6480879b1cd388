// Stand-in: listeners of sign-in results, by the name (action) they registered under.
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

    public synchronized void register(String action, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(action);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(action, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String action, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(action);
        if (list != null) {
            list.remove(listener);
        }
    }

    private synchronized List<ISocialLoginListener> of(String action) {
        List<ISocialLoginListener> list = mListeners.get(action);
        return list == null ? new ArrayList<ISocialLoginListener>() : new ArrayList<>(list);
    }

    public void notifyLoginSuccess(String action) {
        for (ISocialLoginListener l : of(action)) {
            l.onLogin();
        }
    }
}
