// Stand-in for the Pelmevex ad SDK's listener interface (an ad service; never fetched).
package com.pelmevex.android.api;

public interface IAdEventsListener {
    void onStarted(String message);

    void onAdReady(String zone);

    void onAdUnavailable(String zone);

    void onAdShown(String zone);

    void onAdRewardConfirmation(String zone);

    void onAdClosed(String zone);
}
