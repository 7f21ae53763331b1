/*
 * Abstract check: a subclass reports whether a condition holds and supplies a value describing the
 * result.
 */
package app.payment3;

public abstract class BaseRecord<T> {
    protected static final String HCE_FEATURE = "android.hardware.nfc.hce";
    protected static final String LOG_TAG = "HCE_CBP_LIB";
    protected static final int MIN_API_LEVEL = 19;

    public abstract T getValue();

    public abstract boolean isSupported();
}
