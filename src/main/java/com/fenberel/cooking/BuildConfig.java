package com.fenberel.cooking;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
