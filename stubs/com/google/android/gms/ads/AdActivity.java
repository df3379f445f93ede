// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

import android.app.Activity;

/** The activity full-screen ads show in. */
public class AdActivity extends Activity {}
