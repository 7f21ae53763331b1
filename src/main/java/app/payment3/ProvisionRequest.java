package app.payment3;

/**
 * The server's go-ahead for a pending wallet CVM check, handled by Handler38.onPinCleared: the
 * request session (reference and label) that CvmPinCheck.verifyCvm sends the check with.
 */
public class ProvisionRequest extends AbstractValue {
    private final CardDetails card;

    public ProvisionRequest(CardDetails card) {
        this.card = card;
    }

    public CardDetails getCard() {
        return card;
    }
}
