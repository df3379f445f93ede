// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
  private final Map<String, Object> adapterStatusMap;

  public InitializationStatus(Map<String, Object> adapterStatusMap) { this.adapterStatusMap = adapterStatusMap; }

  public Map<String, Object> getAdapterStatusMap() { return adapterStatusMap; }
}
