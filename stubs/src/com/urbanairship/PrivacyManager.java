/*
 * Starts with no feature enabled and holds the set in memory only, while Airship's manager
 * defaults to all features and stores the setting.
 */
package com.urbanairship;

/**
 * Stand-in for Airship's privacy manager (Airship is not served here): the set of enabled features,
 * one bit each.
 */
public class PrivacyManager {

    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_IN_APP_AUTOMATION = 1;
    public static final int FEATURE_MESSAGE_CENTER = 1 << 1;
    public static final int FEATURE_PUSH = 1 << 2;
    public static final int FEATURE_ANALYTICS = 1 << 4;
    public static final int FEATURE_TAGS_AND_ATTRIBUTES = 1 << 5;
    public static final int FEATURE_CONTACTS = 1 << 6;

    private int enabledFeatures = FEATURE_NONE;

    public static int combine(int... features) {
        int result = FEATURE_NONE;
        for (int feature : features) {
            result |= feature;
        }
        return result;
    }

    public synchronized int getEnabledFeatures() {
        return enabledFeatures;
    }

    public synchronized void setEnabledFeatures(int... features) {
        enabledFeatures = combine(features);
    }

    public synchronized boolean isEnabled(int feature) {
        return (enabledFeatures & feature) == feature;
    }
}
