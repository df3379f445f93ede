// Stand-in for Google Mobile Ads (not rebuilt here): called members only; every ad request answers "no fill".
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
  private final List<String> testDeviceIds;

  private RequestConfiguration(List<String> ids) { testDeviceIds = ids; }

  public List<String> getTestDeviceIds() { return testDeviceIds; }

  public static class Builder {
    private List<String> ids = new ArrayList<>();

    public Builder setTestDeviceIds(List<String> testDeviceIds) {
      ids = new ArrayList<>(testDeviceIds);
      return this;
    }

    public RequestConfiguration build() { return new RequestConfiguration(ids); }
  }
}
