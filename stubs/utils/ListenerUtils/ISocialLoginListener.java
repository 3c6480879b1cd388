// Stand-in: told when a sign-in asked for by the social libraries ends.
package utils.ListenerUtils;

public interface ISocialLoginListener {

    void onLogin();

    void onLoginCancel();
}
