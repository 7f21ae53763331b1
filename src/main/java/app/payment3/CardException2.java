package app.payment3;

/**
 * Thrown by the stores when no card or record is held under the name or tag asked for; the
 * message is that name.
 */
public class CardException2 extends DetailedException {

    public CardException2(String name) {
        super(name);
    }
}
