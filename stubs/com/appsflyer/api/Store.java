// Stand-in for AppsFlyer's purchase connector (billing, not rebuilt here): called members only.
package com.appsflyer.api;

public enum Store {
  GOOGLE
}
