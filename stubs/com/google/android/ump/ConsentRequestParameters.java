// Stand-in for Google UMP consent (not rebuilt here): called members only; no consent form is required.
package com.google.android.ump;

public final class ConsentRequestParameters {
  private final boolean testing;

  private ConsentRequestParameters(boolean testing) { this.testing = testing; }

  public boolean isTesting() { return testing; }

  public static final class Builder {
    private boolean testing;

    /** A testing request asks as if the device were in the EEA. */
    public Builder setTesting(boolean testing) {
      this.testing = testing;
      return this;
    }

    public ConsentRequestParameters build() { return new ConsentRequestParameters(testing); }
  }
}
