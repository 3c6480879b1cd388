// Stand-in: an IM SDK failure.
package nd.sdp.android.im.sdk.exception;

public class IMException extends Exception {

    public IMException(String message) {
        super(message);
    }
}
