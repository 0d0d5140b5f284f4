package com.dalterel.acg;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dalterel.acg";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "39314641414545";
  public static final int VERSION_CODE = 171;
  public static final String VERSION_NAME = "1.7.1";
}
