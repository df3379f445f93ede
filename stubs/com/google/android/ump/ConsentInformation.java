// Stand-in for Google UMP consent (not rebuilt here): called members only; no consent form is required.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
  }

  ConsentInformation() {}

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
      OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
    success.onConsentInfoUpdateSuccess();
  }

  public boolean canRequestAds() { return true; }
}
