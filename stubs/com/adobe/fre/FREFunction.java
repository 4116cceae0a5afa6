// Stand-in for the AIR runtime's FREFunction (Adobe AIR SDK, not served by any registry).
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
