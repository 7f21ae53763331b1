package app.payment3;

import android.content.Context;

/**
 * Entry point of the engine's native card store that PaymentClient writes its data to (e) and
 * closes (d); the library that implements it is not here, so a call throws UnsatisfiedLinkError.
 */
public class NativeBridge5 {

    public native void d(Context context);

    public native void e(Context context, byte[] data);
}
