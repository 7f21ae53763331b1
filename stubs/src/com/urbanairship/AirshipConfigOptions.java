/*
 * Log levels left unset stay 0 here, while Airship's builder defaults them to debug in development
 * and error in production.
 */
package com.urbanairship;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Airship's configuration (Airship is not served here): the values the app sets, kept
 * as given.
 */
public class AirshipConfigOptions {

    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final int developmentLogLevel;
    public final String productionAppKey;
    public final String productionAppSecret;
    public final int productionLogLevel;
    public final boolean inProduction;
    public final List<String> urlAllowList;
    public final int notificationIcon;
    public final int notificationAccentColor;

    private AirshipConfigOptions(Builder builder) {
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        developmentLogLevel = builder.developmentLogLevel;
        productionAppKey = builder.productionAppKey;
        productionAppSecret = builder.productionAppSecret;
        productionLogLevel = builder.productionLogLevel;
        inProduction = builder.inProduction;
        urlAllowList = builder.urlAllowList;
        notificationIcon = builder.notificationIcon;
        notificationAccentColor = builder.notificationAccentColor;
    }

    /** The key of the app in the mode it runs in. */
    public String getAppKey() {
        return inProduction ? productionAppKey : developmentAppKey;
    }

    public static class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private int developmentLogLevel;
        private String productionAppKey;
        private String productionAppSecret;
        private int productionLogLevel;
        private boolean inProduction;
        private List<String> urlAllowList = Collections.emptyList();
        private int notificationIcon;
        private int notificationAccentColor;

        public Builder setDevelopmentAppKey(String value) { developmentAppKey = value; return this; }

        public Builder setDevelopmentAppSecret(String value) { developmentAppSecret = value; return this; }

        public Builder setDevelopmentLogLevel(int value) { developmentLogLevel = value; return this; }

        public Builder setProductionAppKey(String value) { productionAppKey = value; return this; }

        public Builder setProductionAppSecret(String value) { productionAppSecret = value; return this; }

        public Builder setProductionLogLevel(int value) { productionLogLevel = value; return this; }

        public Builder setInProduction(boolean value) { inProduction = value; return this; }

        public Builder setUrlAllowList(String[] value) { urlAllowList = Arrays.asList(value); return this; }

        public Builder setNotificationIcon(int value) { notificationIcon = value; return this; }

        public Builder setNotificationAccentColor(int value) { notificationAccentColor = value; return this; }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
