/*
 * Applies one action to each listener it is given, picked by type. Type 0 wraps the payload
 * Consumer and an EventSink in a TaskDispatcher and schedules it on the thread the sink asks for.
 * Type 1 passes the payload ConnectionError to a ConnectionListener, and any other type calls
 * onUpdate on a GaiaEarbudListener. EventSource uses type 0 to fan a consumer out to its
 * listeners.
 */
package app.event;

import android.os.Handler;

import java.util.function.Consumer;


import app.executor.ThreadPools;

import app.firmware.TaskDispatcher;

import app.transport.ConnectionError;

import gaia.client.GaiaClientService;

import listener.ConnectionListener;

import listener.GaiaEarbudListener;

public final class EventConsumer implements Consumer {

    public final Object payload;
    public final Object target;
    public final int type;

    public EventConsumer(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object element) {
        int i = this.type;
        Object data = this.payload;
        switch (i) {
            case 0:
                Consumer consumer = (Consumer) data;
                EventSink eventSink = (EventSink) element;
                TaskDispatcher taskDispatcher = new TaskDispatcher(2, consumer, eventSink);
                // Mode 0 posts to the Handler of the serial executor; mode 1, the EventSink
                // default, goes through the task manager's execute; any other mode schedules
                // nothing.
                int ordinal = eventSink.getThreadMode();
                if (ordinal == 0) {
                    ((Handler) ((ThreadPools) GaiaClientService.getTaskManager().executors).serialExecutor.handler).post(taskDispatcher);
                    return;
                } else if (ordinal == 1) {
                    GaiaClientService.getTaskManager().execute(taskDispatcher);
                    return;
                } else {
                    return;
                }
            // Type 1 needs the payload to be a ConnectionError and each element to be a
            // ConnectionListener; the call runs on the caller's thread.
            case 1:
                ConnectionError error = (ConnectionError) data;
                ((ConnectionListener) element).onConnectionError(error);
                return;
            default:
                ((GaiaEarbudListener) element).onUpdate();
                return;
        }
    }

}
