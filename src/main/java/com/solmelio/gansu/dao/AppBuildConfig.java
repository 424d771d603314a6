/*
 * Holds fixed build constants for this package: application id, release build type, an empty
 * flavor, version code and name, and a false debug flag.
 */
package com.solmelio.gansu.dao;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.solmelio.gansu.dao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20200721;
  public static final String VERSION_NAME = "1.4.5";
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.solmelio.gansu.dao";
}
