/*
 * Holds handler methods, each tagged with HandlerAnnotation for CardScheme.VTS and a set of
 * indexes, that turn incoming card, sync, payment and device events into calls on the token
 * provider from ServiceLocator4 or into messages posted on EventBus. onCardEvent and onDeviceEvent
 * forward their argument unchanged. onSyncRequest and onPaymentRequest pull values from the
 * CardResponse carried by their argument and post a request or action message. isValid reports on
 * a CardResponse count and an item list. All handlers share the static counters handlerSeed and
 * handlerState.
 */
package app.payment3;

import core.Card;

import analytics.ConfigFields;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import java.util.HashMap;
import util.BitOps;
import app.payment2.CardScheme;

@Logged
public class EventHandlers {
    /**
     * Static, so every instance and every handler call reads and rewrites the same two counters
     * modulo 128.
     */
    private static int handlerSeed = 1;
    private static int handlerState = 0;

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getIndexes = {5, 6})
    public void onCardEvent(NamedValue value) {
        int m = handlerSeed;
        int sum = (m & 0x56) + (m | 0x56);
        handlerState = (~sum + (sum << 1)) % 128;
        // Passes the value unchanged to the token provider; nothing is returned to the caller.
        ServiceLocator4.getTokenProvider().dispatch(value);
        int n = handlerState;
        int k = n ^ 0x73;
        int q = -(-((n & 0x73) << 1));
        int mixed = ((k | q) << 1) - (q ^ k);
        handlerSeed = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getIndexes = {4, 5, 6}, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onSyncRequest(Token2 param) {
        // The payload must be a CardResponse, or the cast throws ClassCastException before
        // anything is posted.
        CardResponse response = (CardResponse) param.getData();
        HashMap<String, String> values = new HashMap<>();
        // The map is keyed by the enum constant names of ConfigFields: FIRST carries the card id
        // and SECOND a name read through a chain of nested getters, any of which returning null
        // throws NullPointerException.
        values.put(ConfigFields.FIRST.name(), response.getCardId());
        values.put(ConfigFields.SECOND.name(), response.getCard().getDetail().getLabel().getDetail().getName());
        // The anonymous listener's onError and onDone only update its own static counters; neither
        // looks at the failure or reports back to this handler.
        EventBus.getOrCreateInstance().post(new PendingRequest(Card.TYPE, values, new Object() {
            private static int stateIndex = 0;
            private static int stateSeed = 1;

            @RuntimeMethodTag
            public void onError(Failure obj) {
                int fx = stateIndex;
                int m1 = fx ^ 0x1f;
                int m2 = (fx & 0x1f | m1) << 1;
                int m3 = -m1;
                stateSeed = ((m2 ^ m3) + ((m2 & m3) << 1)) % 128;
            }

            @RuntimeMethodMarker
            public void onDone() {
                stateSeed = (stateIndex + 95) % 128;
            }
        }));
        int h = handlerSeed;
        handlerState = BitOps.xorMix(h ^ 0x56, (h & 0x56) << 1, 1, 128);
    }

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getIndexes = {4, 5, 6, 7, 8})
    public boolean isValid(ItemList items) {
        int f = handlerState;
        int fm = f & 0x1b;
        int fe = ((f | 0x1b) & ~fm) - ~(fm << 1) - 1;
        handlerSeed = fe % 128;
        if (fe % 2 == 0) {
            ((CardResponse) items.getState()).getCount();
            throw null;
        }
        boolean result;
        // Returns false only when the count is positive and the item list is non-empty; for count
        // 3 and one item the result is false, while count 0 or an empty list gives true.
        if (((CardResponse) items.getState()).getCount() > 0 && !items.getItems().isEmpty()) {
            int ft = handlerState;
            int fm2 = ft & 0x71;
            handlerSeed = (((ft | 0x71) & ~fm2) + (fm2 << 1)) % 128;
            result = false;
        } else {
            int ft = handlerSeed;
            int fm2 = ft & 0x4d;
            int fo2 = -(-(ft ^ 0x4d | fm2));
            handlerState = ((fm2 ^ fo2) + ((fo2 & fm2) << 1)) % 128;
            result = true;
        }
        int fm3 = handlerState;
        int y = fm3 ^ 0x17;
        int z = (fm3 & 0x17 | y) << 1;
        int neg = -y;
        handlerSeed = ((z ^ neg) + ((z & neg) << 1)) % 128;
        return result;
    }

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getIndexes = {4, 5, 6, 7, 8})
    public void onPaymentRequest(TokenRequest tokenRequest) {
        int g = handlerSeed;
        int mixed = (g & 0x4e) + (g | 0x4e) - 1;
        handlerState = mixed % 128;
        // The label is read before the try, so a failure here is not caught by the handler below.
        String value = tokenRequest.getLabel();
        try {
            // Reads a date string through a long chain of nested getters; a null link or a failed
            // cast lands in the catch, and no message is posted.
            String date = ((CardResponse) tokenRequest.getState()).getCard().getDetail().getLabel().getName().getDetails().getOwner().getDetails().getValue();
            boolean empty = date.isEmpty();
            if (mixed % 2 != 0) {
                int i = 38 / 0;
            }
            if (!empty) {
                int fh = handlerState;
                int fm = fh & ~0x3d | ~fh & 0x3d;
                int fo = -(-((fh & 0x3d) << 1));
                int fe = ((fm | fo) << 1) - (fo ^ fm);
                handlerSeed = fe % 128;
                // Compares the current time with the parsed date through DateUtils; the window
                // size is set inside isWithinDays.
                boolean withinDays = DateUtils.isWithinDays(DateUtils.now(), DateUtils.parseDate(date));
                if (fe % 2 == 0) {
                    throw null;
                }
                if (withinDays) {
                    // Posts an ActionMessage carrying the request label, Card.TYPE_B, the token
                    // provider and the request parameters, only when the date is non-empty and
                    // within range.
                    EventBus.getOrCreateInstance().post(new ActionMessage(value, Card.TYPE_B, ServiceLocator4.getTokenProvider(), tokenRequest.getParameters()));
                    int th = handlerSeed;
                    handlerState = BitOps.subMix(th & 0xc, th | 0xc, -1, 128);
                }
            }
            int eg = handlerSeed;
            handlerState = BitOps.addMix((eg | 0x46) << 1, eg ^ 0x46, 1, 128);
        } catch (Exception e) {
            // Failures while reading or checking the date are ignored.
        }
        int ej = handlerState;
        int k = ej ^ 0xd;
        int fin = ((ej & 0xd | k) << 1) - ~-k - 1;
        handlerSeed = fin % 128;
        if (fin % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getIndexes = {4, 5, 6})
    public void onDeviceEvent(DeviceEvent event) {
        int d = handlerSeed;
        int diff = ((d ^ 0x1d | d & 0x1d) << 1) - ~-(~d & 0x1d | d & ~0x1d) - 1;
        handlerState = diff % 128;
        int parity = diff % 2;
        // Forwards the device event unchanged to the token provider.
        ServiceLocator4.getTokenProvider().dispatchDeviceEvent(event);
        if (parity != 0) {
            throw null;
        }
    }
}
