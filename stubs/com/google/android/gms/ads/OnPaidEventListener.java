// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

public interface OnPaidEventListener {
  void onPaidEvent(AdValue adValue);
}
