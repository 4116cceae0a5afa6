/*
 * Bridges ActionScript calls from an AIR app to the PelmevexAPI singleton on Android and sends ad
 * events back. The context from createContext maps six function names to inner FREFunction
 * classes. Each function first stores the calling FREContext and its application Context in shared
 * fields, then calls the API and logs any exception instead of passing it to AIR. Ad callbacks
 * reach dispatch through PelmevexAdEventsListenerAir, and dispatch raises them as status events on
 * the most recently stored AIR context.
 */
package com.pelmevex.android.ane;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelmevex.android.api.PelmevexAPI;

import java.util.HashMap;
import java.util.Map;

public class PelmevexExtension implements FREExtension {

	private static final String TAG = "PelmevexAirExtension";    

    /**
     * Property names read from the object passed as the second argument to load; other properties
     * on that object are ignored.
     */
    static private String[] MbrixVarNames = { 
        "useMBbutton", 
        "optinbuttonText", 
        "enticeText", 
        "rescueTitle", 
        "loadingText", 
        "title", 
        "rewardText", 
        "rewardIcon", 
        "achievementText", 
        "gameName",
        "facebookAppId"
    };
	
    /**
     * Shared state overwritten by every function call and by createContext, and read by dispatch
     * and dispose, so events go to whichever context touched the extension last.
     */
    private FREContext AirContext;
    private Context AndroidContext;
    
    /**
     * Returns null when load gets only a zone argument, so the API then receives null rather than
     * an empty map. Properties whose lookup yields null are left out, and a conversion failure
     * throws, which the caller logs, skipping that load.
     */
    private HashMap<String, String> getMbrixVars(FREObject[] args) throws Exception {
        if (args.length < 2) return null;
    	FREObject m = args[1]; 
        HashMap<String, String> v = new HashMap<String, String>();
        for (String name : MbrixVarNames) {
            FREObject value = m.getProperty(name);
            if (value != null) v.put(name, value.getAsString());
        }
        return v;
    }
    
	public class PelmevexExtensionContext extends FREContext {
        @Override
        public void dispose() {
            Log.d(TAG, "Context disposed.");
        }

        @Override
        public Map<String, FREFunction> getFunctions() {
        	// A new map and new function objects are built on each call; all of them share this
        	// extension's fields.
        	Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

            functions.put("initialize", new PelmevexInitialize());
            functions.put("load",       new PelmevexLoad());
            functions.put("show",       new PelmevexShow());
            functions.put("onPause",    new PelmevexOnPause());
            functions.put("onResume",   new PelmevexOnResume());
            functions.put("onDestroy",  new PelmevexOnDestroy());

            return functions;
        }
    }

    public class PelmevexOnPause implements FREFunction {

        @Override
        public FREObject call(FREContext context, FREObject[] args) {
        	
            // Even lifecycle calls refresh the stored contexts, so a later dispatch targets the
            // context that made this call.
            AirContext = context;
            AndroidContext = context.getActivity().getApplicationContext();
            
            try {
                PelmevexAPI.getInstance().onPause(AndroidContext);
            } catch (Exception e) {
            	Log.e(TAG, "problem encountered pausing api", e);
            }
             
            return null;
        }
    }

    public class PelmevexOnResume implements FREFunction {

        @Override
        public FREObject call(FREContext context, FREObject[] args) {
        	
            AirContext = context;
            AndroidContext = context.getActivity().getApplicationContext();
            
            try {
                PelmevexAPI.getInstance().onResume(AndroidContext);
            } catch (Exception e) {
            	Log.e(TAG, "problem encountered resuming api", e);
            }
             
            return null;
        }
    }

    public class PelmevexOnDestroy implements FREFunction {

        @Override
        public FREObject call(FREContext context, FREObject[] args) {
        	
            AirContext = context;
            AndroidContext = context.getActivity().getApplicationContext();
            
            try {
                PelmevexAPI.getInstance().onDestroy(AndroidContext);
            } catch (Exception e) {
            	Log.e(TAG, "problem encountered destorying api", e);
            }
             
            return null;
        }
    }

    /**
     * Class to initialize the Pelmevex AIR ANE interface. 
     */
    public class PelmevexInitialize implements FREFunction {
        
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            AirContext = context;
            AndroidContext = context.getActivity().getApplicationContext();

            try {
                PelmevexAdEventsListenerAir listener = new PelmevexAdEventsListenerAir(PelmevexExtension.this);
                // Reads args[0] and args[1] as strings; with fewer than two arguments the access
                // throws inside the try, the error is logged, and the API is never initialized or
                // given the listener.
                PelmevexAPI.getInstance().initialize(AndroidContext, args[0].getAsString(), args[1].getAsString(), listener);
            } catch (Exception e) {
            	Log.e(TAG, "problem encountered initializing api", e);
            }

            return null;
        }
    }
    
    public class PelmevexLoad implements FREFunction {

        @Override
    	public FREObject call(FREContext context, FREObject[] args) {
            AirContext = context;
            AndroidContext = context.getActivity().getApplicationContext();

            try {
                HashMap<String, String> vars = getMbrixVars(args);
                // For example, load("zone", {title: "T"}) passes "zone" and a map holding only
                // title; load("zone") passes null vars.
                PelmevexAPI.getInstance().load(AndroidContext, args[0].getAsString(), vars);
            } catch (Exception e) {
            	Log.e(TAG, "problem encountered loading", e);
            }
    		return null;
    	}
    }

    
    public class PelmevexShow implements FREFunction {

        @Override
    	public FREObject call(FREContext context, FREObject[] args) {
            AirContext = context;
            AndroidContext = context.getActivity().getApplicationContext();

            try {
            	// The third argument is always true here, so AIR callers cannot change it.
            	PelmevexAPI.getInstance().show(AndroidContext, args[0].getAsString(), true);
            } catch (Exception e) {
            	Log.e(TAG, "problem encountered invoking show", e);
            }
    		return null;
    	}
    }
    
    @Override
    public FREContext createContext(String contextType) {
    	// Storing the new context at once lets dispatch deliver events before any function has
    	// been called.
    	return (AirContext = new PelmevexExtensionContext());
    }

    @Override
    public void dispose() {
        Log.d(TAG, "Extension disposed.");
        // Passes whichever application Context was last stored, which is null if no function ever
        // ran; unlike the function classes, this call is not wrapped in a try.
        PelmevexAPI.getInstance().onDestroy(AndroidContext);
        AndroidContext = null;
        AirContext = null;
    }

    @Override
    public void initialize() {
        Log.d(TAG, "Extension initialized.");
    }

    /***
     * Method used to notify air subscribers of ad events. 
     */
    void dispatch(String eventName, String description) {
        // The field is null before createContext and after dispose, and events raised then are
        // logged and dropped.
        if (AirContext == null) {
        	Log.w(TAG, "cannot dispatch ad event " + eventName + " for zone " + description + ". air content object not set");
        	return;
        }
        // Queues the event asynchronously, so this returns before ActionScript listeners run.
        AirContext.dispatchStatusEventAsync(eventName, description);
    }    
}
