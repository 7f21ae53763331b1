/*
 * Keeps one registry per process that maps each CardModel event type to a single ListenerEntry (an
 * owner UUID plus a remote IInterface) and later delivers success or failure results to that
 * listener. register gives every type passed in one call the same fresh owner UUID. dispatch and
 * dispatchError post a task through HeaderInterceptor.postToMain that, while holding
 * LockHolder.LOCK, looks up the entry, applies the profile-name filter, drops the owner's
 * registrations except those in keptKeys, and then calls the listener method picked by its
 * interface type. The static opStateA and opStateB counters are rewritten by most methods, and
 * several methods throw when a sum they compute has a given parity, so the order of calls decides
 * which ones complete.
 */
package app.payment3;

import android.os.IInterface;
import android.os.RemoteException;

import arith.ModMath;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.ICallback;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ResultListener;
import com.cysafen.cbp.common.callback.StringCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.model.EligibilityResponse;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;
import com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback.CardMetaDataCallback;
import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import a.ValueUtils;

/**
 * Holds at most one listener per CardModel. Every CardModel maps to the ListenerEntry stored last,
 * so registering a type that is already present replaces the earlier listener and its owner.
 */
public class CallbackRegistry {
    // control-flow counters; their parity guards deliberate traps
    private static int opStateA = 0;
    private static int opStateB = 1;

    /**
     * Changed only inside blocks synchronized on LockHolder.LOCK (register, unregister,
     * removeByUuid), and read under the same lock by the dispatch tasks.
     */
    private Map<CardModel, ListenerEntry> listeners = new HashMap<>();
    // registrations that survive the removal of their owner's other listeners
    private List<CardModel> keptKeys = Arrays.asList(
            CardModel.PROFILE_EVENT_1, CardModel.PROFILE_EVENT_2, CardModel.PROFILE_EVENT_3,
            CardModel.KEPT_EVENT_1, CardModel.KEPT_EVENT_2,
            CardModel.PROFILE_EVENT_4, CardModel.KEPT_EVENT_3
    );

    /**
     * Created by the first getInstance call that finds it null, and returned unchanged afterwards.
     */
    private static CallbackRegistry instance;

    /**
     * Private, so getInstance is the only way to obtain the registry.
     */
    private CallbackRegistry() {}

    public static CallbackRegistry getInstance() {
        // (x ^ k) + ((x & k) << 1) equals x + k, as does (x & k) + (x | k), so this is opStateB +
        // 3. From the initial opStateB of 1 it gives 4, which is even, so no exception is thrown.
        int entry = (opStateB ^ 0x03) + ((opStateB & 0x03) << 1);
        opStateA = entry % 128;
        if (entry % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CallbackRegistry();
            opStateB = ModMath.sum(opStateA ^ 0x08, (opStateA & 0x08) << 1, 1, 128);
        }
        CallbackRegistry registry = instance;
        // Equals opStateA + 75. With opStateA at 4 this is 79, which is odd, so the instance is
        // returned.
        int exit = (opStateA ^ 0x4B) + ((opStateA & 0x4B) << 1);
        opStateB = exit % 128;
        if (exit % 2 == 0) {
            throw null;
        }
        return registry;
    }

    /**
     * Static bridge that the anonymous dispatch tasks use to reach the private removeByUuid.
     */
    public static void unregisterUuid(CallbackRegistry registry, UUID uuid) {
        opStateB = ((opStateA ^ 0x27) + ((opStateA & 0x27) << 1)) % 128;
        registry.removeByUuid(uuid);
        opStateA = (((opStateB & 0x25) << 1) + (opStateB ^ 0x25)) % 128;
    }

    public static void dispatchSuccess(CallbackRegistry registry, ListenerEntry entry, Object[] data) {
        opStateA = ((opStateB ^ 0x3B) + ((opStateB & 0x3B) << 1)) % 128;
        registry.notifySuccess(entry, data);
        opStateB = ((opStateA ^ 0x2B) + ((opStateA & 0x2B) << 1)) % 128;
    }

