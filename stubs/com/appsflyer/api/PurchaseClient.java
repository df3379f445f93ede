// Stand-in for AppsFlyer's purchase connector (billing, not rebuilt here): called members only;
// it observes no purchase.
package com.appsflyer.api;

import android.content.Context;

public final class PurchaseClient {
  private boolean observing;

  private PurchaseClient() {}

  public void startObservingTransactions() { observing = true; }

  public void stopObservingTransactions() { observing = false; }

  public static final class Builder {
    public Builder(Context context, Store store) {}

    public Builder logSubscriptions(boolean log) { return this; }

    public Builder autoLogInApps(boolean log) { return this; }

    public PurchaseClient build() { return new PurchaseClient(); }
  }
}
