// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

public class AdRequest {
  private final int httpTimeoutMillis;

  private AdRequest(int httpTimeoutMillis) { this.httpTimeoutMillis = httpTimeoutMillis; }

  public int getHttpTimeoutMillis() { return httpTimeoutMillis; }

  public static class Builder {
    private int httpTimeoutMillis = 60_000;

    public Builder setHttpTimeoutMillis(int millis) {
      httpTimeoutMillis = millis;
      return this;
    }

    public AdRequest build() { return new AdRequest(httpTimeoutMillis); }
  }
}
