// Stand-in for the AIR runtime's FREContext (Adobe AIR SDK, not served by any registry).
// The host hands it an Activity and a receiver for status events; events are delivered at once.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {
    private Activity activity;
    private BiConsumer<String, String> statusEvents = (code, level) -> {};

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        // Runs the receiver before returning, on the caller's thread, whereas the AIR runtime
        // queues the event for ActionScript.
        statusEvents.accept(code, level);
    }

    /** Host side: the Activity of the app that runs the extension. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Host side: receives each status event as (code, level). */
    public void setStatusEventReceiver(BiConsumer<String, String> statusEvents) {
        this.statusEvents = statusEvents;
    }
}
