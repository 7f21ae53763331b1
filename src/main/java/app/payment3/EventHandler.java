package app.payment3;

import com.cysafen.cbp.generic.broadcast.Event;

public class EventHandler {

    // Integrity counters updated on every call.
    private static int tock;
    private static int tick = 1;
    private Event event;
    private String key;

    public EventHandler(Event event, String key) {
        this.event = event;
        this.key = key;
    }

    public void dispatch() {
        tick = (((tock | 43) << 1) - (tock ^ 43)) % 128;
        switch (event) {
            case ACTIVATE_CVM_TERMINATED: {
                SnappyStore2 store = SnappyStore2.hasAnyKeys();
                String key = this.key;
                boolean value;
                if (!store.fetchRecord(key)) {
                    tick = (tock + 71) % 128;
                    value = true;
                } else {
                    tick = (tock + 79) % 128;
                    value = false;
                }
                store.persistBoolean(key, value);
                tick = (((tock | 18) << 1) - (tock ^ 18) - 1) % 128;
                break;
            }
            default:
                break;
        }
        int next = tock + 27;
        tick = next % 128;
        if (next % 2 == 0) {
            int unused = 6 / 0;
        }
    }
}
