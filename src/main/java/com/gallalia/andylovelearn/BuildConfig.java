package com.gallalia.andylovelearn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
