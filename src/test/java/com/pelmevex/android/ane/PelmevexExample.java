/*
 * Drives the extension end to end as the AIR host would: it builds the extension and its context
 * under Robolectric and gives the context a running Activity and a status receiver that prints to
 * stdout. It then calls initialize, load, show and the three lifecycle functions in that order,
 * and finally dispose. Every argument comes from a system property. Any -Dvar.NAME properties are
 * gathered into one ActionScript Object, which is passed as load's second argument.
 */
package com.pelmevex.android.ane;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * The start: plays the AIR runtime's part under Robolectric, as README.md tells. Not a test.
 * -DappId, -DappKey, -Dzone and each -Dvar.NAME (a property of load's vars) give the arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class PelmevexExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        PelmevexExtension extension = new PelmevexExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        // setup() takes the Activity through create, start and resume, so the context holds a live
        // Activity before any function runs.
        context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        context.setStatusEventReceiver((code, level) -> System.out.println("status event: " + code + " " + level));
        Map<String, FREFunction> functions = context.getFunctions();

        // Stays null when no var. property is given, and load then gets only the zone. For
        // example, -Dvar.title=Hi gives an Object whose title is the String Hi.
        FREObject vars = null;
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("var.")) continue;
            if (vars == null) vars = FREObject.newObject("Object", null);
            // substring(4) strips the four characters of "var.", so var.title becomes the property
            // title.
            vars.setProperty(name.substring(4), argument(name));
        }
        // A missing -DappId or -DappKey gives a shorter array rather than a null element, because
        // arguments drops nulls.
        functions.get("initialize").call(context, arguments(argument("appId"), argument("appKey")));
        functions.get("load").call(context, arguments(argument("zone"), vars));
        functions.get("show").call(context, arguments(argument("zone")));
        for (String name : new String[] {"onPause", "onResume", "onDestroy"}) {
            functions.get(name).call(context, arguments());
        }
        extension.dispose();
    }

    /** The -D property as an ActionScript String, or null when it is left off. */
    private static FREObject argument(String property) {
        String value = System.getProperty(property);
        return value == null ? null : FREObject.newObject(value);
    }

    private static FREObject[] arguments(FREObject... args) {
        // Drops null entries, so an omitted property shortens the array; arguments(zone, null)
        // gives a one-element array.
        return Stream.of(args).filter(Objects::nonNull).toArray(FREObject[]::new);
    }
}
