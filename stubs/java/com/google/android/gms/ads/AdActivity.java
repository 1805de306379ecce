// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen activity; the stand-in shows its placeholder over the caller instead. */
public class AdActivity extends Activity {
}
