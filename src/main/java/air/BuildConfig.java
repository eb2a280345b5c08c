package air;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "air.com.daydaycook.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hk_version";
  public static final int VERSION_CODE = 20080052;
  public static final String VERSION_NAME = "2.8.5";
  public static final boolean is_cn_version = false;
  public static final boolean is_debug = false;
}
