package app.payment3;

/**
 * The request to reset the mobile PIN of the wallet or card that its value names
 * (Handler40.onPinReset: the CVM is asked again with the cause RESETTING).
 */
public class Token4 extends BaseRequest {

    private final String value6;

    public Token4(String value6) {
        this.value6 = value6;
    }

    public String getValue6() {
        return value6;
    }
}
