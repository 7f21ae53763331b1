/*
 * Wraps an InputValue so it can be written to a Parcel. Both constructors replace a missing value
 * with InputValue.NULL, so jsonValue is never null. Parcel writing, equality, hashing and string
 * conversion are native.
 */
package app.actions;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.InputValue;
import app.json.JsonConvertible;
import protect.runtime.ClassInitializer;
import app.profile.ProfileRepository;

/**
 * Parcelable wrapper of an InputValue.
 */
public final class ParcelableJsonValue implements JsonConvertible, Parcelable {

    public static final Parcelable.Creator<ParcelableJsonValue> CREATOR;

    public final InputValue jsonValue;

    static {
        ClassInitializer.onInitialize(ParcelableJsonValue.class);
        // CREATOR is assigned after ClassInitializer.onInitialize, so that call always runs first
        // during class initialization.
        CREATOR = new ProfileRepository(21);
    }

    public ParcelableJsonValue() {
        this.jsonValue = InputValue.NULL;
    }

    public ParcelableJsonValue(@Nullable InputValue value) {
        // Null falls back to InputValue.NULL, matching the no-argument constructor.
        this.jsonValue = value == null ? InputValue.NULL : value;
    }

    @NonNull
    @Override
    public final native String toString();

    @Override
    public final native boolean equals(@Nullable Object obj);

    @Override
    public final native int hashCode();

    @NonNull
    @Override
    public final native InputValue toInputValue();

    @Override
    public final native int describeContents();

    @Override
    public final native void writeToParcel(@NonNull Parcel dest, int flags);
}
