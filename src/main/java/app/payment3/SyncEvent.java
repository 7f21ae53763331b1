package app.payment3;

/**
 * The per-card refresh request on the event bus: its data is the request body that
 * CardEventSubscriber sends to the engine's backend.
 */
public class SyncEvent extends BaseRequest {

    private final String data;

    public SyncEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
