package com.calvonia.lasthunterz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
