package app.payment3;

import arithmetic.BitOps;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.card.common.model.CardVisibility;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.snappydb.SnappydbException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import a.ValueUtils;

@ApiMarker
public class CardLifecycleHandler {

    // scrambling counters that steer which branch each call takes
    private static int sTempA, sTempB = 1;

    /**
     * Purges selection and profile data for the card. The card id list and the repository are left
     * untouched here.
     */
    @Guard(value = 9)
    public void handleDelete(CardStatusHolder message) {
        int seed = sTempB;
        sTempA = BitOps.subtractMod((seed | 74) << 1, seed ^ 74, -1, 128);
        if (!ValueUtils.containsNull(message.getCardId())) {
            int counter = sTempB + 91;
            sTempA = counter % 128;
            if (counter % 2 != 0) {
                purgeCard(message.getCardId());
                throw null;
            }
            purgeCard(message.getCardId());
            int current = sTempA;
            sTempB = BitOps.addMod(current ^ 66, (current & 66) << 1, 1, 128);
        }
        int current = sTempA;
        sTempB = (((current | 81) << 1) - (current ^ 81)) % 128;
    }

    @Guard(value = 3)
    public void handleAdd(CardStatusHolder message) {
        int seed = sTempB;
        int low = seed & 113;
        int counter = ((seed | 113) & ~low) - ~(low << 1) - 1;
        sTempA = counter % 128;
        if (counter % 2 != 0) {
            Object[] values = new Object[1];
            values[1] = message.getCardId();
            if (ValueUtils.containsNull(values)) {
                sTempA = (sTempB + 23) % 128;
                return;
            }
        } else if (ValueUtils.containsNull(message.getCardId())) {
            sTempA = (sTempB + 23) % 128;
            return;
        }
        int current = sTempB;
        int next = (current ^ 52) + ((current & 52) << 1) - 1;
        sTempA = next % 128;
        if (next % 2 != 0) {
            String cardId = message.getCardId();
            removeCardRecord(cardId);
            purgeCard(cardId);
            int trap = 5 / 0;
        } else {
            // The record is removed before purging, so the re-selection in purgeCard scans an id
            // list that no longer holds this card.
            String cardId = message.getCardId();
            removeCardRecord(cardId);
            purgeCard(cardId);
        }
        sTempA = (sTempB + 23) % 128;
    }

    @Guard(value = {1, 5})
    public void handleActivate(CardStatusHolder message) {
        sTempA = (sTempB + 123) % 128;
        if (!ValueUtils.containsNull(message.getCardId())) {
            final String cardId = message.getCardId();
            // The status comes from getStatus2(). These callbacks only advance counters, so
            // success or failure changes no card state.
            ServiceLocator.getCardDispatcher().dispatch(cardId, new MessageSender() {

                private static int seedA;

                private static int seedB = 1;

                @Override
                public void send(String cardId) {
                    int seed = seedB;
                    seedA = ((seed ^ 87) + ((seed & 87) << 1)) % 128;
                }

                @Override
                public void sendTo(Failure failure, String cardId) {
                    int seed = seedA;
                    int low = seed & 3;
                    int doubled = (seed ^ 3 | low) << 1;
                    int negated = -((seed | 3) & ~low);
                    int next = (doubled & negated) + (negated | doubled);
                    seedB = next % 128;
                    if (next % 2 == 0) {
                        int trap = 55 / 0;
                    }
                }
            }, message.getStatus2());
            int current = sTempB;
            sTempA = ((current & 17) + (current | 17)) % 128;
        }
        int current = sTempA;
        int mixed = current & ~23 | ~current & 23;
        int carry = (current & 23) << 1;
        sTempB = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
    }

