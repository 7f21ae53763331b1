/*
 * Routes a card request by its bag key. If the card is held, the bag goes to the event bus named
 * by that key. If only a card number exists, the request is checked and handed to the CVM handler.
 * Otherwise an unauthorized failure is posted. All outcomes, including exceptions, are reported as
 * ErrorEvent2 posts on the default bus, never thrown to the caller.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.util.Map;
import a.ValueUtils;

public class CardRequestHandler extends CardManager {

    /**
     * Used by decrypt both as the shuffle mask and in the per-character XOR.
     */
    private static long cipherKey = 1635709669709930176L;

    // The first four decoded chars only seed the XOR mask and are not part of the result.
    private static String decrypt(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharShuffler.shuffleByMask(cipherKey, chars);
        // The expression is a long, and the char cast keeps its low 16 bits. For example, at i = 5
        // the character is XORed with decoded[1] and with 1 * cipherKey.
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Static path by which the batch callback's onMessage reaches populateFromCard on the
     * enclosing handler.
     */
    public static void forward(CardRequestHandler target, String message, BaseRequest field) {
        target.populateFromCard(message, field);
    }

    private void processRequest(ParameterBag bag) {
        boolean missingFields = false;
        try {
            String key = bag.getKey();
            Map<String, Object> fields = bag.getValues();
            CardDetails cardParams = CardCache.getSessions().get(key);
            CardProfile4 cardProfile = ServiceLocator.getCardStore()
                    .readRecord(key);
            // The short-circuit || keeps getDetail and getCategory from running when cardParams is
            // null.
            boolean missingParams = ValueUtils.containsNull(new Object[]{cardParams})
                    || ValueUtils.containsNull(new Object[]{cardParams.getDetail(), cardParams.getCategory()});
            // An empty map counts as missing, as well as one the null check rejects.
            if (ValueUtils.containsNull(fields) || fields.size() == 0) {
                missingFields = true;
            }
            // If readRecord returns null, this throws and the failure is reported as
            // Failure.SNAPPYDB below.
            boolean stopped = cardProfile
                    .getStatus()
                    .equals(CardStatus.STOPPED);
            // The batch runs only when params, fields and status all pass.
            if (!missingParams && !missingFields && !stopped) {
                ServiceLocator
                        .getCvmHandler()
                        .processCardBatch(key,
                                cardProfile.getApplications(),
                                cardParams,
                                fields,
                                new ResponseCallback2() {

                                    @Override
                                    public void onResponse(Failure failure, String message) {
                                        EventBus
                                                .getOrCreateInstance()
                                                .post(new ErrorEvent2(CardModel.DEFAULT_SOURCE,
                                                        failure));
                                    }

                                    @Override
                                    public void onMessage(String message) {
                                        forward(CardRequestHandler.this, message, new CardReference());
                                    }
                                });
            } else {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT_SOURCE,
                        new Failure(Failure.Type.UNAUTHORIZED_OPERATION, decrypt("")
                                .intern())));
            }
            // The session is dropped whether or not the batch ran, but an exception thrown earlier
            // skips this line and leaves it cached.
            CardCache.getSessions()
                    .remove(key);
        } catch (RuntimeException e) {
            EventBus
                    .getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.DEFAULT_SOURCE,
                            Failure.SNAPPYDB));
        } catch (CardException2 e) {
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.DEFAULT_SOURCE,
                            Failure.MISSING_DB_ELEMENT));
        }
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void dispatch(ParameterBag bag) {
        // A held card gets the bag unchanged on its own named bus.
        if (containsCard(bag.getKey())) {
            EventBus.getByName(bag.getKey()).post(bag);
        } else {
            if (hasCardNumber(bag.getKey())) {
                processRequest(bag);
            } else {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT_SOURCE,
                        new Failure(Failure.Type.UNAUTHORIZED_OPERATION, decrypt("")
                                .intern())));
            }
        }
    }
}
