package com.veldazo.android.customizing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.veldazo.android.customizing";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "BeforeNougat";
  public static final int VERSION_CODE = 40301;
  public static final String VERSION_NAME = "4.3.1";
}
