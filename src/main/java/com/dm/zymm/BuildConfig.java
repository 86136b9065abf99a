package com.dm.zymm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
