/*
 * Rebuilds ConfigurationEnum constants from a parcel. The parcel holds only the constant's name as
 * a string, and readConfigurationEnum turns it back into the constant with valueOf.
 * createFromParcel and newArray pass their work to readConfigurationEnum and createArray. Each
 * step also updates two static counters.
 */
package com.cysafen.cbp.utils.config;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ConfigurationEnum values.
 */
final class ConfigurationEnum$3 implements Parcelable.Creator<ConfigurationEnum> {

    // Control-flow counters; they carry no configuration state.
    private static int  shadowCounter;
    private static int  counter            = 1;

    public ConfigurationEnum$3() {}

    @Override
    public ConfigurationEnum createFromParcel(Parcel in) {
        int var1 = shadowCounter;
        // (a & b) + (a | b) equals a + b, so counter becomes (shadowCounter + 23) % 128, which is
        // 23 when shadowCounter starts at 0.
        int sum = (var1 & 23) + (var1 | 23);
        counter = sum % 128;
        if (sum % 2 == 0) {
            readConfigurationEnum(in);
            throw null;
        }
        return readConfigurationEnum(in);
    }

    @Override
    public ConfigurationEnum[] newArray(int size) {
        int var1 = shadowCounter;
        counter = ((var1 & 35) + (var1 | 35)) % 128;
        ConfigurationEnum[] values = createArray(size);
        int var2 = counter;
        shadowCounter = BitOps.subtractMod(var2 ^ 113, ~((var2 & 113) << 1), 1, 128);
        return values;
    }

    public ConfigurationEnum readConfigurationEnum(Parcel parcel) {
        int var1 = counter;
        int sum = (var1 & 35) + (var1 | 35);
        shadowCounter = sum % 128;
        // valueOf throws IllegalArgumentException when no constant has this name, and
        // NullPointerException when the string read is null.
        String enumName = parcel.readString();
        if (sum % 2 != 0) {
            ConfigurationEnum.valueOf(enumName);
            throw null;
        }
        return ConfigurationEnum.valueOf(enumName);
    }

    public ConfigurationEnum[] createArray(int size) {
        int var1 = (counter + 113) % 128;
        shadowCounter = var1;
        // The array's elements start as null; Parcel fills them.
        ConfigurationEnum[] values = new ConfigurationEnum[size];
        int sum = ((var1 | 7) << 1) - (var1 ^ 7);
        counter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return values;
    }
}
