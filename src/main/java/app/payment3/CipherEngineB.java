package app.payment3;

import android.content.Context;

/**
 * Entry point of the engine's native block cipher for BlockCipherWrapper; the library that binds
 * it is not part of this program, so a call throws UnsatisfiedLinkError.
 */
public class CipherEngineB {

    public native byte[] encrypt(Context context, byte[] iv, byte[] key, byte[] data);
}
