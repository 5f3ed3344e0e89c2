package com.peugeotmotor.app;

/**
 * The build's constants.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.peugeotmotor.app";

    private BuildConfig() {
    }
}
