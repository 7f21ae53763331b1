/*
 * Handles requests on named key entries: counting, existence checks, removals and inserts.
 * Counting and existence checks read the secure store through readCard and getStringField.
 * Removals and inserts forward a request object to the EventBus handler found by the request's
 * name or label. containsKey tells a local key from a linked one and, for a linked key, reads the
 * entry list of its target. Each public method advances two static counters, and in several
 * methods their parity decides whether the method returns or throws.
 */
package app.payment3;

import analytics.ConfigFields;
import com.snappydb.SnappydbException;

public class EventHandler3 extends CardManager {
    // Branch counters updated on each call; their parity selects trap paths.
    private static int mirrorCounter;
    private static int counter = 1;

    @HandlerAnnotation(getIndexes = {8})
    public int countEntries(NameKey name) {
        // Example: with counter 1, step is 18, which is even, so the size is returned; an odd step
        // ends in an ArithmeticException instead.
        int step = counter + 17;
        mirrorCounter = step % 128;
        int size;
        try {
            size = ServiceLocator.getSecureStore().readCard(name.getLabel()).size();
        } catch (CardException2 e) {
            // no entries stored under that name (as containsKey)
            size = 0;
        }
        if (step % 2 != 0) {
            int trap = 32 / 0;
        }
        return size;
    }

    @HandlerAnnotation(getIndexes = {8})
    public void deleteEntry(TokenRecord login) {
        mirrorCounter = (counter + 0x4f) % 128;
        // The handler is chosen by the record's label, and the whole record is passed to it.
        EventBus.getByName(login.getLabel()).dispatchRequest(login);
        int step = mirrorCounter + 0x31;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = {9, 10, 7, 11, 12})
    public boolean isEnabled(ProtocolException name) {
        mirrorCounter = (counter + 0x3d) % 128;
        int step = mirrorCounter + 27;
        counter = step % 128;
        if (step % 2 == 0) {
            int trap = 89 / 0;
        }
        return false;
    }

    @HandlerAnnotation(getIndexes = {8})
    public void removeByParam(AbstractValueObject ref) {
        // The name comes from the attributes map under ConfigFields.NAME and is wrapped so that
        // removal goes through removeKey.
        String name = (String) ref.getAttributes().get(ConfigFields.NAME);
        removeKey(new KeyWrapper2(name));
        counter = (mirrorCounter + 19) % 128;
    }

    @HandlerAnnotation(getIndexes = {9, 10, 7, 11, 4, 12})
    public int getEntryCount(NameKey nameKey) {
        // The result depends only on counter parity and ignores nameKey. Example: counter 1 gives
        // step 68, so it returns 0.
        int step = counter + 0x43;
        mirrorCounter = step % 128;
        return step % 2 == 0 ? 0 : 1;
    }

    @HandlerAnnotation(getIndexes = {8})
    public void removeRecord(StringPair pair) {
        counter = (mirrorCounter + 0x57) % 128;
        // The bus handler is chosen by the pair's first string.
        EventBus.getByName(pair.getFirst()).dispatchRequest(pair);
        int step = mirrorCounter + 0x77;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = {8})
    public void insertRecord(NamedHandler handler) {
        int step = mirrorCounter + 0x1d;
        counter = step % 128;
        // Dispatch happens before the parity check, so the request has already been sent when the
        // throw occurs.
        EventBus.getByName(handler.getName()).dispatchRequest(handler);
        if (step % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = {8})
    public void removeKey(KeyWrapper2 nameKey) {
        // A fresh KeyWrapper2 with the same label is dispatched, not the argument itself.
        EventBus.getByName(nameKey.getLabel()).dispatchRequest(new KeyWrapper2(nameKey.getLabel()));
        mirrorCounter = (counter + 5) % 128;
    }

    // Local keys are looked up directly, linked keys through the key name of their target.
    @HandlerAnnotation(getIndexes = {8})
    public boolean containsKey(ProtocolException entry) {
        mirrorCounter = (counter + 0x75) % 128;
        boolean exists = false;
        boolean local;
        boolean linked = false;
        try {
            // Links are only checked when the key is not local, and a DetailedException from
            // either check gives false.
            local = isLocalKey(entry.getLabel());
            if (!local) {
                linked = isLinkedKey(entry.getLabel());
            }
        } catch (DetailedException e) {
            counter = (mirrorCounter + 0xb) % 128;
            return false;
        }
        if (local) {
            int step = counter + 0x5f;
            mirrorCounter = step % 128;
            int size;
            try {
                size = ServiceLocator.getSecureStore().readCard(entry.getLabel()).size();
            } catch (DetailedException e) {
                counter = (mirrorCounter + 0xb) % 128;
                return false;
            }
            // The parity throw comes after the store read has succeeded.
            if (step % 2 != 0) {
                throw null;
            }
            // A key counts as present only when its entry list is non-empty.
            if (size > 0) {
                counter = (mirrorCounter + 0x6f) % 128;
                exists = true;
            } else {
                counter = (mirrorCounter + 0x67) % 128;
            }
            mirrorCounter = (counter + 0x27) % 128;
            return exists;
        }
        // A key that is neither local nor linked is reported as absent.
        if (!linked) {
            counter = (mirrorCounter + 0x51) % 128;
            counter = (mirrorCounter + 0xb) % 128;
            return false;
        }
        int current = counter;
        mirrorCounter = arith.ModMath.subtractMod(current & 0x27, ~(current | 0x27), 1, 128);
        int size;
        try {
            String name = findLink(entry.getLabel());
            size = ServiceLocator.getSecureStore().readCard(name).size();
        } catch (DetailedException e) {
            counter = (mirrorCounter + 0xb) % 128;
            return false;
        }
        if (size > 0) {
            counter = (mirrorCounter + 55) % 128;
            exists = true;
        } else {
            int mirror = mirrorCounter;
            counter = arith.ModMath.subtractMod(mirror & 0x25, ~(mirror | 0x25), 1, 128);
        }
        counter = (mirrorCounter + 109) % 128;
        return exists;
    }

    // A local key holds its entry list under its own name in the secure store.
    private boolean isLocalKey(String name) throws DetailedException {
        try {
            ServiceLocator.getSecureStore().readCard(name);
            return true;
        } catch (CardException2 e) {
            return false;
        }
    }

    // A linked key holds, as its string field, the name of the key it links to.
    private boolean isLinkedKey(String name) throws DetailedException {
        try {
            return findLink(name) != null;
        } catch (CardException2 e) {
            return false;
        }
    }

    /**
     * Store-level failures become CardException2 carrying the name, which isLinkedKey turns into
     * false.
     */
    private String findLink(String name) throws DetailedException {
        try {
            return ServiceLocator.getSecureStore().getStringField(name);
        } catch (SnappydbException | SecurityException | RecordException e) {
            throw new CardException2(name);
        }
    }
}
