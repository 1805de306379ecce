// Stand-in for the AppLovin SDK: no ad network here; see adstandin.PlaceholderAd. Loads answer on
// the main looper; they fail (NO_FILL) until initializeSdk has completed.
package com.applovin.sdk;

public class AppLovinAd {
}
