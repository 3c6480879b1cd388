/*
 * Listens on the event bus for order list updates. Only for an OrderListUpdateEvent of type 6 does
 * it set the preview activity's comment status to 1 and refresh its control view. Any other data
 * is ignored.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;

class OrderListUpdateReceiver implements EventReceiver<Object> {
    final PreviewFlowActivity activity;
    OrderListUpdateReceiver(final PreviewFlowActivity previewFlowActivity){
        activity=previewFlowActivity;
    }
    @Override
    public void onEvent (String eventName, Object data)
    {
        if (data instanceof OrderListUpdateEvent)
        {
            if (((OrderListUpdateEvent)data).getEventType() == 6)
            {
                activity.mCommentStatus = 1;
                activity.updateControlView();
            }
        }
    }

}
