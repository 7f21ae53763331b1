package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * The check of a check chain that always passes: the chain's outcome stays success.
 */
public final class ErrorCodes extends BaseRecord<Failure> {

    private static final ErrorCodes OK = new ErrorCodes();

    private ErrorCodes() {
    }

    public static ErrorCodes ok() {
        return OK;
    }

    public static ErrorCodes success() {
        return OK;
    }

    @Override
    public Failure getValue() {
        return null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
