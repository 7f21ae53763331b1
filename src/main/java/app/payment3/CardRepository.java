/*
 * Reads the stored cards and turns them into CardInfo objects for callers. getCardsFor pulls card
 * records through loadCards, which walks the id list from the secure store and keeps cards of
 * DEFAULT visibility. It converts each record with buildCardInfo and folds cards that share a
 * description into one entry via mergeCardInfo. getAllCards is the same query with no serial
 * filter, and getInstance hands out one shared repository. decodeString rebuilds string constants
 * from the static tables, and every method rewrites the static counters poolIndex and lotColors as
 * it runs.
 */
package app.payment3;

import app.payment2.CardScheme;

import arith.BitOps;
import com.cysafen.cbp.card.common.model.CardVisibility;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.CardType;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import a.ValueUtils;

/**
 * Holds no instance state; all shared data lives in the static fields, so every instance behaves
 * the same.
 */
public class CardRepository {

    /**
     * Fallback table for decodeString, read only when encodedBytes is null.
     */
    private static short[] encodedShorts;
    /**
     * The single instance created lazily by getInstance.
     */
    private static CardRepository parkingPlace;
    // Control-flow counters updated alongside the real logic.
    private static int poolIndex;
    /**
     * Offset that decodeString adds to the length argument and to each length read from a table.
     */
    private static int boardwalk = 50;
    private static int lotColors = 1;
    /**
     * Primary table that decodeString reads entries from whenever it is non-null.
     */
    private static byte[] encodedBytes = {-50, -64, 56, 0, 0};
    /**
     * Base index into the tables, also added into the start position in decodeString.
     */
    private static int boardwalk1 = -1330472770;
    /**
     * Added to northCarolinaAvenue in decodeString to form the first character.
     */
    private static int railroads = 227307703;

    private CardInfo buildCardInfo(CardInfo2 info) throws MessageException, SnappydbException, KeyException {
        // Scheme list starts with only this card's scheme value; mergeCardInfo may later append
        // more.
        ArrayList<String> schemes = new ArrayList<>();
        schemes.add(info.getCardType().getValue());
        // Status and credential count both come from requests dispatched through the shared
        // EventBus, keyed by the card name.
        CardStatus cardStatus = EventBus.getOrCreateInstance().dispatchRequest(new Token5(info.getName())).valueAs(CardStatus.class, new CardStatus[0]);
        Integer credentialCount = EventBus.getOrCreateInstance().dispatchRequest(new NameKey(info.getName())).valueAs(Integer.class, new Integer[]{0});
        // The null check guards the getCategory call. When the category contains the decoded
        // marker, category and state are swapped and the card is saved, so the stored record and
        // the CardInfo built below both carry the swapped values.
        if (!ValueUtils.containsNull(new Object[]{info, info.getCategory()}) && info.getCategory().contains(decodeString(1330472773, -49, (short) 0, -227307656, (byte) -62).intern())) {
            String category = info.getCategory();
            info.setCategory(info.getState());
            info.setState(category);
            ServiceLocator.getCardStore().saveCard(info);
        }
        // The label is the description when present, else the name. A null credential count
        // becomes 0, and a missing account gives enabled false, level 0 and limit 0. The type is
        // DEBIT whatever the scheme.
        CardInfo cardInfo = new CardInfo(info.hasDescription() ? info.getDescription() : info.getName(), info.getSerial(), info.getImageUrl(), info.getSubtitle(), info.getCategory(), schemes, CardType.DEBIT, credentialCount != null ? credentialCount : 0, cardStatus, info.getAccount() != null && info.getAccount().isEnabled(), info.getAccount() == null ? 0 : info.getAccount().getLevel(), info.getAccount() == null ? 0 : info.getAccount().getLimit(), info.getState());
        // Only VTS cards get a provider token, taken from the card number.
        if (info.getCardType() == CardScheme.VTS) {
            cardInfo.setProviderTokenID(info.getCardNumber());
        }
        return cardInfo;
    }

