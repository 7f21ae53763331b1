package com.cysafen.cbp.utils.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Key of an engine configuration value that the wallet service answers with a Configuration.
 */
public enum ConfigurationEnum implements Parcelable {
    ;

    public static final Parcelable.Creator<ConfigurationEnum> CREATOR = new ConfigurationEnum$3();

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
