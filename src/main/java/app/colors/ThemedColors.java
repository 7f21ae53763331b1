/*
 * Holds a default color and a list of selectors. parse builds an instance from JSON with a
 * required 'default' color and optional 'selectors' entries. resolveColor returns the first
 * selector whose dark-mode flag matches the device's night mode, else the default. addAdapter and
 * addQualifiedAdapter reuse the same two fields, inserting adapter factories into the list at
 * index defaultColor and advancing it. So one instance serves only one role, since resolveColor
 * casts every element to ApplicationInfo2.
 */
package app.colors;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gca.caps.ewallet.sdk.remote.client.converters.json.IntAsBoolean;

import actions2.ApplicationInfo2;
import app.enums.EnumSupport;
import app.injection.ColorParser;
import app.json.BulkChannelPayload;
import app.json.JsonList;
import app.json.ResponseException;
import app.serialization.AdapterFactory;
import app.serialization.IntAsBooleanAdapter;
import app.serialization.JsonAdapter;
import app.serialization.JsonQualifier;
import app.serialization.QualifiedAdapterFactory;
import app.text.StringSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ThemedColors {
    // Also used to hold adapter factories, with defaultColor as the next insertion index.
    public final List selectors;
    public int defaultColor;

    public ThemedColors() {
        selectors = new ArrayList<>();
        defaultColor = 0;
    }

    // The argument only selects this constructor.
    public ThemedColors(int marker) {
        selectors = new ArrayList<>();
        defaultColor = 128;
    }

    public ThemedColors(@ColorInt int defaultColor, @NonNull ArrayList selectors) {
        this.defaultColor = defaultColor;
        this.selectors = selectors;
    }

    public static @Nullable ThemedColors parseOptional(
        @Nullable BulkChannelPayload json, @NonNull String key)
        throws ResponseException {
        // A null or empty object yields null rather than an error.
        if (json == null || json.map.isEmpty()) {
            return null;
        }

        // If the map under key is empty, null is returned; otherwise parse validates it and may
        // throw ResponseException.
        BulkChannelPayload colorJson = json.opt(key).optMap();
        return colorJson.map.isEmpty() ? null : parse(colorJson);
    }

    public static @NonNull ThemedColors parse(@NonNull BulkChannelPayload json)
        throws ResponseException {

        // 'default' is required; if parseColor returns null, the whole parse fails.
        Integer defaultColor =
            ColorParser.parseColor(json.opt("default").optMap());
        if (defaultColor == null) {
            throw new ResponseException(
                "Failed to parse color. 'default' may not be null! json = " + json);
        }

        JsonList selectorJsonList = json.opt("selectors").optList();
        // Capacity is sized to the number of selector entries, though some entries may be dropped
        // below.
        ArrayList selectors = new ArrayList<>(selectorJsonList.list.size());
        for (int i = 0; i < selectorJsonList.list.size(); i++) {
            BulkChannelPayload item = selectorJsonList.get(i).optMap();

            int platformId;
            // An empty platform string skips the lookup and leaves platformId at 0.
            final String platformName = item.opt("platform").optString("");
            if (!platformName.isEmpty()) {
                // Look up the platform whose name matches the lower-cased value.
                int[] platformIds = EnumSupport.ordinals(3);
                // Linear search over the ordinals, comparing against the lower-cased input.
                // Running past the end throws, so one unrecognized name rejects the whole JSON.
                int index = 0;
                while (true) {
                    if (index >= platformIds.length) {
                        throw new ResponseException("Unknown Platform value: " + platformName);
                    }
                    platformId = platformIds[index];
                    if (StringSupport.platformName(platformId).equals(platformName.toLowerCase(Locale.ROOT))) {
                        break;
                    }
                    index++;
                }
            } else {
                platformId = 0;
            }

            // dark_mode defaults to false when absent.
            boolean darkMode = item.opt("dark_mode").getBoolean(false);
            Integer color =
                ColorParser.parseColor(item.opt("color").optMap());

            // Every selector needs a color; a null one aborts parsing with the offending item in
            // the message.
            if (color == null) {
                throw new ResponseException(
                    "Failed to parse color selector. 'color' may not be null! json = '"
                        + item
                        + "'");
            }

            ApplicationInfo2 selector = new ApplicationInfo2(platformId, darkMode, color);
            // Only selectors with platformId 1 are kept; the rest, including those with no
            // platform (0), are validated but dropped. For example, entries with platforms 0, 1, 1
            // yield two selectors.
            if (platformId == 1) {
                selectors.add(selector);
            }
        }
        // defaultColor was checked for null above, so this unboxing cannot throw.
        return new ThemedColors(defaultColor.intValue(), selectors);
    }

    /**
     * Inserts an AdapterFactory at index defaultColor and then advances it. Starting from 0, three
     * calls fill indices 0, 1 and 2 in call order.
     */
    public final void addAdapter(Class type, JsonAdapter jsonAdapter) {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }
        if (jsonAdapter == null) {
            throw new IllegalArgumentException("jsonAdapter == null");
        }
        AdapterFactory factory = new AdapterFactory(type, jsonAdapter);
        // Post-increment: this factory goes at the old index, and the next call inserts right
        // after it.
        int index = defaultColor++;
        selectors.add(index, factory);
    }

    public final void addQualifiedAdapter(Class type, IntAsBooleanAdapter adapter) {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }
        // The check is on the fixed IntAsBoolean annotation, not on type. IntAsBoolean must itself
        // carry @JsonQualifier.
        if (!IntAsBoolean.class.isAnnotationPresent(JsonQualifier.class)) {
            throw new IllegalArgumentException(String.valueOf(IntAsBoolean.class) + " does not have @JsonQualifier");
        }
        // Only element-less qualifier annotations pass. One with any declared method must go
        // through a JsonAdapter.Factory instead.
        if (IntAsBoolean.class.getDeclaredMethods().length > 0) {
            throw new IllegalArgumentException("Use JsonAdapter.Factory for annotations with elements");
        }
        QualifiedAdapterFactory factory = new QualifiedAdapterFactory(type, adapter);
        int index = defaultColor++;
        selectors.add(index, factory);
    }

    public final @ColorInt int resolveColor(@NonNull Context context) {
        // Masks uiMode down to its night bits; both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // count as light mode.
        int colorMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightMode = colorMode == Configuration.UI_MODE_NIGHT_YES;

        // First match wins, so list order sets priority. For example, in night mode with selectors
        // [light red, dark blue], dark blue is returned. With no match or an empty list,
        // defaultColor is returned.
        for (ApplicationInfo2 selector : (List<ApplicationInfo2>) selectors) {
            if (selector.darkMode == isNightMode) {
                return selector.color;
            }
        }
        return defaultColor;
    }
}
