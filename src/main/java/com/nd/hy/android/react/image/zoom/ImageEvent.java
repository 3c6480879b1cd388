/*
 * A React Native view event that carries an image load step to JS: the type chosen at construction
 * picks the event name, and dispatch sends the extras map under that name to the view's tag.
 */
package com.nd.hy.android.react.image.zoom;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * 图片视图发给 JS 的事件：加载开始、完成（带宽高）、结束等
 */
public class ImageEvent extends Event<ImageEvent> {
    public static final int ON_LOAD_START = 1;
    public static final int ON_LOAD = 2;
    public static final int ON_LOAD_END = 3;

    private final int mEventType;
    private WritableMap mExtras;

    public ImageEvent(int viewId, long timestampMs, int eventType) {
        super(viewId, timestampMs);
        mEventType = eventType;
    }

    public ImageEvent setExtras(WritableMap extras) {
        mExtras = extras;
        return this;
    }

    /**
     * 换成另一视图（或同一视图的新一次加载）的事件
     */
    public void setViewImageTag(int viewTag, long timestampMs) {
        // The base Event's init resets view tag and timestamp, so one instance can be reused for
        // another dispatch.
        init(viewTag, timestampMs);
    }

    @Override
    public String getEventName() {
        switch (mEventType) {
            case ON_LOAD_START:
                return "topLoadStart";
            case ON_LOAD:
                return "topLoad";
            case ON_LOAD_END:
                return "topLoadEnd";
            // Any type other than the three constants gets a generic name.
            default:
                return "topImageEvent";
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), mExtras);
    }
}
