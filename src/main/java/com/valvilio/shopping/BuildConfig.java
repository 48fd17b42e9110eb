package com.valvilio.shopping;

/**
 * Build constants, as the Android build writes them for each build type. This build is the
 * development one.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    /** Schema version of the old notifications provider (NotificationsProvider). */
    public static final int DATABASE_VERSION = 1;

    private BuildConfig() {
    }
}
