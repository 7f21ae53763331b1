/*
 * A BaseRequest subtype with no fields of its own; its one-argument constructor passes a CardInfo2
 * to the superclass.
 */
package app.payment3;

public class ReceiptUpdate extends BaseRequest {
    public ReceiptUpdate() {
        super();
    }

    public ReceiptUpdate(CardInfo2 req) {
        super(req);
    }
}
