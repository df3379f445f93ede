// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public final class MobileAds {
  private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

  private MobileAds() {}

  /** No adapters: the stand-in network has none. */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    NoFill.post(() -> listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap())));
  }

  public static String getVersion() { return "0.0.0-stand-in"; }

  public static void openDebugMenu(Context context, String adUnitId) {}

  /** There is no inspector to open: it closes at once with an error. */
  public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
    NoFill.post(() -> listener.onAdInspectorClosed(new AdError(0, "Ad inspector is not available.", "com.google.android.gms.ads")));
  }

  public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

  public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }
}
