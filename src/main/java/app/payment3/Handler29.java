/*
 * Handles card PIN events by posting results to an EventBus. onRequest looks up a cached
 * CardDetails session by the request key and sends it with the request values to the CVM handler
 * for verification. It then drops the session from CardCache, and the callback posts either a
 * CardReference to the card's own bus or an error event. onFailure makes sure the stored card is
 * selected and active, then posts a follow-up chosen by the response status code.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import a.ValueUtils;

public class Handler29 {

    private static long xorKey = -8008172403625862670L;

    private static String xorDecode(final String input) {
        final char[] chars = input != null ? input.toCharArray() : null;
        final char key = chars[0];
        final char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Each char after the first is XORed with its position times the key char and with
            // xorKey, then cut to 16 bits. The output is one char shorter than the input.
            decoded[i - 1] = (char) (int) (chars[i] ^ i * key ^ xorKey);
        }
        return new String(decoded);
    }

    @HandlerAnnotation(getIndexes = {1, 5, 6}, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void onFailure(final CardReference response) {
        final String alias = response.getLabel();
        try {
            final CardInfo2 metadata = ServiceLocator.getCardStore().readCard(alias);
            final boolean selected;
            // An unselected card is marked selected and then checked with the store. A card that
            // is already selected skips that check.
            if (metadata.isSelected()) {
                selected = true;
            } else {
                metadata.setSelected(true);
                selected = ServiceLocator.getCardStore().isCardActive(metadata);
            }
            if (!selected) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.buildKey(CardModel.CARD_NUMBER, CardModel.CARD_EXPIRY, CardModel.CARD_CVV), alias, Failure.INTERNAL_ERROR));
            } else if (response.getStatus().getCode() == 1) {
                EventBus.getByName(alias).post(Envelope.fromSlot(4));
            } else {
                EventBus.getByName(alias).post(new TokenRecord(alias, false, CvmCode.DEFAULT));
            }
        } catch (final CardException2 error) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.buildKey(CardModel.CARD_NUMBER, CardModel.CARD_EXPIRY, CardModel.CARD_CVV), Failure.MISSING_DB_ELEMENT, new Object[]{alias}));
        }
    }

    @HandlerAnnotation(getIndexes = {1, 5, 6}, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void onRequest (final ParameterBag request) {
        final CardDetails session;
        final String cardId = request.getKey();
        // The session is assigned inside the null check. A missing session posts the same
        // unauthorized failure as a session that lacks a reference or label.
        if(!ValueUtils.containsNull((new Object[]{((session = (CardDetails) CardCache.getSessions().get(cardId)))}))){
            if(ValueUtils.containsNull(new Object[]{session.getReference(), session.getLabel()})){
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.buildKey(CardModel.CARD_ID), new Failure(Failure.Type.UNAUTHORIZED_OPERATION, xorDecode("").intern())));
            }else{
                ServiceLocator.getCvmHandler().verifyCard(cardId, session, request.getValues(), new EventCallback() {

                    @Override
                    public void onError(final String cardId) {
                        EventBus.getByName(cardId).post(new CardReference(cardId));
                    }

                    @Override
                    public void onEvent(final Failure failure, final String value) {
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.buildKey(CardModel.CARD_ID, CardModel.CARD_NUMBER, CardModel.CARD_EXPIRY, CardModel.CARD_CVV), failure, new Object[]{value}));
                    }
                });
                // The session is removed once verifyCard returns, whatever the outcome. A repeated
                // request with this key then reaches the unauthorized branch unless the session is
                // cached again.
                CardCache.getSessions().remove(cardId);
            }
        }else{
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.buildKey(CardModel.CARD_ID), new Failure(Failure.Type.UNAUTHORIZED_OPERATION, xorDecode("").intern())));
        }
    }
}
