package com.norlefen.connect;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.norlefen.connect";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 161;
    public static final String VERSION_NAME = "1.3.3";
}
