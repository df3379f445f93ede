// Stand-in for Facebook Audience Network (an ad network, not rebuilt here): called members only.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
  private static boolean initialized;

  private AudienceNetworkAds() {}

  public static void initialize(Context context) { initialized = true; }

  public static boolean isInitialized(Context context) { return initialized; }
}
