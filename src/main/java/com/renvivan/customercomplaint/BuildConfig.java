package com.renvivan.customercomplaint;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
