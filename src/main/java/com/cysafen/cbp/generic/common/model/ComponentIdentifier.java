package com.cysafen.cbp.generic.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of component the engine exchanges with its backend. Each is named in requests and
 * responses by its value, the key under which a component stands in a JSON body.
 */
public enum ComponentIdentifier implements Parcelable {
    CARD,
    TOKEN,
    MPA,
    MPA_INTERNAL_SIMPLE,
    WALLET,
    USER,
    CO_BRANDING_GROUP;

    public static final Parcelable.Creator<ComponentIdentifier> CREATOR = new ComponentIdentifierCreator();

    public String getValue() {
        return name();
    }

    /** The identifier whose value is {@code value}; a value that names none throws. */
    public static ComponentIdentifier fromValue(String value) {
        for (ComponentIdentifier identifier : values()) {
            if (identifier.getValue().equals(value)) {
                return identifier;
            }
        }
        throw new IllegalArgumentException(value);
    }

    /**
     * The components that stand in {@code body}: each identifier's value found as a key, with the
     * string under it.
     */
    public static Map<String, String> findComponentIdentifiers(JSONObject body) {
        Map<String, String> components = new HashMap<>();
        for (ComponentIdentifier identifier : values()) {
            if (body.has(identifier.getValue())) {
                components.put(identifier.getValue(), body.optString(identifier.getValue()));
            }
        }
        return components;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as the constant's name, which its creator reads back with valueOf. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
