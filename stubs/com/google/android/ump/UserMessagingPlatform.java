// Stand-in for Google UMP consent (not rebuilt here): called members only; no consent form is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
  private static final ConsentInformation information = new ConsentInformation();

  public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
  }

  private UserMessagingPlatform() {}

  public static ConsentInformation getConsentInformation(Context context) { return information; }

  /** No form is required, so none shows and the listener hears at once. */
  public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
    listener.onConsentFormDismissed(null);
  }
}
