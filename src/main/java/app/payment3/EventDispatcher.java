package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arithmetic.BitOps;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.snappydb.SnappydbException;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class EventDispatcher {

    private static long sequence;
    private static int counter = 0;
    private static int last = 0;
    private static char charKey = '\uB940';
    private static int flag = 1;

    private ReplenishmentClient resolveHandler(CardInfo2 cardInfo) throws StreamFailure {
        int step = flag + 46;
        int check = ~step + (step << 1);
        counter = check % 128;
        int parity = check % 2;
        PolicyRegistry registry = PolicyRegistry.getInstance();
        if (parity != 0) {
            registry.resolveCard(cardInfo);
            throw null;
        }
        return registry.resolveCard(cardInfo);
    }

    // Decodes an encoded string constant.
    private static String decodeText(String input, String key, char c, String escaped, int order) {
        char[] orderChars = null;
        if (escaped != null) {
            flag = (counter + 35) % 128;
            orderChars = escaped.toCharArray();
        }
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;

        char[] scratch = keyChars.clone();
        char[] temp = orderChars.clone();
        scratch[0] = (char) (scratch[0] ^ c);
        temp[2] = (char) (temp[2] + order);
        int len = inputChars.length;
        char[] result = new char[len];
        counter = (flag + 69) % 128;
        for (int i = 0; i < len; i++) {
            CharMixer.mixChars(scratch, temp, i);
            result[i] = (char) (int) (inputChars[i] ^ scratch[(i + 3) % 4] ^ sequence ^ last ^ charKey);
        }
        return new String(result);
    }

    @HandlerAnnotation(getIndexes = 8)
    public void processAll(FingerprintConfig config) {
        int current = flag;
        int step = (current & ~0xd | ~current & 0xd) + ((current & 0xd) << 1);
        counter = step % 128;
        try {
            if (step % 2 != 0) {
                ServiceLocator.getApplicationAid().getCardIds().iterator();
                throw null;
            }
            Iterator<String> iterator = ServiceLocator.getApplicationAid().getCardIds().iterator();
            int start = flag;
            counter = ((start ^ 0x51) + ((start & 0x51) << 1)) % 128;
            while (iterator.hasNext()) {
                int before = counter;
                int flipped = before & ~0x2b | ~before & 0x2b;
                int carry = -(-((before & 0x2b) << 1));
                flag = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
                String cardId = iterator.next();
                try {
                    resolveHandler(ServiceLocator.getCardStore().readCard(cardId)).setAlias(cardId);
                } catch (CardException2 e) {
                    // A card that can't be read is skipped; the others still get their alias.
                }
                int after = counter;
                int flippedAfter = after & ~0x69 | ~after & 0x69;
                int carryAfter = (after & 0x69) << 1;
                flag = ((flippedAfter ^ carryAfter) + ((carryAfter & flippedAfter) << 1)) % 128;
            }
            counter = (-2 - ~(flag + 36)) % 128;
        } catch (SnappydbException | CardIterationException | StreamFailure e) {
        }
        int end = counter;
        int both = end & 3;
        int flipped = (end | 3) & ~both;
        int carry = both << 1;
        int check = (flipped & carry) + (flipped | carry);
        flag = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = 8)
    public void attachListeners(CvmResponseHolder response) {
        int current = counter;
        int flipped = current & ~0x5f | ~current & 0x5f;
        int carry = -(-((current & 0x5f) << 1));
        flag = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        try {
            Iterator<String> iterator = ServiceLocator.getApplicationAid().getCardIds().iterator();
            int start = counter;
            int sum = (start ^ 0x54) + ((start & 0x54) << 1);
            flag = (~sum + (sum << 1)) % 128;
            while (iterator.hasNext()) {
                String cardId = iterator.next();
                EventBus.getByName(cardId)
                    .dispatchRequest(new TokenRecord(cardId, false, response.getResponse()));

                try {
                    EventBus.getByName(cardId)
                        .dispatchRequest(new TokenRequest(ServiceLocator.getCardStore().readCard(cardId), response.getParameters()));
                } catch (CardException2 e) {
                    // A card that can't be read is skipped; the others still get the response.
                }
                int after = counter;
                flag = ((after ^ 0x31) + ((after & 0x31) << 1)) % 128;
            }
            int done = counter;
            flag = BitOps.subtractMod(done & 0x5f, ~(done | 0x5f), 1, 128);
        } catch (SnappydbException | CardIterationException e) {
        }
        int end = flag;
        int check = ((end | 0x57) << 1) - (end ^ 0x57);
        counter = check % 128;
        if (check % 2 != 0) {
            int fault = 14 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = 8)
    public void onEvent(ErrorEvent2 payload) {
        int current = counter;
        int both = current & 0x6d;
        int either = current ^ 0x6d | both;
        flag = (((both | either) << 1) - (either ^ both)) % 128;
        String name = (String) payload.getAttributes().get(ConfigFields.STATE);
        EventCause cause = EventCause.ERROR;
        if (name.equals(cause.name())) {
            String message = decodeText("", "", '\u0000', "\u0000\u0000\u0000\u0000", -1323057085).intern();
            Map extras = payload.getAttributes();
            ConfigFields key = ConfigFields.MESSAGE;
            android.util.Log.i(BaseRecord.LOG_TAG, message + extras.get(key));
            Analytics.RequestBuilder cardError = Analytics.create(EventCategory.FAILURE, Channel.DEFAULT)
                    .putString(ConfigFields.CAUSE, cause.name());
            Object creator = Failure.CREATOR;
            Failure.Type type = Failure.Type.GET_REPLENISHMENT_ERROR;
            Object detail = payload.getAttributes().get(key);
            Objects.requireNonNull(detail);
            String detailText = detail.toString();
            cardError.withFailure(new Failure(type, detailText)).execute();
            int after = counter;
            flag = (((after | 0x3d) << 1) - (after ^ 0x3d)) % 128;
        } else {
            String cardId = (String) payload.getAttributes().get(ConfigFields.CARD_ID);
            payload.setValue(cardId);
            EventBus.getByName(cardId).dispatchRequest(payload);
            int after = counter;
            int doubled = (after | 0x5d) << 1;
            int negated = -(~after & 0x5d | after & ~0x5d);
            flag = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        }
        int end = flag;
        int common = end & 7;
        int check = ((end | 7) & ~common) - ~(common << 1) - 1;
        counter = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
    }
}
