// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot; loading it ends in the listener's onAdFailedToLoad. */
public class AdView extends FrameLayout {
  private String adUnitId = "";
  private AdListener adListener;

  public AdView(Context context) { super(context); }

  public void setAdUnitId(String id) { adUnitId = id; }

  public String getAdUnitId() { return adUnitId; }

  public void setAdSize(AdSize size) {}

  public void setAdListener(AdListener listener) { adListener = listener; }

  public AdListener getAdListener() { return adListener; }

  public void setOnPaidEventListener(OnPaidEventListener listener) {}

  public ResponseInfo getResponseInfo() { return null; }

  public void loadAd(AdRequest request) {
    AdListener listener = adListener;
    if (listener != null) NoFill.post(() -> listener.onAdFailedToLoad(NoFill.error()));
  }

  public void destroy() { adListener = null; }
}
