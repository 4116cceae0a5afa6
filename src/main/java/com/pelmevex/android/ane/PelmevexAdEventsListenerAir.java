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

	private final PelmevexExtension api;   
    
    public PelmevexAdEventsListenerAir(PelmevexExtension api) {
        this.api = api;   
    }
    
	public void onAdRewardConfirmation(String zone) {
        api.dispatch("PelmevexAirAPI_onAdRewardConfirmation", zone);
    }

    public void onAdClosed(String zone) {
        api.dispatch("PelmevexAirAPI_onAdClosed", zone);
    }

    public void onAdReady(String zone) {
        api.dispatch("PelmevexAirAPI_onAdReady", zone);
    }

    public void onAdUnavailable(String zone) {
        api.dispatch("PelmevexAirAPI_onAdUnavailable", zone);
    }
    
    public void onStarted(String message) {
        api.dispatch("PelmevexAirAPI_onStarted", message);
    }

    public void onAdShown(String zone) {
        api.dispatch("PelmevexAirAPI_onAdShown", zone);
    }

}
