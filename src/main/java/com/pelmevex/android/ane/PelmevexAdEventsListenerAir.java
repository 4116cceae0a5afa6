package com.pelmevex.android.ane;

import com.pelmevex.android.api.IAdEventsListener;

/**
 * Forwards each ad callback to the extension as an AIR status event. The event code is the
 * callback name with the PelmevexAirAPI_ prefix, and the level is the zone, or the message for
 * onStarted.
 */
public class PelmevexAdEventsListenerAir implements IAdEventsListener {
    
    /** The tag by which log entries will be identified. */
	public static final String TAG = "PelmevexAdEventsListenerAir";

	private final PelmevexExtension extension;   
    
    public PelmevexAdEventsListenerAir(PelmevexExtension extension) {
        this.extension = extension;   
    }
    
	public void onAdRewardConfirmation(String zone) {
        extension.dispatch("PelmevexAirAPI_onAdRewardConfirmation", zone);
    }

    public void onAdClosed(String zone) {
        extension.dispatch("PelmevexAirAPI_onAdClosed", zone);
    }

    public void onAdReady(String zone) {
        extension.dispatch("PelmevexAirAPI_onAdReady", zone);
    }

    public void onAdUnavailable(String zone) {
        extension.dispatch("PelmevexAirAPI_onAdUnavailable", zone);
    }
    
    public void onStarted(String message) {
        extension.dispatch("PelmevexAirAPI_onStarted", message);
    }

    public void onAdShown(String zone) {
        extension.dispatch("PelmevexAirAPI_onAdShown", zone);
    }

}
