package com.rallavan.xubiwatch;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rallavan.xubiwatch";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20220414;
  public static final String VERSION_NAME = "2.2.2";
}
