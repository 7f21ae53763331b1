/*
 * Holds a value together with its class, and moves both through an Android Parcel. writeToParcel
 * writes the class first and then the value; readFromParcel reads them back in that same order and
 * uses the class's loader to read the value, so the two methods must change together. The CREATOR
 * rebuilds an instance by calling the Parcel constructor through readConfiguration, and builds
 * arrays through createArray. Each method also updates the two static counters as it runs.
 */
package com.cysafen.cbp.utils.config;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Configuration parameter holder.
 */
public class Configuration<T> implements Parcelable {

    /**
     * Creator that Android calls to rebuild Configuration objects: createFromParcel hands the
     * parcel to readConfiguration, and newArray hands the size to createArray.
     */
    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        private static int shadowCounter;
        private static int counter = 1;

        @Override
        public Configuration createFromParcel(Parcel in) {
            int var1 = shadowCounter;
            counter = BitOps.subtractMod((var1 | 10) << 1, var1 ^ 10, 1, 128);
            Configuration configuration = readConfiguration(in);
            int sum = counter + 39;
            shadowCounter = sum % 128;
            if (sum % 2 != 0) {
                int trap = 31 / 0;
            }
            return configuration;
        }

        @Override
        public Configuration[] newArray(int size) {
            int var1 = counter;
            shadowCounter = ((var1 & 27) + (var1 | 27)) % 128;
            Configuration[] configurations = createArray(size);
            shadowCounter = (counter + 117) % 128;
            return configurations;
        }

        public Configuration readConfiguration(Parcel parcel) {
            Configuration configuration = new Configuration(parcel);
            int var1 = shadowCounter;
            int common = var1 & 15;
            counter = BitOps.subtractMod((var1 | 15) & ~common, ~(common << 1), 1, 128);
            return configuration;
        }

        public Configuration[] createArray(int size) {
            int var1 = shadowCounter;
            int sum = (var1 & 13) + (var1 | 13);
            counter = sum % 128;
            Configuration[] configurations = new Configuration[size];
            if (sum % 2 == 0) {
                throw null;
            }
            return configurations;
        }
    };

    // Control-flow counters; they carry no configuration state.
    private static int  shadowCounter;
    private static int  counter            = 1;
    /**
     * Typed as T, but a value read from a parcel is cast to T without a check, so a wrong type
     * only shows up where the caller uses it.
     */
    private T          value;
    /**
     * Raw Class; besides being returned by getClassType, its class loader is what readFromParcel
     * uses to read the value back.
     */
    private Class      valueClass;

    static {
        int var1 = shadowCounter;
        int sum = (var1 & 7) + (var1 | 7);
        counter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    /**
     * Constructor.
     * @param value configuration value
     * @param valueClass class of the value
     */
    public Configuration(T value, Class valueClass) {
        this.value = value;
        this.valueClass = valueClass;
    }

    /**
     * Constructor.
     * @param in parcel holding the value class and the value
     */
    public Configuration(Parcel in) {
        // All fields are set by readFromParcel, in the order that writeToParcel wrote them.
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {

        int var1 = counter;
        // Because (a & b) + (a | b) equals a + b, this is (counter + 99) % 128; with counter at 1
        // it gives 100.
        shadowCounter = ((var1 & 99) + (var1 | 99)) % 128;
        // The class comes first and is read with the loader of Class itself, since the value
        // cannot be read until its class is known.
        valueClass = (Class) in.readValue(Class.class.getClassLoader());
        // If a null class was written, readValue gives null here and getClassLoader throws
        // NullPointerException.
        value = (T) in.readValue(valueClass.getClassLoader());
        var1 = shadowCounter + 87;
        counter = var1 % 128;
        if (var1 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public int describeContents() {
        shadowCounter = (counter + 7) % 128;
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Return configuration class type.
     * @return class
     */
    public Class getClassType() {
        int var1 = shadowCounter;
        int sum = (var1 & 69) + (var1 | 69);
        counter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return this.valueClass;
    }

    /**
     * Return configuration value.
     * @return value
     */
    public T getValue() {
        int var1 = counter;
        T v2 = this.value;
        int sum = (var1 & 123) + (var1 | 123);
        shadowCounter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 5 / 0;
        }
        return v2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        int var1 = shadowCounter;
        counter = ((var1 & 1) + (var1 | 1)) % 128;
        // Class before value; readFromParcel depends on this order.
        dest.writeValue(this.valueClass);
        dest.writeValue(this.value);
        var1 = shadowCounter;
        counter = ((var1 & 9) + (var1 | 9)) % 128;
    }
}