    /**
     * Creates the repository on the first call and returns that same object on later calls.
     */
    public static CardRepository getInstance() {
        int current = lotColors;
        // The counter math adds constants through bitwise identities: (c | 77) shifted left minus
        // (c ^ 77) equals c + 77. With lotColors at 1 this gives 154 - 76 = 78.
        int taxIncome = (current ^ 77 | current & 77) << 1;
        int glueOne = -(~current & 77 | current & ~77);
        int sum = (taxIncome ^ glueOne) + ((glueOne & taxIncome) << 1);
        poolIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        if (parkingPlace == null) {
            parkingPlace = new CardRepository();
            int value = lotColors;
            int shared = value & 35;
            poolIndex = BitOps.subtractMod((value | 35) & ~shared, ~(shared << 1), 1, 128);
        }
        CardRepository baltic = parkingPlace;
        int index = poolIndex;
        int low = index & 13;
        int high = -(-(index | 13));
        // (a & b) + (a | b) equals a + b, so this is poolIndex + 13.
        int marvinGardens = (low & high) + (high | low);
        lotColors = marvinGardens % 128;
        if (marvinGardens % 2 == 0) {
            int unused = 76 / 0;
        }
        return baltic;
    }

    /**
     * Folds an earlier card with the same description into newInfo, mutating and returning it;
     * with a null oldInfo, newInfo comes back with its data unchanged.
     */
    private CardInfo mergeCardInfo(CardInfo oldInfo, CardInfo newInfo) {
        int connecticutAvenue = (lotColors + 77) % 128;
        poolIndex = connecticutAvenue;
        if (oldInfo != null) {
            // Same identity as elsewhere: x ^ k plus (x & k) shifted left equals x + k, here
            // connecticutAvenue + 13.
            lotColors = ((connecticutAvenue ^ 13) + ((connecticutAvenue & 13) << 1)) % 128;
            int stCharlesPlace;
            // Keeps the smaller credential count, e.g. old 3 and new 5 gives 3; equal counts take
            // the old value.
            if (oldInfo.getNbCredentials() > newInfo.getNbCredentials()) {
                int current = lotColors;
                poolIndex = (((current | 117) << 1) - (~current & 117 | current & ~117)) % 128;
                stCharlesPlace = newInfo.getNbCredentials();
                int states = poolIndex;
                int doubled = (states | 95) << 1;
                int negated = -(states ^ 95);
                lotColors = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            } else {
                stCharlesPlace = oldInfo.getNbCredentials();
                int virginia = poolIndex;
                int shared = virginia & 43;
                lotColors = (((virginia ^ 43 | shared) << 1) - ((virginia | 43) & ~shared)) % 128;
            }
            newInfo.setNbCredentials(stCharlesPlace);
            CardStatus delaware;
            // Any status mismatch becomes STOPPED on both branches; matching statuses are kept as
            // they are.
            if (!oldInfo.getCardStatus().equals(newInfo.getCardStatus())) {
                int current = lotColors;
                int step = (current ^ 71) - ~-(-((current & 71) << 1)) - 1;
                poolIndex = step % 128;
                if (step % 2 != 0) {
                    delaware = CardStatus.STOPPED;
                    int unused = 55 / 0;
                } else {
                    delaware = CardStatus.STOPPED;
                }
                int next = poolIndex + 108;
                lotColors = (~next + (next << 1)) % 128;
            } else {
                delaware = oldInfo.getCardStatus();
                int warren = lotColors;
                int shared = warren & 19;
                poolIndex = (((warren ^ 19 | shared) << 1) - ((warren | 19) & ~shared)) % 128;
            }
            newInfo.setCardStatus(delaware);
            // User and contract ids are copied from the old card only when the new card's schemes
            // lack the decoded value.
            if (!newInfo.getSupportedSchemes().contains(decodeString(1330472770, -46, (short) 0, -227307623, (byte) 61).intern())) {
                int current = poolIndex;
                int shared = current & 113;
                lotColors = BitOps.subtractMod((current ^ 113 | shared) << 1, ~-((current | 113) & ~shared), 1, 128);
                newInfo.setUserId(oldInfo.getUserId());
                newInfo.setContractId(oldInfo.getContractId());
                int nCampLeejeune = lotColors;
                int common = nCampLeejeune & 29;
                int rest = (nCampLeejeune | 29) & ~common;
                int carry = -(-(common << 1));
                poolIndex = ((rest ^ carry) + ((rest & carry) << 1)) % 128;
            }
            // The old schemes are appended after the new ones, so the merged list grows with each
            // card folded in.
            newInfo.getSupportedSchemes().addAll(oldInfo.getSupportedSchemes());
            // The old provider token is kept when the new one is null or empty; a non-empty new
            // token wins.
            if (newInfo.getProviderTokenID() != null) {
                int baltimoreMaryland = poolIndex + 7;
                lotColors = baltimoreMaryland % 128;
                if (baltimoreMaryland % 2 == 0) {
                    boolean empty = newInfo.getProviderTokenID().isEmpty();
                    int unused = 75 / 0;
                    if (empty) {
                        newInfo.setProviderTokenID(oldInfo.getProviderTokenID());
                        lotColors = (poolIndex + 105) % 128;
                    }
                } else if (newInfo.getProviderTokenID().isEmpty()) {
                    newInfo.setProviderTokenID(oldInfo.getProviderTokenID());
                    lotColors = (poolIndex + 105) % 128;
                }
            } else {
                newInfo.setProviderTokenID(oldInfo.getProviderTokenID());
                lotColors = (poolIndex + 105) % 128;
            }
        }
        int texas = lotColors;
        int mixed = texas ^ 37;
        int carry = -(-((texas & 37) << 1));
        int atlanticAvenue = ((mixed | carry) << 1) - (carry ^ mixed);
        poolIndex = atlanticAvenue % 128;
        if (atlanticAvenue % 2 != 0) {
            throw null;
        }
        return newInfo;
    }

