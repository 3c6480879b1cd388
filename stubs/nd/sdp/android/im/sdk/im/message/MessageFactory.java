// Stand-in: makes IM messages. Audio and picture messages need their file to exist.
package nd.sdp.android.im.sdk.im.message;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

public final class MessageFactory {

    private MessageFactory() {
    }

    public static Builder createTextMessage(String text) {
        return new Builder("text", text);
    }

    public static Builder createAudioMessage(String path) throws IMException {
        return new Builder("audio", existing(path));
    }

    public static Builder createAudioMessageByMd5(MessageAudioInfo info) {
        return new Builder("audio", info.dentryId != null && !info.dentryId.isEmpty() ? info.dentryId : info.md5);
    }

    public static Builder createVideoMessage(String path) throws IMException {
        return new Builder("video", existing(path));
    }

    public static Builder createPictureMessage(String picture) throws IMException {
        if (picture == null || picture.isEmpty()) {
            throw new IMException("no picture");
        }
        return new Builder("picture", picture);
    }

    public static Builder createControlMessage(ControlType type) {
        return new Builder("control", type.name());
    }

    private static String existing(String path) throws IMException {
        if (path == null || !new File(path).isFile()) {
            throw new IMException("no file " + path);
        }
        return path;
    }

    public static final class Builder {
        private final String mType;
        private final String mContent;
        private boolean mBurn;
        private int mBlinkCode;

        Builder(String type, String content) {
            mType = type;
            mContent = content;
        }

        public Builder setIsBurn(boolean burn) {
            mBurn = burn;
            return this;
        }

        public Builder setBlinkCode(int code) {
            mBlinkCode = code;
            return this;
        }

        public ISDPMessage create() {
            return new Message(mType, mContent, mBurn, mBlinkCode);
        }
    }

    private static final class Message implements ISDPMessage {
        private final String mType;
        private final String mContent;
        private final boolean mBurn;
        private final int mBlinkCode;
        private final Map<Class<?>, Object> mHeaders = new LinkedHashMap<>();

        Message(String type, String content, boolean burn, int blinkCode) {
            mType = type;
            mContent = content;
            mBurn = burn;
            mBlinkCode = blinkCode;
        }

        @Override
        public String getType() {
            return mType;
        }

        @Override
        public String getContent() {
            return mContent;
        }

        @Override
        public boolean isBurn() {
            return mBurn;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T createHeader(Class<T> headerClass) {
            Object header = mHeaders.get(headerClass);
            if (header == null) {
                try {
                    header = headerClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    return null;
                }
                mHeaders.put(headerClass, header);
            }
            return (T) header;
        }

        @Override
        public String toString() {
            return mType + ":" + mContent + (mBurn ? " (burn)" : "") + (mBlinkCode != 0 ? " blink " + mBlinkCode : "");
        }
    }
}
