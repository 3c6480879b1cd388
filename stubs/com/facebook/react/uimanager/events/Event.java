// Stand-in: a React Native UI event for the view with the given tag.
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event> {
    private int mViewTag;
    private long mTimestampMs;

    protected Event(int viewTag, long timestampMs) {
        init(viewTag, timestampMs);
    }

    protected void init(int viewTag, long timestampMs) {
        mViewTag = viewTag;
        mTimestampMs = timestampMs;
    }

    public final int getViewTag() {
        return mViewTag;
    }

    public final long getTimestampMs() {
        return mTimestampMs;
    }

    public abstract String getEventName();

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
