package com.quanotra.christmassnowfall;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
