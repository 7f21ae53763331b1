/*
 * Lazily created singleton that builds a SessionRequest JSON for either a card or a wallet
 * component and sends it with PaymentApi2.RequestSender through the given dispatcher. A
 * JSONException while building or sending is not thrown to the caller. Instead it is reported to
 * that dispatcher as Failure.JSON_EXPECTED. Each call also steps the two static counters.
 */
package app.payment3;

import core.Card;

import arith.BitOps;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSender {
    protected static final String EMPTY = "";
    private static NotificationSender instance;
    // Opaque counters updated on every call.
    private static int flowCounter;
    private static int flowState = 1;

    public static NotificationSender getInstance() {
        int i = flowCounter;
        // (i&0x1f) + (i|0x1f) gives flowCounter + 31.
        int i1 = (i & 0x1f) + (i | 0x1f);
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            NotificationSender current = instance;
            int i2 = 4 / 0;
            if (current != null) {
                NotificationSender existing = instance;
                int i3 = flowCounter;
                flowState = BitOps.offsetMod(i3 ^ 0x12, (i3 & 0x12) << 1, -1, 128);
                return existing;
            }
        } else if (instance != null) {
            NotificationSender current = instance;
            int i2 = flowCounter;
            flowState = BitOps.offsetMod(i2 ^ 0x12, (i2 & 0x12) << 1, -1, 128);
            return current;
        }
        // Reached only when no instance exists yet; later calls return the stored one.
        instance = new NotificationSender();
        int i2 = flowState;
        int i3 = i2 & 0x3f;
        int i4 = (i2 | 0x3f) & ~i3;
        int i5 = -(-(i3 << 1));
        flowCounter = (((i4 | i5) << 1) - (i4 ^ i5)) % 128;
        NotificationSender current = instance;
        int i6 = flowCounter;
        flowState = BitOps.offsetMod(i6 ^ 0x12, (i6 & 0x12) << 1, -1, 128);
        return current;
    }

    public void notifyCard(String cardRef, String appId, Card card, Map<String, String> privateData, AbstractDispatcher dispatcher) {
        l1: {
            try {
                // For a card, the reference and the application id are passed as separate
                // identifiers.
                JSONObject object = new SessionRequest(ComponentIdentifier.CARD, cardRef, appId, card, privateData).newJsonObject();
                new PaymentApi2.RequestSender().send(dispatcher, card, object);
            } catch (JSONException e) {
                // Only JSONException is caught, so other runtime exceptions from building or
                // sending still reach the caller.
                dispatcher.dispatch(Failure.JSON_EXPECTED);
                break l1;
            }
            int i = flowState;
            flowCounter = (((i | 0x65) << 1) - (i ^ 0x65)) % 128;
        }
        // Runs after both success and failure, setting flowState to flowCounter + 47.
        int i = flowCounter;
        int i1 = i & 0x2f;
        int i2 = -(-(i ^ 0x2f | i1));
        flowState = ((i1 & i2) + (i2 | i1)) % 128;
    }

    public void notifyWallet(String walletKey, Card card, Map<String, String> walletProperties, AbstractDispatcher dispatcher) {
        try {
            // For a wallet, walletKey fills both identifier arguments.
            JSONObject object = new SessionRequest(ComponentIdentifier.WALLET, walletKey, walletKey, card, walletProperties).newJsonObject();
            new PaymentApi2.RequestSender().send(dispatcher, card, object);
        } catch (JSONException e) {
            dispatcher.dispatch(Failure.JSON_EXPECTED);
            int i = flowState;
            flowCounter = BitOps.sumMod(i & 0x6c, i | 0x6c, 1, 128);
            return;
        }
        // Reached only after a successful send, and then it applies the same final counter step as
        // the failure path.
        flowState = (flowCounter + 61) % 128;
        int i = flowState;
        flowCounter = BitOps.sumMod(i & 0x6c, i | 0x6c, 1, 128);
    }
}
