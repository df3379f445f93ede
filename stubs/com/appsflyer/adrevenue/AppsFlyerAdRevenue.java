// Stand-in for AppsFlyer's ad-revenue module (not served here): called members only. Ad revenue
// reaches AppsFlyer through the served core SDK's logAdRevenue instead.
package com.appsflyer.adrevenue;

import android.app.Application;

public final class AppsFlyerAdRevenue {
  private static AppsFlyerAdRevenue instance;
  private final Application application;

  private AppsFlyerAdRevenue(Application application) { this.application = application; }

  public static void initialize(AppsFlyerAdRevenue adRevenue) { instance = adRevenue; }

  public static boolean isInitialized() { return instance != null; }

  public static final class Builder {
    private final Application application;

    public Builder(Application application) { this.application = application; }

    public AppsFlyerAdRevenue build() { return new AppsFlyerAdRevenue(application); }
  }
}
