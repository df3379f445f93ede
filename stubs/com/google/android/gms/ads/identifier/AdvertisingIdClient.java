// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public class AdvertisingIdClient {
  /** There are no Play services to ask: the look-up fails as it does on a device without them. */
  public static Info getAdvertisingIdInfo(Context context) throws IOException {
    throw new IOException("Google Play services are not available");
  }

  public static final class Info {
    private final String id;
    private final boolean limitAdTracking;

    public Info(String id, boolean limitAdTracking) {
      this.id = id;
      this.limitAdTracking = limitAdTracking;
    }

    public String getId() { return id; }

    public boolean isLimitAdTrackingEnabled() { return limitAdTracking; }
  }
}
