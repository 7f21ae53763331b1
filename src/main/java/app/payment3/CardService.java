/*
 * Provides card lookups for a wallet by combining a card store, a card repository, a policy
 * registry and an event bus. loadCard reads the card keyed by the current application id.
 * listCards loads either every card or the cards for one account title, stores that list on the
 * account and broadcasts it as a CARD_LIST event. The two status methods ask the event bus or the
 * card policy for a CardStatus and fall back to STOPPED when a lookup fails. Every method also
 * rewrites the static counters seedIndex and lastState, so a call's path depends on which calls
 * ran before it.
 */
package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import a.ValueUtils;

@Logged
public class CardService extends CardManager {
    /**
     * seedIndex is the partner of lastState; each update takes a non-negative sum modulo 128, so
     * both counters stay in 0..127.
     */
    private static int seedIndex = 1;
    private static int cipherKey = 1;
    private static boolean useIsoMode = true;
    private static boolean useByteMode = true;
    /**
     * cipherTable, cipherKey and the two mode flags are read only by decodeLiteral; with
     * useByteMode true, its byte branch is the one taken.
     */
    private static char[] cipherTable = new char[]{'1'};

    // Rolling counter; an unlucky parity makes a call throw.
    private static int lastState;

    @HandlerAnnotation(getIndexes = 8)
    public CardInfo2 loadCard(ValueObject4 valueObject) {
        // Example: with lastState 0, seedIndex becomes 83, which is odd, so the first branch runs
        // and lastState ends as (83 + 83) % 128 = 38.
        seedIndex = (lastState + 83) % 128;
        CardInfo2 profile;
        if (seedIndex % 2 != 0) {
            try {
                // A RecordException or DetailedException from the id lookup or the store read
                // returns null instead of propagating.
                String cardNumber = ServiceLocator.getApplicationAid().getCurrentAid();
                profile = ServiceLocator.getCardStore().readCard(cardNumber);
            } catch (RecordException | DetailedException e) {
                return null;
            }
        } else {
            try {
                String cardNumber = ServiceLocator.getApplicationAid().getCurrentAid();
                profile = ServiceLocator.getCardStore().readCard(cardNumber);
            } catch (RecordException | DetailedException e) {
                return null;
            }
            // always throws ArithmeticException
            int trap = 94 / 0;
        }
        lastState = (seedIndex + 83) % 128;
        return profile;
    }

    @HandlerAnnotation(getIndexes = {9, 10, 3, 7, 12})
    public List<CardInfo> loadCards(Account3 account) {
        List<CardInfo> results = new ArrayList<>();
        EventDispatcher3 dispatcher = EventBus.getOrCreateInstance();
        // The dispatched request holds the same list instance that is returned, and nothing here
        // adds to it.
        ErrorEvent2 request = new ErrorEvent2(CardModel.CARD_LIST, results);
        dispatcher.dispatchRequest(request);
        // Example: with seedIndex at its initial 1, next is 108, which is even, so lastState
        // becomes 108 and the list is returned.
        int next = seedIndex + 107;
        lastState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return results;
    }

    @HandlerAnnotation(getIndexes = 8)
    public CardStatus fetchCardStatus(Identity identity) {
        CardStatus status;
        try {
            // A Token5 built from the resolved user's name is dispatched, and the reply is
            // converted with valueAs, which also receives a one-element array holding STOPPED; a
            // RecordException gives STOPPED directly.
            status = EventBus.getOrCreateInstance()
                    .dispatchRequest(new Token5(resolveUser().getName()))
                    .valueAs(CardStatus.class, new CardStatus[]{CardStatus.STOPPED});
        } catch (RecordException e) {
            return CardStatus.STOPPED;
        }
        lastState = (seedIndex + 79) % 128;
        return status;
    }

    @HandlerAnnotation(getIndexes = {9, 10, 7, 12})
    public String getNote(ValueObject4 pointer) {
        // The argument is not read; the only effect is advancing seedIndex from lastState.
        seedIndex = (lastState + 55) % 128;
        return "";
    }

    @HandlerAnnotation(getIndexes = 8)
    public CardStatus resolveCardStatus(Token5 request) {
        // Example: with seedIndex 1, lastState becomes 98, which is even, so the first branch
        // computes the availability.
        lastState = (seedIndex + 97) % 128;
        try {
            boolean available;
            if (lastState % 2 == 0) {
                available = hasCardNumber(request.getTitle());
            } else {
                available = hasCardNumber(request.getTitle());
                // always throws ArithmeticException
                int trap = 77 / 0;
            }
            if (available) {
                lastState = (seedIndex + 7) % 128;
                // For a title known to hasCardNumber, the status comes from that card's own
                // record.
                CardStatus status = getCard(request.getTitle()).getStatus();
                int next = seedIndex + 125;
                lastState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return status;
            }

            // Reached only when hasCardNumber reported false for the title.
            boolean exists = containsCard(request.getTitle());

            if (exists) {
                int next = lastState + 67;
                seedIndex = next % 128;
                // The dispatcher registered under the title supplies the id whose card policy
                // provides the default status.
                EventDispatcher3 dispatcher = EventBus.getByName(request.getTitle());
                CardStatus status = ServiceLocator.getPolicyRegistry()
                        .getCardPolicy(dispatcher.getId()).getDefaultStatus();
                if (next % 2 == 0) {
                    // always throws ArithmeticException
                    int trap = 98 / 0;
                }
                return status;
            } else {
                seedIndex = (lastState + 3) % 128;
            }

        } catch (DetailedException e) {
            // falls back to STOPPED below
        }

        // Shared fallback, used both for a title that neither check knows and for a
        // DetailedException from any of the lookups above.
        CardStatus lastStatusParse = CardStatus.STOPPED;
        seedIndex = (lastState + 91) % 128;
        return lastStatusParse;
    }