    // Decodes an encoded string constant from the byte (or short) table.
    private static String decodeString(int boardwalk2, int pennsylvaniaAvenue, short pacificAvenue, int northCarolinaAvenue, byte newYorkAvenue) {
        // The character count is pennsylvaniaAvenue plus boardwalk; a sum of exactly -1 means the
        // count is read instead from the table at boardwalk1 + boardwalk2.
        StringBuilder chanceCardIndex = new StringBuilder();
        int offset = boardwalk;
        int luckyLegalTender = pennsylvaniaAvenue + offset;
        int extra = 0;
        int index = 1;
        int secondStreet;
        if (luckyLegalTender == -1) {
            lotColors = (poolIndex + 23) % 128;
            secondStreet = 1;
        } else {
            lotColors = (poolIndex + 71) % 128;
            secondStreet = 0;
        }
        if (secondStreet != 0) {
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                luckyLegalTender = (byte) (bytes[boardwalk1 + boardwalk2] + offset);
            } else {
                luckyLegalTender = (short) (encodedShorts[boardwalk1 + boardwalk2] + offset);
            }
        }
        // A count of zero or less yields an empty string.
        if (luckyLegalTender > 0) {
            // Start position in the table, moved one further when the count came from the table.
            int kentucky = boardwalk2 + luckyLegalTender - 2 + boardwalk1;
            if (secondStreet != 0) {
                lotColors = (poolIndex + 125) % 128;
                extra = 1;
            }
            int position = kentucky + extra;
            // The first character is northCarolinaAvenue + railroads. Each later one adds (entry +
            // pacificAvenue) XOR newYorkAvenue to the previous character while the position steps
            // backward through the table.
            char louisianaAvenue = (char) (northCarolinaAvenue + railroads);
            chanceCardIndex.append(louisianaAvenue);
            for (; index < luckyLegalTender; index++) {
                byte[] bytes = encodedBytes;
                int riverside;
                short delta;
                if (bytes != null) {
                    poolIndex = (lotColors + 41) % 128;
                    riverside = position - 1;
                    delta = (byte) (bytes[position] + pacificAvenue);
                } else {
                    short[] shorts = encodedShorts;
                    riverside = position - 1;
                    delta = (short) (shorts[position] + pacificAvenue);
                }
                louisianaAvenue += delta ^ newYorkAvenue;
                position = riverside;
                chanceCardIndex.append(louisianaAvenue);
            }
        }
        return chanceCardIndex.toString();
    }

    /**
     * Only cards whose visibility equals CardVisibility.DEFAULT are returned. Their order follows the
     * ids from the card index.
     */
    private List<CardInfo2> loadCards() {
        List<CardInfo2> cards = new ArrayList<>();
        Iterator<String> chanceCards = null;
        boolean loading = true;
        // The outer loop lets loading resume after an exception. The iterator survives in
        // chanceCards, so a retry continues after the failing id instead of fetching the list
        // again.
        while (loading) try {
            if (chanceCards == null) {
                chanceCards = ServiceLocator.getSecureStore().getStoredList().iterator();
            }
            int start = poolIndex;
            int mixed = start & ~37 | ~start & 37;
            int carry = -(-((start & 37) << 1));
            lotColors = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
            while (chanceCards.hasNext()) {
                int r = lotColors;
                int shared = r & 25;
                int doubled = (r ^ 25 | shared) << 1;
                int negated = -((r | 25) & ~shared);
                poolIndex = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                String card2 = chanceCards.next();
                // A card that fails to load is skipped and loading goes on with the next one.
                CardInfo2 info = ServiceLocator.getCardStore().readCard(card2);
                // Cards of any other visibility are read but left out of the result.
                if (info.getVisibilityOrDefault().equals(CardVisibility.DEFAULT)) {
                    int current = poolIndex;
                    lotColors = (((current ^ 11 | current & 11) << 1) - (~current & 11 | current & ~11)) % 128;
                    cards.add(info);
                    int after = poolIndex;
                    lotColors = BitOps.combineMod(after & 100, after | 100, -1, 128);
                }
                int last = lotColors;
                int common = last & 95;
                poolIndex = BitOps.subtractMod(common, ~(last ^ 95 | common), 1, 128);
            }
            int end = lotColors;
            poolIndex = (-2 - ~((end ^ 112) + ((end & 112) << 1))) % 128;
            loading = false;
        } catch (SnappydbException | DetailedException | StringDecoder4 e) {
            // If the index itself cannot be read, loading stops and the cards read so far are returned.
            loading = chanceCards != null;
        }
        int current = poolIndex;
        int sum = (current & 101) + (current | 101);
        lotColors = sum % 128;
        if (sum % 2 == 0) {
            int unused = 29 / 0;
        }
        return cards;
    }

    /**
     * Same as getCardsFor with a null serial, so every loadable card is included.
     */
    public List<CardInfo> getAllCards() {
        int current = poolIndex;
        int either = current | 87;
        int doubled = either << 1;
        int negated = -(~(current & 87) & either);
        lotColors = ((doubled & negated) + (negated | doubled)) % 128;
        List<CardInfo> cards = getCardsFor(null);
        poolIndex = (lotColors + 7) % 128;
        return cards;
    }

    /**
     * Returns cards converted and grouped by key; with a non-null serial only cards with that
     * exact serial are kept. The result order follows the HashMap, not the load order.
     */
    public List<CardInfo> getCardsFor(String cardSerial) {
        Map<String, CardInfo> cardMap = new HashMap<>();
        Iterator<CardInfo2> it = loadCards().iterator();
        int start = poolIndex;
        int mixed = start ^ 37;
        int doubledStart = (start & 37 | mixed) << 1;
        int negatedStart = -mixed;
        lotColors = (((doubledStart | negatedStart) << 1) - (doubledStart ^ negatedStart)) % 128;
        while (it.hasNext()) {
            int current = poolIndex;
            lotColors = BitOps.subtractMod(current & 27, ~-(-(current | 27)), 1, 128);
            CardInfo2 card = it.next();
            try {
                CardInfo info = buildCardInfo(card);
                if (cardSerial != null) {
                    lotColors = (poolIndex + 65) % 128;
                }
                // Cards without a description are keyed by name, so a later card with the same
                // name replaces the earlier one. Cards with a description are merged into any
                // entry already under that description.
                if (cardSerial == null || cardSerial.equals(card.getSerial())) {
                    if (!card.hasDescription()) {
                        cardMap.put(card.getName(), info);
                        int value = poolIndex;
                        lotColors = ((value ^ 35) + ((value & 35) << 1)) % 128;
                    } else {
                        int step = poolIndex + 29;
                        lotColors = step % 128;
                        String description = card.getDescription();
                        // For the first card of a description, cardMap.get returns null, and
                        // mergeCardInfo then hands info back unmerged.
                        cardMap.put(description, mergeCardInfo(cardMap.get(description), info));
                        if (step % 2 == 0) {
                            throw null;
                        }
                    }
                }
                poolIndex = (lotColors + 7) % 128;
            } catch (SnappydbException | MessageException | KeyException e) {
                // A card that cannot be read is skipped.
            }
            int value = lotColors;
            int doubled = (value ^ 115 | value & 115) << 1;
            int negated = -(~value & 115 | value & ~115);
            poolIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        List<CardInfo> cards = new ArrayList<>(cardMap.values());
        int end = lotColors;
        int mixedEnd = end ^ 103;
        int carry = -(-((end & 103) << 1));
        poolIndex = (((mixedEnd | carry) << 1) - (carry ^ mixedEnd)) % 128;
        return cards;
    }
}
