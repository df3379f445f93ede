// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

public final class ResponseInfo {
  private final String mediationAdapterClassName;

  public ResponseInfo(String mediationAdapterClassName) { this.mediationAdapterClassName = mediationAdapterClassName; }

  public String getMediationAdapterClassName() { return mediationAdapterClassName; }
}
