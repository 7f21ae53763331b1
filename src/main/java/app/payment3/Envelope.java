package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.application.Failure;
import java.util.HashMap;
import java.util.Map;
import util.StateMath;

public class Envelope extends BaseRequest {

    private long timestamp;
    private int slotId;
    private Object payload;
    private static int autoId = 1;
    private static int requestCounter2;

    public Envelope(int slotId, Object payload, long timestamp, Map<String, String> requestMap) {
        this.slotId = slotId;
        this.payload = payload;
        this.timestamp = timestamp;
        setRequest(EventCategory.ENVELOPE);
    }

    public Envelope(int slotId, Object payload, Failure callback, long timestamp) {
        this.slotId = slotId;
        this.payload = payload;
        setListener(callback);
        this.timestamp = timestamp;
        setRequest(EventCategory.ENVELOPE);
    }

    public static Envelope fromCardWithMap(CardState card, Map<String, String> requestMap) {
        Envelope envelope = new Envelope(card.getDefaultCode(), card, card.getTimeout(), requestMap);
        int stateLocal = autoId;
        int next = (stateLocal & 4) + (stateLocal | 4) - 1;
        requestCounter2 = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return envelope;
    }

    public static Envelope forSlotWithMap(int slotId, Map<String, String> requestMap) {
        int stateLocal = requestCounter2;
        int next = -2 - (~((stateLocal & 110) + (stateLocal | 110)));
        autoId = next % 128;
        Envelope envelope;
        if (next % 2 == 0) {
            envelope = fromCardWithMap(ServiceLocator.getPolicyRegistry().getCardPolicy(slotId), requestMap);
            int trap = 80 / 0;
        } else {
            envelope = fromCardWithMap(ServiceLocator.getPolicyRegistry().getCardPolicy(slotId), requestMap);
        }
        int challenge = (requestCounter2 ^ 95) + ((requestCounter2 & 95) << 1);
        autoId = challenge % 128;
        if (challenge % 2 == 0) {
            throw null;
        }
        return envelope;
    }

    public static Envelope forSlotWith(int slotId, Failure callback) {
        int next = requestCounter2 + 121;
        autoId = next % 128;
        if (next % 2 == 0) {
            fromApplicationWith(ServiceLocator.getPolicyRegistry().getConnection(slotId), callback);
            throw null;
        }
        Envelope envelope = fromApplicationWith(ServiceLocator.getPolicyRegistry().getConnection(slotId), callback);
        int stateLocal = autoId;
        int shared = stateLocal & 43;
        requestCounter2 = StateMath.step((stateLocal ^ 43 | shared) << 1, ~-((stateLocal | 43) & ~shared), 1, 128);
        return envelope;
    }

    public static Envelope forSlotWithMap(int slotId) {
        Envelope envelope = fromSlotWithMap(slotId, new HashMap<>());
        int stateLocal = autoId;
        requestCounter2 = (-2 - ((stateLocal + 56) ^ -1)) % 128;
        return envelope;
    }

    public static Envelope fromCard(CardState card) {
        Envelope envelope = new Envelope(card.getDefaultCode(), card, card.getTimeout(), new HashMap<>());
        int stateLocal = requestCounter2;
        autoId = ((((stateLocal | 49) << 1) - (stateLocal ^ 49)) % 128);
        return envelope;
    }

    public static Envelope fromApplication(Connection connection) {
        Envelope envelope = fromApplicationWithMap(connection, new HashMap<>());
        int stateLocal = requestCounter2;
        autoId = (((stateLocal | 81) & ~(stateLocal & 81)) + ((stateLocal & 81) << 1)) % 128;
        return envelope;
    }

    public static Envelope fromSlotWithMap(int slotId, Map<String, String> requestMap) {
        int stateLocal = autoId;
        int next = ((stateLocal | 25) << 1) - (~(stateLocal & 25) & (stateLocal | 25));
        requestCounter2 = next % 128;
        if (next % 2 != 0) {
            fromApplicationWithMap(ServiceLocator.getPolicyRegistry().getConnection(slotId), requestMap);
            throw null;
        }
        return fromApplicationWithMap(ServiceLocator.getPolicyRegistry().getConnection(slotId), requestMap);
    }

    public static Envelope fromSlot(int slotId) {
        int next = autoId + 11;
        requestCounter2 = next % 128;
        Envelope envelope;
        if (next % 2 != 0) {
            envelope = fromCard(ServiceLocator.getPolicyRegistry().getCardPolicy(slotId));
            int trap = 58 / 0;
        } else {
            envelope = fromCard(ServiceLocator.getPolicyRegistry().getCardPolicy(slotId));
        }
        return envelope;
    }

    public static Envelope fromApplicationWithMap(Connection connection, Map<String, String> requestMap) {
        Envelope envelope = new Envelope(connection.getStatus().getValue(), connection, connection.getTimeout(), requestMap);
        int stateLocal = autoId;
        requestCounter2 = ((((stateLocal ^ 71) | (stateLocal & 71)) << 1) - ((stateLocal | 71) & ~(stateLocal & 71))) % 128;
        return envelope;
    }

    public static Envelope fromApplicationWith(Connection connection, Failure callback) {
        Envelope envelope = new Envelope(connection.getStatus().getValue(), connection, callback, connection.getTimeout());
        int stateLocal = autoId;
        int shared = stateLocal & 13;
        int next = ((stateLocal | 13) & ~shared) + (shared << 1);
        requestCounter2 = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return envelope;
    }

    public long getTimestamp() {
        int stateLocal = requestCounter2;
        int next = ((stateLocal | 65) << 1) - (stateLocal ^ 65);
        autoId = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return timestamp;
    }

    public Object getPayload() {
        int stateLocal = autoId;
        int shared = stateLocal & 73;
        int differing = (stateLocal | 73) & ~shared;
        int carry = shared << 1;
        int counter = ((differing ^ carry) + ((differing & carry) << 1)) % 128;
        requestCounter2 = counter;
        Object result = payload;
        int next = ((counter | 119) << 1) - ~-(counter & ~119 | ~counter & 119) - 1;
        autoId = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public int getSlotId() {
        int stateLocal = autoId;
        int next = -2 - ~((stateLocal ^ 48) + ((stateLocal & 48) << 1));
        int counter = next % 128;
        requestCounter2 = counter;
        if (next % 2 != 0) {
            throw null;
        }
        int result = slotId;
        int shared = counter & 13;
        autoId = StateMath.step(shared, ~(counter ^ 13 | shared), 1, 128);
        return result;
    }
}
