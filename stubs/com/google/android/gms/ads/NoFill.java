// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Delivers the stand-in network's only answer, on the main thread as the real SDK does. */
public final class NoFill {
  private NoFill() {}

  public static final int ERROR_CODE_NO_FILL = 3;

  public static LoadAdError error() {
    return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
  }

  public static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }
}
