package com.pelmevex.android.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Calls PelmevexExtension as the AIR runtime does; the status events that reach the context are the check. */
@RunWith(RobolectricTestRunner.class)
public class PelmevexExtensionTest {
    /**
     * Filled by the receiver set in start, in dispatch order; for example, one entry is
     * "PelmevexAirAPI_onAdReady zone".
     */
    private final List<String> events = new ArrayList<>();
    private PelmevexExtension extension;
    private FREContext context;
    private Map<String, FREFunction> functions;

    @Before
    public void start() {
        extension = new PelmevexExtension();
        extension.initialize();
        context = extension.createContext("");
        context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // The stub context delivers events synchronously, so events is complete once a call
        // returns and a test can assert on it straight away.
        context.setStatusEventReceiver((code, level) -> events.add(code + " " + level));
        functions = context.getFunctions();
    }

    private void call(String function, FREObject... args) {
        // An unknown function name makes functions.get return null, so the call fails with a
        // NullPointerException instead of an assertion.
        assertEquals(null, functions.get(function).call(context, args));
    }

    private static FREObject string(String value) {
        return FREObject.newObject(value);
    }

    private static String logged(String tag, String start) {
        // Returns the first message under tag that starts with start, or null when there is none.
        // The prefix picks one call out of several; "load zone=zone1 " ends in a space so that it
        // cannot match zone10.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(start)).findFirst().orElse(null);
    }

    @Test
    public void startHoldsTheSixFunctionsAndDispatchesFromCreateContext() {
        // The map must hold exactly these six names, no more.
        assertEquals(Set.of("initialize", "load", "show", "onPause", "onResume", "onDestroy"), functions.keySet());
        // A listener built from the extension, with no function called yet, is expected to reach
        // the context made by createContext.
        new PelmevexAdEventsListenerAir(extension).onAdReady("zone");
        assertEquals(List.of("PelmevexAirAPI_onAdReady zone"), events);
    }

    @Test
    public void initializeStartsTheSdkAndOnStartedReachesTheApp() {
        call("initialize", string("app"), string("key"));
        assertEquals("initialize appId=app appKey=key", logged("PelmevexAPI", "initialize"));
        // The stub's onStarted message "started app" is expected to arrive as the level, with
        // PelmevexAirAPI_onStarted as the code.
        assertEquals(List.of("PelmevexAirAPI_onStarted started app"), events);
    }

    @Test
    public void initializeWithAMissingArgumentIsLoggedAndRegistersNoListener() {
        // Only appId is passed, which leaves one argument short.
        call("initialize", string("app"));
        // If initialize had registered a listener, the stub's load would answer with onAdReady;
        // the empty events list expects that none was registered.
        call("load", string("zone"));
        assertEquals("problem encountered initializing api", logged("PelmevexAirExtension", "problem"));
        assertEquals(List.of(), events);
    }

    @Test
    public void loadHandsTheListedVarsToTheSdk() throws Exception {
        FREObject vars = FREObject.newObject("Object", null);
        vars.setProperty("title", string("Hi"));
        vars.setProperty("rewardText", string("5 coins"));
        // colour is not a name the extension is expected to forward, so the check below requires
        // it to be absent from the logged vars.
        vars.setProperty("colour", string("red"));
        call("initialize", string("app"), string("key"));
        call("load", string("zone1"), vars);
        // Without a vars object the stub is expected to log vars=null, meaning a null map reached
        // load.
        call("load", string("zone2"));
        String load = logged("PelmevexAPI", "load zone=zone1 ");
        assertTrue(load, load.contains("title=Hi") && load.contains("rewardText=5 coins") && !load.contains("colour"));
        assertEquals("load zone=zone2 vars=null", logged("PelmevexAPI", "load zone=zone2"));
        // Uses contains because onStarted and zone2's onAdReady are recorded as well.
        assertTrue(events.contains("PelmevexAirAPI_onAdReady zone1"));
    }

    @Test
    public void showPlaysALoadedAdAndReportsAnyOtherZoneUnavailable() {
        call("initialize", string("app"), string("key"));
        call("load", string("zone3"));
        // Drops the onStarted and onAdReady events, so only show's events are compared.
        events.clear();
        call("show", string("zone3"));
        // zone4 was never loaded, so the stub's loadedZones check fails and reports the zone
        // unavailable. A second show of zone3 would do the same, because show removes the zone.
        call("show", string("zone4"));
        assertEquals(List.of("PelmevexAirAPI_onAdShown zone3", "PelmevexAirAPI_onAdRewardConfirmation zone3",
                "PelmevexAirAPI_onAdClosed zone3", "PelmevexAirAPI_onAdUnavailable zone4"), events);
    }

    @Test
    public void lifecycleCallsReachTheSdkWithTheApplicationContext() {
        // The stub logs the Context with toString, so comparing strings checks that the
        // application context was passed rather than the Activity.
        String application = context.getActivity().getApplicationContext().toString();
        for (String function : new String[] {"onPause", "onResume", "onDestroy"}) {
            call(function);
            assertEquals(function + " " + application, logged("PelmevexAPI", function));
        }
    }

    @Test
    public void disposeDestroysTheSdkAndDropsLaterEvents() {
        extension.dispose();
        new PelmevexAdEventsListenerAir(extension).onAdClosed("zone");
        // The stub printed a null Context here, so dispose is expected to call onDestroy without
        // one.
        assertEquals("onDestroy null", logged("PelmevexAPI", "onDestroy"));
        // After dispose, the listener is expected to log that it cannot dispatch and to send no
        // event.
        assertTrue(logged("PelmevexAirExtension", "cannot dispatch") != null);
        assertEquals(List.of(), events);
    }
}
