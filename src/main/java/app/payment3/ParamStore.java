package app.payment3;

import android.os.Bundle;

import app.util.ObjectPair;

/**
 * Turns a tracing tag (an enum key and its value) into the name/value pair that a span stores;
 * TracingManager holds the one in use (LegacyAdapter unless configured otherwise).
 */
public interface ParamStore {

    ObjectPair putInt(Enum key, int value);

    ObjectPair putBoolean(Enum key, boolean value);

    ObjectPair putEnum(Enum key, Enum value);

    ObjectPair putObject(Enum key, Object value);

    ObjectPair putBytes(Enum key, byte[] value);

    ObjectPair putString(Enum key, String value);

    Bundle toBundle(Bundle bundle);
}
