// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class AppOpenAd {
  public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
    // Unlike the real SDK, no request is sent. Each load fails with the no-fill error.
    NoFill.post(() -> callback.onAdFailedToLoad(NoFill.error()));
  }

  public abstract String getAdUnitId();

  public abstract ResponseInfo getResponseInfo();

  public abstract FullScreenContentCallback getFullScreenContentCallback();

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void setOnPaidEventListener(OnPaidEventListener listener);

  public abstract void show(Activity activity);

  public abstract static class AppOpenAdLoadCallback {
    public void onAdLoaded(AppOpenAd ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
  }
}
