package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.galvetro.claptofindmyphone.findmyphonebyclap.findphone";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "3.2.6";

  public static final int VERSION_CODE = 24;
}
