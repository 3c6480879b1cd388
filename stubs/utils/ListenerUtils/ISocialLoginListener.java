// Stand-in: the social library's login listener.
package utils.ListenerUtils;

public interface ISocialLoginListener {
    void onLogin();

    void onLoginCancel();
}
