// Stand-in for the AIR runtime's FREObject (Adobe AIR SDK, not served by any registry):
// an ActionScript String, or an Object with named properties.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject {
    private final String value;
    private final Map<String, FREObject> properties = new HashMap<>();

    private FREObject(String value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    /** A new, empty ActionScript object; the class name and constructor arguments are not used. */
    public static FREObject newObject(String className, FREObject[] constructorArgs) {
        return new FREObject(null);
    }

    public String getAsString() {
        // Throws IllegalStateException for an Object here, whereas the AIR runtime throws
        // FRETypeMismatchException for a value that is not a String.
        if (value == null) throw new IllegalStateException("not a String");
        return value;
    }

    /** The named property, or null (undefined) when the object has none; throws as the runtime's does. */
    public FREObject getProperty(String name) throws Exception {
        return properties.get(name);
    }

    public void setProperty(String name, FREObject value) {
        properties.put(name, value);
    }
}
