package com.velderio.ctqc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velderio.ctqc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bdxw_baidu";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
