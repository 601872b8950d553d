package com.bravilio.mobile;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
