package com.dorravia.dartscricket;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
