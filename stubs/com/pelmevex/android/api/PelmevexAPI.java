// Stand-in for the Pelmevex ad SDK (an ad service; never fetched). It shows no ads: it logs what it
// is given and answers through the listener with the zones that it was handed.
package com.pelmevex.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PelmevexAPI {
    private static final String TAG = "PelmevexAPI";
    private static final PelmevexAPI instance = new PelmevexAPI();

    private final Set<String> loadedZones = new HashSet<>();
    private IAdEventsListener listener;

    public static PelmevexAPI getInstance() {
        return instance;
    }

    public void initialize(Context context, String appId, String appKey, IAdEventsListener listener) {
        Log.i(TAG, "initialize appId=" + appId + " appKey=" + appKey);
        this.listener = listener;
        listener.onStarted("started " + appId);
    }

    public void load(Context context, String zone, HashMap<String, String> vars) {
        Log.i(TAG, "load zone=" + zone + " vars=" + vars);
        loadedZones.add(zone);
        if (listener != null) listener.onAdReady(zone);
    }

    public void show(Context context, String zone, boolean option) {
        Log.i(TAG, "show zone=" + zone + " " + option);
        if (listener == null) return;
        if (!loadedZones.remove(zone)) {
            listener.onAdUnavailable(zone);
            return;
        }
        listener.onAdShown(zone);
        listener.onAdRewardConfirmation(zone);
        listener.onAdClosed(zone);
    }

    public void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }

    public void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }

    public void onDestroy(Context context) {
        Log.i(TAG, "onDestroy " + context);
        listener = null;
    }
}
