// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

/** Native ad requests; loading ends in the listener's onAdFailedToLoad. */
public class AdLoader {
  private final AdListener adListener;

  private AdLoader(AdListener adListener) { this.adListener = adListener; }

  public void loadAd(AdRequest request) {
    if (adListener != null) NoFill.post(() -> adListener.onAdFailedToLoad(NoFill.error()));
  }

  public static class Builder {
    private AdListener adListener;

    public Builder(Context context, String adUnitId) {}

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { return this; }

    public Builder withAdListener(AdListener listener) {
      adListener = listener;
      return this;
    }

    public AdLoader build() { return new AdLoader(adListener); }
  }
}
