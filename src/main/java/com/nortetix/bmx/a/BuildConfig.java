package com.nortetix.bmx.a;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