    @Guard(value = 4)
    public void handleLaunch(CardStatusHolder message) {
        int seed = sTempB;
        sTempA = ((seed & 69) + (seed | 69)) % 128;
        if (!ValueUtils.containsNull(message.getCardId())) {
            final String cardId = message.getCardId();
            // On success, the component named by the card id gets a new TokenRecord. On failure,
            // it is refreshed and a ErrorEvent2 carrying the failure and the card id is
            // published.
            ServiceLocator.getCardDispatcher().dispatch(cardId, new MessageSender() {
                private static int seedA, seedB = 1;

                @Override
                public void send(String cardId) {
                    EventBus.getByName(cardId).setRecord(new TokenRecord(cardId, false, CvmCode.BASIC));
                    int seed = seedA;
                    int doubled = (seed ^ 113 | seed & 113) << 1;
                    int negated = -(~seed & 113 | seed & ~113);
                    seedB = ((doubled & negated) + (negated | doubled)) % 128;
                }

                @Override
                public void sendTo(Failure failure, String cardId) {
                    EventBus.registerExtra(cardId);
                    EventBus.getOrCreateInstance().publish(new ErrorEvent2(CardModel.DEFAULT, failure, new Object[]{cardId}));
                    int seed = seedB;
                    int doubled = (seed ^ 125 | seed & 125) << 1;
                    int negated = -(~seed & 125 | seed & ~125);
                    int next = (doubled ^ negated) + ((negated & doubled) << 1);
                    seedA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                }
            }, message.getStatus2());
            int current = sTempB;
            int merged = current | 17;
            int doubled = merged << 1;
            int negated = -(~(current & 17) & merged);
            sTempA = ((doubled & negated) + (negated | doubled)) % 128;
        }
        int current = sTempA;
        int low = current & 101;
        int mixed = (current | 101) & ~low;
        int carry = -(-(low << 1));
        int next = (mixed & carry) + (mixed | carry);
        sTempB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Drops the card from the selection and from the profile map. When it was the selected card, a
     * replacement is chosen from the remaining ids.
     */
    private void purgeCard(String cardId) {
        int seed = sTempA;
        int counter = ((seed | 106) << 1) - (seed ^ 106) - 1;
        sTempB = counter % 128;
        int parity = counter % 2;
        // Changes made before a storage exception, such as a cleared selection, are kept; nothing
        // is rolled back.
        try {
            selection:
            {
                if (parity == 0) {
                    ServiceLocator.getCardListStore().getSelected().equals(cardId);
                    throw null;
                }
                // Only the selected card triggers re-selection. Otherwise, only its profile entry
                // is removed.
                if (!ServiceLocator.getCardListStore().getSelected().equals(cardId)) {
                    break selection;
                }
                // Selection is cleared in both stores before a replacement is chosen. If no
                // remaining card is visible, none stays selected.
                ServiceLocator.getCardListStore().clearSelection();
                List<String> updatedIds = ServiceLocator.getCardListStore().getCardIds();
                ServiceLocator.getCardProfileStore().setSelectedCard(null);
                if (updatedIds.isEmpty()) {
                    break selection;
                }
                int current = sTempB;
                int doubled = (current | 77) << 1;
                int negated = -(current ^ 77);
                int next = (doubled & negated) + (negated | doubled);
                sTempA = next % 128;
                Iterator<String> iterator;
                if (next % 2 != 0) {
                    updatedIds.iterator();
                    throw null;
                }
                iterator = updatedIds.iterator();
                int afterIterator = sTempB;
                sTempA = (-2 - ~((afterIterator ^ 104) + ((afterIterator & 104) << 1))) % 128;
                // select the first remaining card that is visible
                while (iterator.hasNext()) {
                    int step = sTempB + 75;
                    sTempA = step % 128;
                    if (step % 2 != 0) {
                        String candidate = iterator.next();
                        ServiceLocator.getCardStore().readCard(candidate).getVisibility();
                        throw null;
                    }
                    String candidate = iterator.next();
                    // The first VISIBLE card in list order becomes selected; hidden ones are
                    // skipped.
                    if (ServiceLocator.getCardStore().readCard(candidate).getVisibility() == CardVisibility.VISIBLE) {
                        ServiceLocator.getCardListStore().setSelected(candidate);
                        int found = sTempA;
                        int merged = found | 105;
                        sTempB = BitOps.subtractOffsetMod(merged << 1, ~-(~(found & 105) & merged), 1, 128);
                        break;
                    }
                    int skipped = sTempA;
                    int both = skipped & 115;
                    sTempB = BitOps.subtractOffsetMod((skipped | 115) & ~both, ~-(-(both << 1)), 1, 128);
                }
            }
            // Only the first profile whose name equals cardId is removed.
            Map cardMap = ServiceLocator.getCardProfileStore().getCardMap();
            Iterator iterator2 = cardMap.entrySet().iterator();
            int mapSeed = sTempB;
            sTempA = BitOps.addMod(mapSeed ^ 60, (mapSeed & 60) << 1, 1, 128);
            while (true) {
                if (!iterator2.hasNext()) {
                    int done = sTempA;
                    int low = done & 15;
                    sTempB = (low + (done ^ 15 | low)) % 128;
                    break;
                }
                int scan = sTempA;
                sTempB = BitOps.subtractOffsetMod((scan ^ 123 | scan & 123) << 1, ~-(~scan & 123 | scan & ~123), 1, 128);
                Map.Entry entry = (Map.Entry) iterator2.next();
                if (((CardInfo2) entry.getValue()).getName().equals(cardId)) {
                    int hit = sTempA;
                    int low = hit & 99;
                    int doubled = (hit ^ 99 | low) << 1;
                    int negated = -((hit | 99) & ~low);
                    sTempB = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                    // Removing through entrySet drops the mapping. The method returns right away,
                    // so iterator2 is never advanced after the change.
                    cardMap.entrySet().remove(entry);
                    int removed = sTempB;
                    int both = removed & 45;
                    int next = both + (removed ^ 45 | both);
                    sTempA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return;
                }
                sTempA = (sTempB + 11) % 128;
            }
        } catch (ClassNameReport | SnappydbException | DecodedClassMessage | DetailedException e) {
            // storage errors end the purge without further changes
        }
        int tail = sTempB;
        int low = tail & 125;
        int next = ((tail | 125) & ~low) + (low << 1);
        sTempA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * List.remove drops only the first occurrence. An absent id still leads to writing the list
     * back and deleting from the repository.
     */
    private void removeCardRecord(String cardId) {
        int seed = sTempB;
        int sum = (seed ^ 76) + ((seed & 76) << 1);
        sTempA = (~sum + (sum << 1)) % 128;
        try {
            List<String> updatedIds = ServiceLocator.getCardListStore().getCardIds();
            updatedIds.remove(cardId);
            // If writing the list throws, the repository delete is skipped and the exception is
            // swallowed.
            ServiceLocator.getCardListStore().setCardIds(updatedIds);
            ServiceLocator.getCardRepository().delete(cardId);
        } catch (SnappydbException | DecodedClassMessage e) {
            int current = sTempA;
            sTempB = (-2 - ~((current & 76) + (current | 76))) % 128;
            return;
        }
        int current = sTempB;
        int low = current & 87;
        int doubled = (current ^ 87 | low) << 1;
        int negated = -((current | 87) & ~low);
        sTempA = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        int last = sTempA;
        sTempB = (-2 - ~((last & 76) + (last | 76))) % 128;
    }

}