    @HandlerAnnotation(getIndexes = {8, 11, 4})
    public List<CardInfo> listCards(Account3 account) throws UnsupportedEncodingException {
        List<CardInfo> cardList;
        lastState = (seedIndex + 71) % 128;

        // Both arms of the conditional make the same check. When containsNull reports true for the
        // title, the comparison below is skipped and the cards for that title are fetched.
        if (!(lastState % 2 != 0
                ? ValueUtils.containsNull(account.getTitle())
                : ValueUtils.containsNull(account.getTitle()))) {

            lastState = (seedIndex + 55) % 128;
            // The title is compared with a decoded constant. An exact match loads every card
            // through getAllCards, and any other title loads only its own cards.
            boolean flag = account.getTitle().equals(
                    decodeLiteral(
                            127,
                            "\u0081\u0081\u0081\u0081\u0081\u0081\u0081\u0081\u0081\u0081",
                            null,
                            null
                    ).intern()
            );

            if (flag) {
                lastState = (seedIndex + 65) % 128;
                cardList = ServiceLocator.getCardRepository().getAllCards();
                lastState = (seedIndex + 105) % 128;
            } else {
                cardList = ServiceLocator.getCardRepository().getCardsFor(account.getTitle());
                seedIndex = (lastState + 55) % 128;
            }
        } else {
            cardList = ServiceLocator.getCardRepository().getCardsFor(account.getTitle());
            seedIndex = (lastState + 55) % 128;
        }

        // The effectively final copy lets the anonymous HashMap initializer capture the list. The
        // same list instance is stored on the account under CARDS, sent in the CARD_LIST event and
        // returned.
        final List<CardInfo> captured = cardList;
        account.setAttributes(new HashMap<ConfigFields, Object>() {{
            put(ConfigFields.CARDS, captured);
        }});

        EventBus.getOrCreateInstance()
                .dispatchRequest(new ErrorEvent2(CardModel.CARD_LIST, captured));
        lastState = (seedIndex + 117) % 128;
        return cardList;
    }

    /**
     * Rebuilds text from one of three sources, chosen first by useByteMode and then by useIsoMode:
     * the ISO-8859-1 bytes of text, the chars of inputText, or codePoints. The source is read from
     * its end, so output position i comes from input position len - 1 - i. Each value is shifted
     * by seed, added in byte mode and subtracted otherwise, then used as an index into
     * cipherTable, and cipherKey is subtracted from the entry.
     */
    private static String decodeLiteral(int seed, String text, int[] codePoints, String inputText)
            throws UnsupportedEncodingException {
        Object chars = inputText;
        Object bytes = text;

        if (inputText != null) {
            lastState = (seedIndex + 65) % 128;
            chars = inputText.toCharArray();
            if (lastState % 2 != 0) {
                // always throws ArithmeticException
                int trap = 21 / 0;
            }
        }

        // A cast of null succeeds, so a null inputText leaves charArray null; that array is read
        // only in the char branch.
        char[] charArray = (char[]) chars;

        if (text != null) {
            seedIndex = (lastState + 95) % 128;
            // ISO-8859-1 encodes each char below 256 as one byte, so the array is as long as text.
            // Java bytes are signed, so values above 127 arrive negative before seed is added.
            bytes = text.getBytes("ISO-8859-1");
        }

        byte[] byteArray = (byte[]) bytes;
        char[] table = cipherTable;
        int key = cipherKey;
        char[] result;

        if (useByteMode) {
            int len = byteArray.length;
            result = new char[len];
            for (int i = 0; i < len; i++) {
                result[i] = (char) (table[byteArray[len - 1 - i] + seed] - key);
            }
        } else if (useIsoMode) {
            int len = charArray.length;
            result = new char[len];
            for (int i = 0; i < len; i++) {
                result[i] = (char) (table[charArray[len - 1 - i] - seed] - key);
            }
        } else {
            int len = codePoints.length;
            result = new char[len];
            for (int i = 0; i < len; i++) {
                lastState = (seedIndex + 97) % 128;
                result[i] = (char) (table[codePoints[len - 1 - i] - seed] - key);
            }
        }

        return new String(result);
    }
}
