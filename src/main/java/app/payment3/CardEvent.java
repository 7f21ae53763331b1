package app.payment3;

/**
 * The event that asks the card handler module for one of the engine's stored flags: its data is
 * the flag's name, and the answer is the flag's value.
 */
public class CardEvent extends BaseRequest {

    private final String data;

    public CardEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
