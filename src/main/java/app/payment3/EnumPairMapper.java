/*
 * Maps typed values to ObjectPair instances keyed by the enum constant's name(), without storing
 * anything. toBundle hands back the bundle it was given unchanged.
 */
package app.payment3;

import android.os.Bundle;

import app.util.ObjectPair;

public abstract class EnumPairMapper implements ParamStore {
    @Override
    public ObjectPair putInt(Enum key, int value) {
        // name() is final on Enum, so the pair key is the declared constant name even if toString
        // is overridden. A null key throws NullPointerException.
        return new ObjectPair(key.name(), value);
    }

    @Override
    public ObjectPair putBoolean(Enum key, boolean value) {
        return new ObjectPair(key.name(), value);
    }

    @Override
    public ObjectPair putEnum(Enum key, Enum value) {
        return new ObjectPair(key.name(), value);
    }

    @Override
    public Bundle toBundle(Bundle bundle) {
        return bundle;
    }

    @Override
    public ObjectPair putObject(Enum key, Object value) {
        return new ObjectPair(key.name(), value);
    }

    @Override
    public ObjectPair putBytes(Enum key, byte[] value) {
        return new ObjectPair(key.name(), value);
    }

    @Override
    public ObjectPair putString(Enum key, String value) {
        return new ObjectPair(key.name(), value);
    }
}
