// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The frame a native ad is shown in; it records which child shows which asset. */
public class NativeAdView extends FrameLayout {
  private NativeAd nativeAd;
  private View headlineView;
  private View bodyView;
  private View callToActionView;

  public NativeAdView(Context context) { super(context); }

  public void setHeadlineView(View view) { headlineView = view; }

  public void setBodyView(View view) { bodyView = view; }

  public void setCallToActionView(View view) { callToActionView = view; }

  public void setNativeAd(NativeAd ad) { nativeAd = ad; }

  public NativeAd getNativeAd() { return nativeAd; }
}