    /**
     * The failure is delivered before the parity test, so when the sum is odd the listener has
     * already been called by the time the exception is thrown.
     */
    public static void dispatchFailure(CallbackRegistry registry, ListenerEntry entry, Failure error) {
        int sum = (opStateB & 0x69) + (opStateB | 0x69);
        opStateA = sum % 128;
        int parity = sum % 2;
        registry.notifyFailure(entry, error);
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * matchesFilter is evaluated before the parity test, so the division by zero raises
     * ArithmeticException after the filter has already run.
     */
    public static boolean isAllowed(CallbackRegistry registry, CardModel id, Object[] params) {
        int sum = (opStateA & 0x65) + (opStateA | 0x65);
        opStateB = sum % 128;
        int parity = sum % 2;
        boolean allowed = registry.matchesFilter(id, params);
        if (parity == 0) {
            int trap = 3 / 0;
        }
        return allowed;
    }

    /**
     * Returns the live map, not a copy, so callers must hold LockHolder.LOCK while they read it.
     */
    public static Map<CardModel, ListenerEntry> getCallbacks(CallbackRegistry registry) {
        int entry = (opStateB + 47) % 128;
        opStateA = entry;
        Map<CardModel, ListenerEntry> callbacks = registry.listeners;
        // Because -~y equals y + 1, this reduces to (entry & 0x35) + (entry | 0x35), that is,
        // entry + 53.
        int exit = (entry & 0x35) - ~(entry | 0x35) - 1;
        opStateB = exit % 128;
        if (exit % 2 == 0) {
            throw null;
        }
        return callbacks;
    }

    // these events carry a name that must match the current profile's
    private boolean matchesFilter(CardModel id, Object... args) {
        int sum = (opStateB & 0x19) + (opStateB | 0x19);
        opStateA = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        // Only PROFILE_EVENT_1 to PROFILE_EVENT_4 stay profile-scoped. Every other type skips the
        // name comparison and reaches the final return true.
        boolean profileScoped = true;
        if (id != CardModel.PROFILE_EVENT_1) {
            opStateA = ((opStateB & 0x47) + (opStateB | 0x47)) % 128;
            if (id != CardModel.PROFILE_EVENT_2) {
                opStateB = ((opStateA ^ 0x79) + ((opStateA & 0x79) << 1)) % 128;
                if (id != CardModel.PROFILE_EVENT_3) {
                    int check = (opStateA & 0x0D) + (opStateA | 0x0D);
                    opStateB = check % 128;
                    if (check % 2 == 0) {
                        int trap = 14 / 0;
                    }
                    profileScoped = id == CardModel.PROFILE_EVENT_4;
                }
            }
        }

        if (profileScoped && args != null) {
            int lengthCheck = (opStateB & 0x63) + (opStateB | 0x63);
            opStateA = lengthCheck % 128;
            // Which length is accepted, 0 or 1, depends on the parity of lengthCheck. When these
            // tests fail, the method falls through to return true.
            if (lengthCheck % 2 != 0 ? args.length == 0 : args.length == 1) {
                int typeCheck = (opStateA & 0x79) + (opStateA | 0x79);
                opStateB = typeCheck % 128;
                if (typeCheck % 2 == 0 ? args[1] instanceof String : args[0] instanceof String) {
                    opStateA = (opStateB + 91) % 128;
                    String name = (String) args[0];
                    CardProfile4 profile = currentProfile();
                    Object[] wrapper = new Object[]{profile};

                    // The profile is wrapped so ValueUtils.containsNull can test it. When that
                    // reports a null, the event is rejected. currentProfile yields null when its
                    // lookup throws.
                    if (ValueUtils.containsNull(wrapper)) {
                        opStateA = (opStateB + 29) % 128;
                        return false;
                    }

                    int nameCheck = (opStateB ^ 0x1B) + ((opStateB & 0x1B) << 1);
                    opStateA = nameCheck % 128;
                    // On an odd sum the comparison result is discarded and the method throws, so
                    // no boolean is returned on that path.
                    if (nameCheck % 2 != 0) {
                        profile.getName().equals(name);
                        throw null;
                    }
                    // A single String argument that differs from the profile name rejects the
                    // event. For example, profile name "A" with args {"B"} returns false, while
                    // args {"A"} continues to return true.
                    if (!profile.getName().equals(name)) {
                        opStateA = (opStateB + 29) % 128;
                        return false;
                    }
                }
            }
        }

        int exit = (opStateA & 0x17) + (opStateA | 0x17);
        opStateB = exit % 128;
        if (exit % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * Removes through the iterator so deleting during the walk does not break the iteration.
     * Entries owned by uuid whose key is in keptKeys stay registered.
     */
    private void removeByUuid(UUID uuid) {
        synchronized (LockHolder.LOCK) {
            Iterator<Map.Entry<CardModel, ListenerEntry>> iter = listeners.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<CardModel, ListenerEntry> entry = iter.next();
                if (entry.getValue().getOwner().equals(uuid) &&
                        !keptKeys.contains(entry.getKey()))
                    iter.remove();
            }
        }
    }

    /**
     * The payload layout depends on the listener type: ICallback reads Booleans at 0 and 1 and a
     * String at 3, and DeviceEligibilityCallback builds EligibilityResponse from Booleans 0 to 2
     * plus a String at 3. Only RemoteException is caught, so a wrong element type
     * (ClassCastException) or a null Boolean (NullPointerException on unboxing) propagates to the
     * caller.
     */
    private void notifySuccess(ListenerEntry entry, Object... payload) {
        opStateA = ((opStateB ^ 0x2B) + ((opStateB & 0x2B) << 1)) % 128;
        try {
            // The instanceof branches are tested in order, so a listener that implements several
            // of these interfaces is served only by the first match. A listener that matches none
            // is cast to IResultCallback.
            IInterface target = entry.getListener();
            if (target instanceof ICallback) {
                opStateA = ((opStateB ^ 0x63) + ((opStateB & 0x63) << 1)) % 128;
                ICallback callback = (ICallback) target;
                boolean first = (Boolean) payload[0];
                boolean second = (Boolean) payload[1];
                String value = (String) payload[3];
                callback.c(value, first, second);
                opStateA = ModMath.sum(opStateB ^ 0x4E, (opStateB & 0x4E) << 1, 1, 128);
            } else if (target instanceof CheckWalletCvmCallback) {
                opStateB = (-2 - ~((opStateA ^ 0x7A) + ((opStateA & 0x7A) << 1))) % 128;
                ((CheckWalletCvmCallback) target).onSuccess((String) payload[0], (String) payload[1]);
                opStateB = ModMath.difference((opStateA | 0x16) << 1, opStateA ^ 0x16, 1, 128);
            } else if (target instanceof DeviceEligibilityCallback) {
                ((DeviceEligibilityCallback) target).onSuccess(
                        new EligibilityResponse((Boolean) payload[0], (Boolean) payload[1], (Boolean) payload[2]),
                        (String) payload[3]);
                opStateA = (opStateB + 125) % 128;
            } else if (target instanceof ResultListener) {
                // sum is opStateB + 0x37. An odd sum passes payload[1] as the list, an even one
                // passes payload[0].
                int sum = (opStateB ^ 0x37) + ((opStateB & 0x37) << 1);
                opStateA = sum % 128;
                ((ResultListener) target).onResult((List<?>) (sum % 2 != 0 ? payload[1] : payload[0]));
                opStateB = ((opStateA & 0x1F) + (opStateA | 0x1F)) % 128;
            } else if (target instanceof GetTransactionCallback) {
                int sum = (opStateA ^ 0x1C) + ((opStateA & 0x1C) << 1);
                opStateB = (~sum + (sum << 1)) % 128;
                ((GetTransactionCallback) target).onSuccess((String) payload[0]);
                opStateA = ((opStateB ^ 0x55) + ((opStateB & 0x55) << 1)) % 128;
            } else if (target instanceof CardMetaDataCallback) {
                opStateA = ((opStateB ^ 0x41) + ((opStateB & 0x41) << 1)) % 128;
                ((CardMetaDataCallback) target).onCardMetaDataDone((String) payload[0]);
            } else if (target instanceof StringCallback) {
                // As with ResultListener, the counter parity picks payload[1] when the sum is even
                // and payload[0] when it is odd.
                int sum = opStateA + 117;
                opStateB = sum % 128;
                ((StringCallback) target).onSuccess((String) (sum % 2 == 0 ? payload[1] : payload[0]));
                opStateA = ((opStateB ^ 0x2D) + ((opStateB & 0x2D) << 1)) % 128;
            } else {
                ((IResultCallback) target).onSuccess();
                opStateA = ((opStateB ^ 0x15) + ((opStateB & 0x15) << 1)) % 128;
            }
            opStateA = ((opStateB ^ 0x61) + ((opStateB & 0x61) << 1)) % 128;
        } catch (RemoteException e) {
            // a failed delivery is ignored
        }
        // This check runs after delivery, so an odd exit throws even though the listener was
        // already notified.
        int exit = opStateB + 75;
        opStateA = exit % 128;
        if (exit % 2 != 0) {
            throw null;
        }
    }

    /**
     * Unlike notifySuccess, this tests DeviceEligibilityCallback before CheckWalletCvmCallback, so
     * a listener that implements both gets its success and its failure through different
     * interfaces.
     */
    private void notifyFailure(ListenerEntry entry, Failure error) {
        int sum = (opStateB ^ 0x11) + ((opStateB & 0x11) << 1);
        opStateA = sum % 128;
        int parity = sum % 2;
        try {
            IInterface target = entry.getListener();
            boolean isCallback = target instanceof ICallback;
            // ArithmeticException is not a RemoteException, so on an odd sum it escapes before any
            // listener is called.
            if (parity != 0) {
                int trap = 99 / 0;
            }
            if (isCallback) {
                opStateB = ((opStateA ^ 0x5B) + ((opStateA & 0x5B) << 1)) % 128;
                ((ICallback) target).onFailure(error);
                opStateB = ((opStateA & 0x29) + (opStateA | 0x29)) % 128;
            } else if (target instanceof DeviceEligibilityCallback) {
                opStateB = ((opStateA ^ 0x0F) + ((opStateA & 0x0F) << 1)) % 128;
                ((DeviceEligibilityCallback) target).onFailure(error);
                opStateA = (opStateB + 27) % 128;
            } else if (target instanceof CheckWalletCvmCallback) {
                int check = (opStateA ^ 0x31) + ((opStateA & 0x31) << 1);
                opStateB = check % 128;
                ((CheckWalletCvmCallback) target).onFailure(error);
                // The failure has already reached the CheckWalletCvmCallback when an even check
                // throws here.
                if (check % 2 == 0) {
                    int trap = 84 / 0;
                }
                opStateA = ((opStateB ^ 0x73) + ((opStateB & 0x73) << 1)) % 128;
            } else if (target instanceof ResultListener) {
                opStateA = ((opStateB ^ 0x73) + ((opStateB & 0x73) << 1)) % 128;
                ((ResultListener) target).onFailure(error);
                opStateB = (opStateA + 101) % 128;
            } else if (target instanceof GetTransactionCallback) {
                int check = (opStateB & 0x3F) + (opStateB | 0x3F);
                opStateA = check % 128;
                ((GetTransactionCallback) target).onFailure(error);
                if (check % 2 != 0) {
                    int trap = 17 / 0;
                }
                opStateB = ((opStateA & 0x77) + (opStateA | 0x77)) % 128;
            } else if (target instanceof CardMetaDataCallback) {
                opStateA = ((opStateB ^ 0x27) + ((opStateB & 0x27) << 1)) % 128;
                ((CardMetaDataCallback) target).onCardMetaDataError(error);
                opStateB = (opStateA + 79) % 128;
            } else {
                ((IResultCallback) target).onFailure(error);
                opStateB = (opStateA + 67) % 128;
            }
            opStateA = ((opStateB & 0x73) + (0x73 | opStateB)) % 128;
        } catch (RemoteException e) {
            // a failed delivery is ignored
        }
        int exit = (opStateA ^ 0x2D) + ((opStateA & 0x2D) << 1);
        opStateB = exit % 128;
        if (exit % 2 == 0) {
            throw null;
        }
    }

    /**
     * Every type in one call shares one UUID, so later removal by owner treats them as a group.
     * put replaces any earlier entry for a type, which leaves the earlier listener's other types
     * in place. With no types, nothing is stored.
     */
    public void register(IInterface listener, CardModel... types) {
        synchronized (LockHolder.LOCK) {
            UUID uuid = UUID.randomUUID();
            for (CardModel type : types) {
                listeners.put(type, new ListenerEntry(uuid, listener));
            }
        }
    }

    /**
     * Removes by type whatever the owner is. Types that are not present are ignored.
     */
    public void unregister(CardModel... types) {
        synchronized (LockHolder.LOCK) {
            for (CardModel t : types) {
                listeners.remove(t);
            }
        }
    }

    /**
     * Returns once the task is posted, so delivery happens later on whatever thread runs the
     * Runnable, not on the caller's thread.
     */
    public void dispatch(final CardModel type, final Object... data) {
        HeaderInterceptor.postToMain(new Runnable() {
            @Override
            public void run() {
                // Lookup, filter, removal and delivery all run under one lock, so a register or
                // unregister from another thread cannot come between them.
                synchronized (LockHolder.LOCK) {
                    ListenerEntry entry = getCallbacks(CallbackRegistry.this).get(type);
                    Object[] check = new Object[]{entry};
                    if (ValueUtils.containsNull(check))
                        return;

                    if (!isAllowed(CallbackRegistry.this, type, data))
                        return;

                    // Removal runs before delivery, so by the time the listener is called its
                    // entry is already gone from the map unless its type is in keptKeys. The local
                    // entry reference still reaches the listener.
                    unregisterUuid(CallbackRegistry.this, entry.getOwner());
                    dispatchSuccess(CallbackRegistry.this, entry, data);
                }
            }
        });
        // Runs on the caller's thread right after posting, independent of when the task executes.
        opStateA = ModMath.difference((opStateB | 0x32) << 1, opStateB ^ 0x32, 1, 128);
    }

    public void dispatchError(final CardModel type, final Failure error, final Object... extras) {
        HeaderInterceptor.postToMain(new Runnable() {
            @Override
            public void run() {
                synchronized (LockHolder.LOCK) {
                    ListenerEntry entry = getCallbacks(CallbackRegistry.this).get(type);
                    Object[] check = new Object[]{entry};
                    if (ValueUtils.containsNull(check))
                        return;

                    if (!isAllowed(CallbackRegistry.this, type, extras))
                        return;

                    unregisterUuid(CallbackRegistry.this, entry.getOwner());
                    dispatchFailure(CallbackRegistry.this, entry, error);
                }
            }
        });
        opStateB = ModMath.combine(opStateA & 0x4C, opStateA | 0x4C, -1, 128);
    }

    /**
     * LOCK is the single monitor that guards the listeners map for every mutating and dispatching
     * path.
     */
    public static final class LockHolder {
        public static final Object LOCK;

        /**
         * The constructor always throws UnsupportedOperationException, so the class is used only
         * through its static members.
         */
        private LockHolder() {
            throw new UnsupportedOperationException(
                    decodeString(50, new int[]{
                            376479616, 880306360, 1920971791, 1194811370,
                            103122127, 2078657835, 842323535, -1407705164,
                            -2012824083, -861419574, 461457059, -1503467459,
                            415454295, -245293459, 1866918537, -726178560,
                            496432506, 627169044, 1743418884, 1174073955,
                            -1801705038, 1509387452, -699597094, 1764419619,
                            1514483236, 691833911
                    }).intern()
            );
        }

        private static int keyIndex = 0;
        private static int[] keyTable;
        private static int initFlag;
        /**
         * Reads encodedData two ints at a time and splits each int into its high and low 16-bit
         * chars. The four chars go through FeistelCipher2.cipherBlock with a copy of keyTable, and
         * the results are written to a buffer twice as long as the input. For example, 26 ints
         * yield 52 chars, and a length of 50 keeps the first 50.
         */
        private static String decodeString(int length, int[] encodedData) {
            int keyState = keyIndex + 51;
            initFlag = keyState % 128;
            char[] decoded;
            char[] xorChars;
            int[] decodeKeys;
            int outIdx;
            // With keyIndex at its initial 0, keyState is 51, which is odd, so the second branch
            // runs and starts at outIdx 0.
            if (keyState % 2 == 0) {
                decoded = new char[2];
                xorChars = new char[encodedData.length / 0];
                decodeKeys = keyTable.clone();
                outIdx = 1;
            } else {
                decoded = new char[4];
                xorChars = new char[encodedData.length << 1];
                decodeKeys = keyTable.clone();
                outIdx = 0;
            }

            initFlag = (keyIndex + 119) % 128;
            // Each pass reads encodedData[outIdx + 1], so the input needs an even number of ints.
            while (outIdx < encodedData.length) {
                keyIndex = (initFlag + 59) % 128;

                decoded[0] = (char) (encodedData[outIdx] >> 16);
                decoded[1] = (char) encodedData[outIdx];
                decoded[2] = (char) (encodedData[outIdx + 1] >> 16);
                decoded[3] = (char) encodedData[outIdx + 1];

                FeistelCipher2.cipherBlock(decoded, decodeKeys, false);

                xorChars[outIdx << 1] = decoded[0];
                xorChars[(outIdx << 1) + 1] = decoded[1];
                xorChars[(outIdx << 1) + 2] = decoded[2];
                xorChars[(outIdx << 1) + 3] = decoded[3];

                outIdx += 2;
            }

            return new String(xorChars, 0, length);
        }

        /**
         * Must run before any decodeString call, which clones keyTable. The static block calls it
         * first for this reason.
         */
        public static void initKeyTable() {
            int[] rawKeys = new int[18];
            keyTable = rawKeys;
        }
        static {
            initFlag = 1;
            initKeyTable();
            LOCK = new Object();
            // With keyIndex 0, doubled is 46 and negated is -23. Their sum through (a & b) + (a |
            // b) is 23, which is odd, so initFlag becomes 23 and class loading completes.
            int doubled = (keyIndex ^ 0x17 | keyIndex & 0x17) << 1;
            int negated = -(~keyIndex & 0x17 | keyIndex & ~0x17);
            int sum = (doubled & negated) + (negated | doubled);
            initFlag = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
        }
    }

    /**
     * Non-static inner class, so every entry keeps a reference to the registry that created it.
     * slotA and slotB play the same role for entries that opStateA and opStateB play for the
     * registry.
     */
    public class ListenerEntry {
        private static int slotA = 0;
        private static int slotB = 1;
        /**
         * Shared by all entries created in one register call, and used by removeByUuid as the
         * group key.
         */
        UUID owner;
        IInterface listener;

        public ListenerEntry(UUID uuid, IInterface cb) {
            this.owner = uuid;
            this.listener = cb;
        }

        public UUID getOwner() {
            slotA = ((slotB & 0x7B) + (slotB | 0x7B)) % 128;
            slotB = ((slotA ^ 0x1D) + ((slotA & 0x1D) << 1)) % 128;
            return owner;
        }

        /**
         * With slotA at its initial 0 the sum is 53, which is odd, so the listener is returned.
         */
        public IInterface getListener() {
            int sum = (slotA & 0x35) + (slotA | 0x35);
            slotB = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            slotA = ((slotB ^ 0x0B) + ((slotB & 0x0B) << 1)) % 128;
            return listener;
        }

        public void setOwner(UUID owner) {
            int previous = slotB;
            // The owner is assigned before the parity test, so it has changed even when the method
            // then throws.
            this.owner = owner;
            int sum = (previous ^ 0x4D) + ((previous & 0x4D) << 1);
            slotA = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
        }

        public void setListener(IInterface listener) {
            int sum = slotA + 3;
            slotB = sum % 128;
            // Assigned before the parity test, so the new listener stays in place even if
            // ArithmeticException follows.
            this.listener = listener;
            if (sum % 2 == 0) {
                int trap = 86 / 0;
            }
        }
    }

    // The profile of the card the wallet currently selects (ApplicationAid's current AID); null
    // when no card is selected or its record is missing.
    private static CardProfile4 currentProfile() {
        // Only RecordException and CardException2 become null. Any other exception from the lookup
        // propagates.
        try {
            return ServiceLocator.getCardStore().readRecord(ServiceLocator.getApplicationAid().getCurrentAid());
        } catch (RecordException | CardException2 e) {
            return null;
        }
    }
}
