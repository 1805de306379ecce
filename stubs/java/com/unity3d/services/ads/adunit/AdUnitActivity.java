// Stand-in for Unity Ads' full-screen activity; the stand-in shows its placeholder over the caller instead.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
