/*
 * Builds Android broadcast intents for wallet events such as card state, payment results,
 * authentication requests, information and status changes, and sends them to receivers in the
 * app's own package through sendIntent. Each intent carries an Event under the TYPE extra plus
 * extras for that event, and many methods also record an Analytics event. A lazily created
 * singleton holds two action strings, each the package name plus a suffix from decodeString, and a
 * list of pending intents. PAY_OK and PAY_KO intents are not sent at once: they are appended to
 * that list and only broadcast when flushPending drains it, after a PAY_KO paired with a PAY_OK
 * has been dropped. Several notifications build their intent inside a Runnable handed to
 * HeaderInterceptor, so extras are read when that Runnable runs. Two static counters, stateSeed
 * and stateCursor, are rewritten by bit arithmetic in almost every method but never put into an
 * intent.
 */
package core;

import app.payment3.AppContextHolder;
import app.payment3.EventBus;
import app.payment3.Token5;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.card.common.model.CardVisibility;
import com.cysafen.cbp.domain.card.MdesTokenInfo;
import com.cysafen.cbp.domain.card.ProductConfig;
import com.cysafen.cbp.generic.broadcast.CryptogramsWrapper;
import com.cysafen.cbp.generic.broadcast.Event;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.broadcast.EventParameter;
import com.cysafen.cbp.generic.broadcast.RiskParameterError;
import com.cysafen.cbp.generic.broadcast.ValidateParameter;
import com.cysafen.cbp.infrastructure.broadcast.model.Information;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.cysafen.cbp.wallet.common.model.TransactionData;
import com.cysafen.cbp.wallet.transactions.model.Transaction;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.BitOps;
import app.payment3.ServiceLocator;
import a.ValueUtils;
import app.payment3.Base64Codec;
import app.payment2.CardScheme;
import app.payment3.CardInfo2;
import app.payment3.CardState;
import app.payment3.DetailedException;
import app.payment3.CardIterationException;
import app.payment3.HeaderInterceptor;
import app.payment3.SessionManager3;
import app.payment3.TokenHolder;

/**
 * Sends wallet events as broadcasts to the hosting application and records them through {@link Analytics}.
 */
public class Store {
    // State counters advanced on every call.
    private static int stateSeed = 1;
    /**
     * Starts at 0. Each method reads one of stateSeed and stateCursor and writes the other, so
     * every Store call, including those inside the Runnables below, changes this shared pair.
     */
    private static int stateCursor;
    /**
     * Set to 77 by initDecodeKey in the static initializer and subtracted from each character that
     * decodeString computes itself; it must be set before the constructor's first decodeString
     * call.
     */
    private static int decodeKey;
    /**
     * Action used by nearly every broadcast and by getActionName: the package name with a decoded
     * suffix, fixed once in the constructor.
     */
    private String actionName;
    /**
     * Second action, used only by notifyOnlineAuthenticationResult and notifyInformationDetails,
     * so receivers can subscribe to these information events on their own.
     */
    private String infoActionName;
    /**
     * Queue of PAY_OK and PAY_KO intents. Runnables add to it through getPendingIntents;
     * flushPending sends and removes them in insertion order.
     */
    private List<Intent> pendingIntents = new ArrayList<>();
    private static final Handler mainHandler;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Store instance;


    /**
     * Private, so getInstance is the only way to obtain a Store. AppContextHolder must already
     * hold a context here, since both actions begin with its package name.
     */
    private Store() {
        StringBuilder builder = new StringBuilder().append(AppContextHolder.getAppContext().getPackageName());
        // The suffix comes from offset 175, length 14; the info action below uses offset 176,
        // length 22, so the two actions differ although both share the package-name prefix.
        actionName = builder.append(decodeString("", 175, 14, false, 2)).toString();
        StringBuilder infoBuilder = new StringBuilder().append(AppContextHolder.getAppContext().getPackageName());
        // Appends to a fresh builder rather than reusing the first one; reusing it would leave the
        // first suffix inside the info action.
        infoActionName = infoBuilder.append(decodeString("", 176, 22, false, 15)).toString();
    }

    /**
     * Static accessor the Runnables use to reach the queue. It returns the live list rather than a
     * copy, so an add through it goes straight into the queue flushPending drains.
     */
    public static List getPendingIntents(Store store) {
        int i = stateSeed;
        int i1 = i | 0x27;
        int g = BitOps.combine(i1 << 1, ~-(~(i & 0x27) & i1), 1, 128);
        stateCursor = g;
        // The list is read before the counters are checked; its content does not depend on them.
        List<Intent> list = store.pendingIntents;
        int i2 = g & 0x3f;
        int i3 = (g | 0x3f) & ~i2;
        int i4 = i2 << 1;
        // XOR plus the shifted AND is plain addition (XOR is the sum without carries, the shifted
        // AND the carries), so this is g + 63. For g = 10: 10 ^ 63 = 53 and (10 & 63) << 1 = 20,
        // giving 73.
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        // The remainder by 128 keeps the counter below 128 for non-negative sums: g = 100 gives
        // 163, stored as 35.
        stateSeed = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return list;
    }



    static {
        // Runs during class initialization, before any constructor can call decodeString, so
        // decodeKey is never read while still 0.
        initDecodeKey();
        mainHandler = new Handler(Looper.getMainLooper());
        int i = stateSeed;
        int i1 = i & 0x6b;
        stateCursor = BitOps.combine(i1, ~-(-(i ^ 0x6b | i1)), 1, 128);
    }


    /**
     * Static entry that lets each Runnable send through the private sendIntent of the Store it
     * captured, without queueing.
     */
    public static void dispatchIntent(Store store, Intent intent) {
        int i = stateSeed;
        int i1 = i & ~0x53 | ~i & 0x53;
        int i2 = (i & 0x53) << 1;
        // (a & b) + (a | b) equals a + b, and here a and b are i ^ 83 and (i & 83) << 1, which
        // also add up to i + 83. For i = 1: a = 82, b = 2, so 2 + 82 = 84.
        stateCursor = ((i1 & i2) + (i2 | i1)) % 128;
        // Sends at once; any exception from sendIntent reaches the caller, so the counter write
        // after it is skipped.
        store.sendIntent(intent);
        // Plain sum: stateSeed + 103, reduced by 128.
        stateCursor = (stateSeed + 103) % 128;
    }

    /**
     * Static getter the Runnables use for the main action when they build their intent.
     */
    public static String getActionName(Store store) {
        int i = stateSeed;
        // Twice the OR minus the XOR is a + b, so with the final minus one this is i + 89. For i =
        // 1: (1 | 90) << 1 = 182, 1 ^ 90 = 91, and 182 - 91 - 1 = 90.
        int i1 = ((i | 0x5a) << 1) - (i ^ 0x5a) - 1;
        stateCursor = i1 % 128;
        int i2 = i1 % 2;
        // The action is read before the parity test below; the value returned is always the field
        // itself.
        String name = store.actionName;
        if (i2 != 0) {
            throw null;
        }
        return name;
    }

    /**
     * Static getter for the info action, used by the Runnable in notifyInformationDetails.
     */
    public static String getInfoActionName(Store store) {
        int i = stateSeed;
        int i1 = i & 0x2f;
        int i2 = stateCursor = BitOps.combine(i1, ~-(-(i ^ 0x2f | i1)), 1, 128);
        // Read from the same singleton state as actionName; both strings stay fixed after
        // construction.
        String name = store.infoActionName;
        // stateSeed becomes the new cursor plus 107, reduced by 128.
        int i3 = i2 + 107;
        stateSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return name;
    }


    /**
     * Returns the one Store for the process, building it on first use, so both actions and the
     * pending queue are shared by every caller.
     */
    public static Store getInstance() {
        int i = stateSeed;
        int i1 = (i ^ 3 | i & 3) << 1;
        int i2 = -(~i & 3 | i & ~3);
        // (i ^ 3 | i & 3) is i | 3, and twice that minus i ^ 3 is i + 3. For i = 1: (3 << 1) - 2 =
        // 4.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCursor = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        // Only the first call reaches the constructor, which reads the app context and calls
        // decodeString twice; later calls skip straight to the return.
        if (instance == null) {
            instance = new Store();
            int i4 = stateCursor;
            int i5 = i4 & 0x73;
            stateSeed = (((i4 | 0x73) & ~i5) + (i5 << 1)) % 128;
        }
        // The field is copied to a local before the final counter step, so the value returned is
        // the instance just checked.
        Store store = instance;
        int i4 = stateSeed;
        // XOR plus shifted AND again: stateSeed + 121, reduced by 128.
        int i5 = (i4 ^ 0x79) + ((i4 & 0x79) << 1);
        stateCursor = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return store;

    }


    /**
     * Sends CARD_STATE_CHANGED for a card that has a description; notifyCardStatus may pass
     * another card's profile here while keeping the requested status. The broadcast is immediate,
     * never queued.
     */
    private void broadcastCardState(CardInfo2 cardProfile, CardStatus cardStatus) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.CARD_STATE_CHANGED);
        intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) cardStatus);
        // DC_ID comes from getDescription and EXTERNAL_CONTRACT_ID from getImageUrl of the profile
        // passed in, so a swapped profile changes both.
        intent.putExtra(EventParameter.DC_ID.name(), cardProfile.getDescription());
        intent.putExtra(EventParameter.EXTERNAL_CONTRACT_ID.name(), cardProfile.getImageUrl());
        // No Analytics record is made for card state changes; only the broadcast happens.
        sendIntent(intent);
        int i = stateSeed;
        // (i & 7) + (i | 7) is i + 7; for i = 1 that is 0 + 7 + 1 = 8.
        int i1 = (i & 7) + (i | 7);
        stateCursor = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }




    /**
     * Public and idempotent: calling it again only writes the same value back into decodeKey.
     */
    public static void initDecodeKey() {
        decodeKey = 77;
    }

    /**
     * Variant for a card without a description: adds TOKEN_NUMBER and takes DC_ID from getName
     * instead of getDescription. Used by notifyCardStatus only.
     */
    private void broadcastTokenCardState(CardInfo2 cardProfile, CardStatus cardStatus) {
        Intent intent = new Intent(this.actionName);
        // TOKEN_NUMBER is filled from getCurrency, the same source notifyPaymentOk uses for its
        // TOKEN_NUMBER extra.
        intent.putExtra(EventParameter.TOKEN_NUMBER.name(), cardProfile.getCurrency());
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.CARD_STATE_CHANGED);
        intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) cardStatus);
        // getName here versus getDescription in broadcastCardState is the only source difference
        // for DC_ID between the two card-state broadcasts.
        intent.putExtra(EventParameter.DC_ID.name(), cardProfile.getName());
        intent.putExtra(EventParameter.EXTERNAL_CONTRACT_ID.name(), cardProfile.getImageUrl());
        sendIntent(intent);
        int i = stateCursor;
        // i ^ 21 plus (i & 21) << 1, combined as a sum below, so stateSeed becomes stateCursor +
        // 21.
        int i1 = i & ~0x15 | ~i & 0x15;
        int i2 = (i & 0x15) << 1;
        stateSeed = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
    }

    /**
     * Returns a string of exactly length characters. A system property keyed by offset and length
     * wins; otherwise each character is computed from the source and offset, the result is rotated
     * left by rotation places when rotation is above 0, and then reversed when reverse is true.
     */
    private static String decodeString(String encoded, int offset, int length, boolean reverse, int rotation) {
        // A hidden string of this class: a setting of this machine when one is set ("stringtable.Store.", the call's
        // offset and length: offset 175 stands for two strings), else the protector's decoding below, as it was.
        String setting = System.getProperty("stringtable.Store." + offset + "." + length);
        // Written before the lookup, so stateSeed moves on every call, whichever way the string is
        // obtained.
        stateSeed = (stateCursor + 107) % 128;
        if (setting != null) {
            // The counters as the decoding's loops below leave them.
            stateCursor = (stateSeed + (reverse ? 109 : 15)) % 128;
            return setting;
        }
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // Sized by length alone; the rotation and reversal below keep that size.
        char[] result = new char[length];
        int j = 0;
        int k = 0;
        // One pass per output character while k stays below length.
        while (k < length) {
            int i5 = stateSeed + 15;
            stateCursor = i5 % 128;
            if (i5 % 2 != 0) {
                result[k] = (char) ((result[k] = (char) (offset >>> source[k])) / decodeKey);
                k += 24;
                continue;
            }
            // Character arithmetic that wraps on the char cast: source char 100 with offset 10 and
            // decodeKey 77 gives 100 + 10 - 77 = 33.
            result[k] = (char) ((result[k] = (char) (source[k] + offset)) - decodeKey);
            k++;
        }
        // A rotation of 0 or less leaves the order as decoded.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // Characters from rotation onward move to the front and the first rotation characters
            // move to the end. For "abcde" with rotation 2: split is 3, giving "cde" + "ab" =
            // "cdeab".
            int split = length - rotation;
            // Copies from the snapshot, not from result, because result is being overwritten in
            // place.
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Reversal runs after the rotation, so "cdeab" with reverse true comes out as "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            while (j < length) {
                // Index length - j - 1 walks result from its last character back to its first.
                reversed[j] = result[length - j - 1];
                j++;
                stateCursor = (stateSeed + 109) % 128;
            }
            result = reversed;
        }
        return new String(result);
    }

    // Broadcasts the intent within this application's package when the reflective lookup returns any result.
    private void sendIntent(Intent intent) {
        // The whole body sits in one try so that any Throwable, checked ones from the reflective
        // calls included, leaves through rethrowUnchecked unchanged.
        try {
            int i = stateSeed;
            int i1 = i & 0x29;
            int i2 = i ^ 0x29 | i1;
            stateCursor = ((i1 & i2) + (i2 | i1)) % 128;
            // The application context is both the receiver of the first reflective call and,
            // below, the sender of the broadcast.
            Context context = AppContextHolder.getAppContext();
            int i3 = stateSeed;
            int i4 = i3 & 0x6b;
            int i5 = ((i3 ^ 0x6b | i4) << 1) - ((i3 | 0x6b) & ~i4);
            stateCursor = i5 % 128;
            int i6 = i5 % 2;
            Object target;
            try {
                // target is the result of a no-argument method, named by a decoded string on a
                // decoded class, invoked reflectively on the context; which pair of names is used
                // depends on the parity of i5.
                target = i6 != 0
                        ? Class.forName(decodeString("", 14406, 89, true, 1).intern())
                        .getMethod(decodeString("", 1639, 98, false, 36).intern(), null).invoke(context, null)
                        : Class.forName(decodeString("", 178, 23, false, 1).intern())
                        .getMethod(decodeString("", 177, 17, false, 17).intern(), null).invoke(context, null);
            } catch (Throwable e) {
                // Method.invoke wraps an exception thrown by the called method; rethrowing
                // getCause hands the caller that original exception instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i7 = stateSeed;
            int i8 = i7 & 0x1d;
            int i9 = -(-(i7 ^ 0x1d | i8));
            int i10 = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
            stateCursor = i10;
            int i11 = (i10 ^ 0x6b | i10 & 0x6b) << 1;
            int i12 = -(i10 & ~0x6b | ~i10 & 0x6b);
            stateSeed = ((i11 ^ i12) + ((i11 & i12) << 1)) % 128;
            List results;
            try {
                // The second reflective method takes an Intent and an int; it receives the
                // outgoing intent and 0.
                Object[] args = new Object[2];
                args[1] = 0;
                args[0] = intent;
                // The result is cast to List; its size alone decides whether the broadcast below
                // happens.
                results = (List) Class.forName(decodeString("", 175, 33, false, 12).intern())
                        .getMethod(decodeString("", 182, 23, true, 13).intern(), Intent.class, int.class).invoke(target, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // An empty result leaves the intent unsent and returns normally, without any
            // exception, so flushPending still removes that intent from the queue.
            if (!results.isEmpty()) {
                int i13 = stateSeed;
                int i14 = (i13 ^ 0xb | i13 & 0xb) << 1;
                int i15 = -(~i13 & 0xb | i13 & ~0xb);
                int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
                stateCursor = i16 % 128;
                if (i16 % 2 != 0) {
                    intent.setPackage(AppContextHolder.getAppContext().getPackageName());
                    AppContextHolder.getAppContext().sendBroadcast(intent);
                    throw null;
                }
                // setPackage limits delivery to receivers in this app's own package, so other apps
                // listening for the same action do not get these extras.
                intent.setPackage(AppContextHolder.getAppContext().getPackageName());
                // Sends through the application context, not an Activity, so it does not depend on
                // any screen being alive.
                AppContextHolder.getAppContext().sendBroadcast(intent);
                int i17 = stateCursor;
                // -2 - ~x equals x - 1, and x here is i + 112, so stateSeed becomes i + 111. For i
                // = 1: x = 113, ~113 = -114, and -2 + 114 = 112.
                stateSeed = (-2 - ~((i17 & 0x70) + (i17 | 0x70))) % 128;
            }
            // Runs on both the sent and unsent paths, after the broadcast decision.
            int i13 = stateCursor + 19;
            stateSeed = i13 % 128;
            if (i13 % 2 == 0) {
                int i14 = 81 / 0;
            }
        } catch (Throwable th) {
            // Passes the caught Throwable through as is; the throw keyword lets the compiler see
            // that the method ends here.
            throw rethrowUnchecked(th);
        }
    }


    /**
     * Sends every queued payment intent in order and removes each after sending. Beforehand it
     * looks only at the first two queued intents: if either is PAY_OK, any PAY_KO among those two
     * is removed. Example: queue [KO a, OK b, KO c] sends b and then c; only the first KO is
     * dropped.
     */
    public void flushPending() {
        int i = stateCursor;
        int i1 = i ^ 0x71;
        int i2 = (i & 0x71 | i1) << 1;
        int i3 = -i1;
        // ((i2 | i3) << 1) - (i2 ^ i3) is i2 + i3, which reduces to i + 113 here.
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        stateSeed = i4 % 128;
        pairCheck:
        {
            // Which size bound applies depends on the parity of i4; only the pair at indices 0 and
            // 1 is ever examined.
            if (i4 % 2 == 0 ? this.pendingIntents.size() > 0 : this.pendingIntents.size() > 1) {
                Intent intent = this.pendingIntents.get(0);
                Intent intent2 = this.pendingIntents.get(1);
                EventParameter eventParameter = EventParameter.TYPE;
                // Every intent queued by this class carries its Event under TYPE, read back here
                // as Parcelable extras.
                Event event = (Event) intent.getParcelableExtra(eventParameter.name());
                Event event2 = (Event) intent2.getParcelableExtra(eventParameter.name());
                Event payOk = Event.PAY_OK;
                // When neither of the first two is PAY_OK the pair check ends and both stay
                // queued, so two PAY_KO intents are both sent.
                if (!event.equals(payOk)) {
                    int i5 = stateSeed + 27;
                    stateCursor = i5 % 128;
                    if (i5 % 2 != 0) {
                        event2.equals(payOk);
                        throw null;
                    }
                    if (!event2.equals(payOk)) {
                        break pairCheck;
                    }
                }
                Event payKo = Event.PAY_KO;
                // Reached only when one of the first two is PAY_OK; the first intent is removed if
                // it is a PAY_KO.
                if (event.equals(payKo)) {
                    int i5 = stateSeed;
                    stateCursor = ((i5 & 0x75) + (i5 | 0x75)) % 128;
                    // remove(Object) drops the first element equal to the argument; the intent
                    // object taken from index 0 is the one removed.
                    this.pendingIntents.remove(intent);
                    int i6 = stateSeed;
                    int i7 = i6 & 0x7d;
                    int i8 = (i6 ^ 0x7d | i7) << 1;
                    int i9 = -((i6 | 0x7d) & ~i7);
                    stateCursor = ((i8 & i9) + (i9 | i8)) % 128;
                }
                // The same rule for the second intent: a PAY_KO next to a PAY_OK is removed and
                // not sent.
                if (event2.equals(payKo)) {
                    int i5 = stateSeed;
                    int i6 = (i5 & 0xc) + (i5 | 0xc);
                    int i7 = ~i6 + (i6 << 1);
                    stateCursor = i7 % 128;
                    if (i7 % 2 != 0) {
                        this.pendingIntents.remove(intent2);
                        throw null;
                    }
                    this.pendingIntents.remove(intent2);
                }
            }
        }
        // Iterates over a snapshot so removals from pendingIntents inside the loop do not disturb
        // the iteration; intents queued by another Runnable during the flush are not in the
        // snapshot and wait for the next flush.
        Iterator it = new ArrayList<>(this.pendingIntents).iterator();
        int i5 = stateCursor;
        stateSeed = (-2 - ~((i5 & 0x5e) + (i5 | 0x5e))) % 128;
        // The double negation is simply it.hasNext().
        while (!(!it.hasNext())) {
            int i6 = stateSeed;
            stateCursor = BitOps.combineSum(i6 & 0x1e, i6 | 0x1e, 1, 128);
            Intent intent3 = (Intent) it.next();
            // If sendIntent throws, the exception leaves flushPending here, and this intent and
            // all later ones stay queued.
            sendIntent(intent3);
            // Removed only after sendIntent returns, including when sendIntent found no target and
            // sent nothing.
            this.pendingIntents.remove(intent3);
            int i7 = stateSeed;
            int i8 = i7 & 0x67;
            int i9 = i7 ^ 0x67 | i8;
            stateCursor = ((i8 & i9) + (i9 | i8)) % 128;
        }
        int i6 = stateCursor;
        int i7 = (i6 ^ 0x7b) + ((i6 & 0x7b) << 1);
        stateSeed = i7 % 128;
        if (i7 % 2 == 0) {
            int i8 = 13 / 0;
        }
    }


    /**
     * Sends an intent whose TYPE is any Parcelable the caller passes, with FAILURE added only when
     * failure is not null. The intent is built and dispatched inside the Runnable, immediately
     * rather than queued.
     */
    public void postTypedEvent(final Parcelable parcelable, final Failure failure) {
        HeaderInterceptor.startThread(new Runnable() {
            // Each anonymous Runnable class has its own pair of counters, starting at 1 and 0,
            // separate from stateSeed and stateCursor; they are rewritten inside run and never put
            // into an intent.
            private static int runSeed = 1;
            private static int runCursor;

            @Override
            public void run() {
                // The action is fetched through the static getter when run executes, not when
                // postTypedEvent is called.
                Intent intent = new Intent(getActionName(Store.this));
                intent.putExtra(EventParameter.TYPE.name(), parcelable);
                // A null failure adds no FAILURE key at all, so receivers see the extra as absent
                // rather than null.
                if (failure != null) {
                    int i2 = runCursor;
                    // ((i2 | 3) << 1) - (i2 ^ 3) is i2 + 3; for runCursor 0 that gives 6 - 3 = 3.
                    int i3 = ((i2 | 3) << 1) - (i2 ^ 3);
                    runSeed = i3 % 128;
                    if (i3 % 2 == 0) {
                        intent.putExtra(EventParameter.FAILURE.name(), failure);
                        throw null;
                    }
                    intent.putExtra(EventParameter.FAILURE.name(), failure);
                }
                // dispatchIntent sends at once; this event never passes through pendingIntents.
                dispatchIntent(Store.this, intent);
                int i2 = runSeed;
                int i3 = i2 & 0x7b;
                runCursor = BitOps.combine((i2 | 0x7b) & ~i3, ~(i3 << 1), 1, 128);
            }
        });
        int i = stateCursor;
        int i1 = (i & ~0x2d | ~i & 0x2d) - ~-(-((i & 0x2d) << 1)) - 1;
        stateSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
    }

    /**
     * PAY_KO with failure code 0 and the caller's flush flag; see sendPaymentKo for the queueing
     * and flush rules.
     */
    public void sendFailure(EventCause eventCause, String dcId, boolean flush) {
        stateSeed = (stateCursor + 23) % 128;
        // The byte 0 reaches analytics as FAILURE_CODE through Base64Codec.byteToString.
        sendPaymentKo(eventCause, dcId, (byte) 0, flush);
        int i = stateSeed;
        int i1 = i & 0x11;
        stateCursor = BitOps.combine((i ^ 0x11 | i1) << 1, ~-((i | 0x11) & ~i1), 1, 128);
    }

    /**
     * Sends FUNCTIONAL_STATUS_UPDATED without further extras.
     */
    public void notifyFunctionalStatus() {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.FUNCTIONAL_STATUS_UPDATED);
        // Analytics is dispatched before sendIntent, so the event is recorded even when the
        // broadcast then throws or finds no target.
        Analytics.create(EventCategory.FUNCTIONAL_STATUS, Channel.DEFAULT).putString(ConfigFields.EVENT, Event.FUNCTIONAL_STATUS_UPDATED.name()).dispatch();
        sendIntent(intent);
        int i = stateSeed;
        int i1 = i & 0x5d;
        int i2 = (i | 0x5d) & ~i1;
        int i3 = -(-(i1 << 1));
        // i2 is i ^ 93 and i3 twice i & 93; their sum, written as twice the OR minus the XOR, is i
        // + 93.
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        stateCursor = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 9 / 0;
        }
    }

    /**
     * Asks the app for CVM settings for card dcId. A null eventCause fails at eventCause.name() in
     * the analytics chain, after the intent is built but before sendIntent, so nothing is
     * broadcast.
     */
    public void notifyCvmRequired(String dcId, EventCause eventCause, CvmType... cvmTypes) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.CVM_SETTING_REQUIRED);
        intent.putExtra(EventParameter.DC_ID.name(), dcId);
        intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) eventCause);
        // putParcelableArrayListExtra needs an ArrayList, so the varargs go through
        // ValueUtils.asList into a new ArrayList, copied in the order the caller passed them.
        intent.putParcelableArrayListExtra(EventParameter.CVM_TO_PROVIDE.name(), new ArrayList<>(ValueUtils.asList(cvmTypes)));
        // A second, separate copy is made for the CVM_LIST string, so the intent's list and the
        // logged text are built independently from the same varargs.
        Analytics.create(EventCategory.CVM_SETTING, Channel.DEFAULT).withUserId(dcId).putString(ConfigFields.CAUSE, eventCause.name()).putString(ConfigFields.EVENT, Event.CVM_SETTING_REQUIRED.name()).putString(ConfigFields.CVM_LIST, new ArrayList(ValueUtils.asList(cvmTypes)).toString()).dispatch();
        sendIntent(intent);
        int i = stateCursor;
        // Twice the OR minus the XOR: stateCursor + 117, reduced by 128.
        stateSeed = (((i | 0x75) << 1) - (i ^ 0x75)) % 128;
    }

    /**
     * Reports transactions for card dcId after a 2000 ms delay. dcId and transactions are captured
     * as references, so the list is read when the Runnable runs and changes made to it before then
     * are what gets sent.
     */
    public void notifyTransactionsAvailable(final String dcId, final List<Transaction> transactions) {
        // Unlike the other Runnables, this one is handed to postToMainDelayed with a delay of 2000
        // milliseconds.
        HeaderInterceptor.postToMainDelayed(new Runnable() {
            private static int runSeed = 1;
            private static int runCursor;

            @Override
            public void run() {
                Intent intent = new Intent(Store.getActionName(Store.this));
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.TRANSACTIONS_AVAILABLE);
                intent.putExtra(EventParameter.DC_ID.name(), dcId);
                // Only each transaction's ATC is sent, not the Transaction objects themselves.
                ArrayList<String> transactionIds = new ArrayList<>();
                // Iteration order of the caller's list decides the order of ids in the extra.
                Iterator it = transactions.iterator();
                int i1 = runSeed;
                // (i1 ^ 47 | i1 & 47) is i1 | 47, so together with i3 the sum becomes runSeed +
                // 47.
                int i2 = (i1 ^ 0x2f | i1 & 0x2f) << 1;
                int i3 = -(~i1 & 0x2f | i1 & ~0x2f);
                runCursor = ((i2 & i3) + (i3 | i2)) % 128;
                while (it.hasNext()) {
                    int i4 = runCursor;
                    int i5 = i4 & 0x21;
                    // -~x - 1 equals x, so this is (i4 ^ 33) + ((i4 & 33) << 1), that is runCursor
                    // + 33.
                    int i6 = ((i4 | 0x21) & ~i5) - ~(i5 << 1) - 1;
                    runSeed = i6 % 128;
                    if (i6 % 2 == 0) {
                        transactionIds.add(((Transaction) it.next()).getAtc());
                        int i7 = 31 / 0;
                    } else {
                        transactionIds.add(((Transaction) it.next()).getAtc());
                    }
                    int i7 = runCursor;
                    int i8 = i7 & 0x3b;
                    int i9 = -(-(i7 ^ 0x3b | i8));
                    runSeed = ((i8 & i9) + (i9 | i8)) % 128;
                }
                // An empty transaction list still broadcasts TRANSACTIONS_AVAILABLE, with an empty
                // id list.
                intent.putStringArrayListExtra(EventParameter.TRANSACTION_LIST_IDS.name(), transactionIds);
                // Sent directly, not queued, like every non-payment event.
                dispatchIntent(Store.this, intent);
                int i4 = runCursor;
                int i5 = i4 ^ 0x7b;
                int i6 = (i4 & 0x7b | i5) << 1;
                int i7 = -i5;
                runSeed = ((i6 & i7) + (i6 | i7)) % 128;
            }
        }, 2000L);
        int i = stateSeed;
        stateCursor = BitOps.combine((i | 0x1e) << 1, i ^ 0x1e, 1, 128);
    }


    /**
     * Sends MOBILE_COMPROMISED with the value from TokenHolder as its CAUSE; no Analytics record
     * is made.
     */
    public void notifyMobileCompromised() {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.MOBILE_COMPROMISED);
        // The putExtra overload is chosen at compile time by the static type returned by
        // TokenHolder.getValue.
        intent.putExtra(EventParameter.CAUSE.name(), TokenHolder.getValue());
        sendIntent(intent);
        int i = stateCursor;
        // (i ^ 67 | i & 67) is i | 67; with i2 = -(i ^ 67) the sum below is stateCursor + 67.
        int i1 = (i ^ 0x43 | i & 0x43) << 1;
        int i2 = -(~i & 0x43 | i & ~0x43);
        stateSeed = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
    }

    /**
     * Sends CARD_METADATA_CHANGED with only the card's DC_ID; no Analytics record is made.
     */
    public void notifyCardMetadataChanged(CardInfo2 cardProfile) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.CARD_METADATA_CHANGED);
        // DC_ID here always comes from getName; other methods prefer getDescription when the card
        // has one.
        intent.putExtra(EventParameter.DC_ID.name(), cardProfile.getName());
        sendIntent(intent);
        int i = stateSeed;
        int i1 = (i | 0x19) << 1;
        int i2 = -(~i & 0x19 | i & ~0x19);
        stateCursor = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
    }

    /**
     * Sends INFORMATION with cause NEW_TOKEN_INFORMATION, carrying the product config, token info
     * and dcId, and logs the same three values.
     */
    public void notifyNewTokenInformation(ProductConfig productConfig, MdesTokenInfo mdesTokenInfo, String dcId) {
        Intent intent = new Intent(this.actionName);
        // TYPE INFORMATION is shared with notifyInformation and notifyInformationDetails;
        // receivers tell these apart by CAUSE and by action.
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.INFORMATION);
        intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) EventCause.NEW_TOKEN_INFORMATION);
        intent.putExtra(EventParameter.PRODUCT_CONFIG.name(), productConfig);
        intent.putExtra(EventParameter.TOKEN_INFO.name(), mdesTokenInfo);
        intent.putExtra(EventParameter.DC_ID.name(), dcId);
        // The analytics request takes the two objects as values and dcId as user id.
        Analytics.create(EventCategory.TOKEN_INFORMATION, Channel.DEFAULT).putValue(ConfigFields.PRODUCT_CONFIG, productConfig).putValue(ConfigFields.TOKEN_INFO, mdesTokenInfo).withUserId(dcId).dispatch();
        sendIntent(intent);
        int i = stateCursor;
        int i1 = i & ~0x19 | ~i & 0x19;
        int i2 = (i & 0x19) << 1;
        stateSeed = ((i1 & i2) + (i2 | i1)) % 128;
    }


    /**
     * Builds a PAY_OK intent with cryptograms and, when transactionData is set, amount, currency,
     * merchant, date, ATC and scheme, logs a PAYMENT analytics event, and queues the intent.
     * Nothing is broadcast until flushPending runs, for example from a later sendPaymentKo or
     * notifyWrongWalletState with flush true.
     */
    public void notifyPaymentOk(final EventCause eventCause, final TransactionData transactionData, final CryptogramsWrapper cryptogramsWrapper, final CardInfo2 cardProfile) {
        // cardProfile is used without a null check inside run; a null profile fails at
        // getCurrency, before anything is queued.
        HeaderInterceptor.startThread(new Runnable() {
            private static int runCursor;
            private static int runSeed = 1;

            @Override
            public void run() {
                // The action is read through the static getter, as in the other Runnables.
                Intent intent = new Intent(getActionName(Store.this));
                intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) eventCause);
                Event event = Event.PAY_OK;
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) event);
                // TOKEN_NUMBER comes from getCurrency, the same source broadcastTokenCardState
                // uses.
                intent.putExtra(EventParameter.TOKEN_NUMBER.name(), cardProfile.getCurrency());
                intent.putExtra(ValidateParameter.CRYPTOGRAMS.name(), cryptogramsWrapper);
                EventParameter eventParameter = EventParameter.DC_ID;
                String dcId;
                // DC_ID is the description when the card has one, otherwise the name.
                if (cardProfile.hasDescription()) {
                    int i = runCursor + 87;
                    runSeed = i % 128;
                    if (i % 2 == 0) {
                        dcId = cardProfile.getDescription();
                        int i1 = 86 / 0;
                    } else {
                        dcId = cardProfile.getDescription();
                    }
                } else {
                    dcId = cardProfile.getName();
                    // runCursor + 123, reduced by 128.
                    runSeed = (runCursor + 123) % 128;
                }
                intent.putExtra(eventParameter.name(), dcId);
                Analytics.RequestBuilder requestBuilderCreate = Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT);
                String userId;
                // The analytics user id follows the same description-else-name rule as the DC_ID
                // extra.
                if (cardProfile.hasDescription()) {
                    int i = runCursor;
                    // i1 is i ^ 57 and i2 twice i & 57; twice their OR minus their XOR sums them
                    // to runCursor + 57.
                    int i1 = i & ~0x39 | ~i & 0x39;
                    int i2 = -(-((i & 0x39) << 1));
                    runSeed = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                    userId = cardProfile.getDescription();
                    int i3 = runSeed;
                    runCursor = ((i3 & 0x63) + (i3 | 0x63)) % 128;
                } else {
                    userId = cardProfile.getName();
                    // ~i + (i << 1) is i - 1, so runSeed becomes runCursor + 47; for runCursor 0:
                    // i = 48, -49 + 96 = 47.
                    int i = runCursor + 48;
                    runSeed = (~i + (i << 1)) % 128;
                }
                Analytics.RequestBuilder requestBuilderPutString = requestBuilderCreate.withUserId(userId).putString(ConfigFields.CAUSE, eventCause.name()).putString(ConfigFields.EVENT, event.name());
                // Without transactionData the intent carries no amount, currency, merchant, date,
                // ATC or scheme, and analytics only gets cause and event.
                if (transactionData != null) {
                    int i = runSeed;
                    int i1 = i & 0x79;
                    int i2 = -(-(i ^ 0x79 | i1));
                    runCursor = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                    intent.putExtra(ValidateParameter.TRANSACTION_DATA.name(), (Parcelable) transactionData);
                    // Byte fields go into the intent as text from Base64Codec.encodeBytes, while
                    // the analytics request below takes the raw bytes.
                    intent.putExtra(EventParameter.AMOUNT.name(), Base64Codec.encodeBytes(transactionData.getAmountAuthorized()));
                    intent.putExtra(EventParameter.CURRENCY_CODE.name(), Base64Codec.encodeBytes(transactionData.getCurrencyCode()));
                    intent.putExtra(EventParameter.MERCHANT.name(), transactionData.getMerchantName());
                    intent.putExtra(EventParameter.DATE.name(), Base64Codec.encodeBytes(transactionData.getTransactionDate()));
                    intent.putExtra(EventParameter.ATC.name(), Base64Codec.encodeBytes(transactionData.getAtc()));
                    // getCardType must return a value here; its toString becomes the SCHEME extra
                    // and the SCHEME analytics field.
                    intent.putExtra(EventParameter.SCHEME.name(), cardProfile.getCardType().toString());
                    // AMOUNT and AMOUNT_AUTHORIZED are both filled from getAmountAuthorized; the
                    // GAC type byte is wrapped in a one-byte array.
                    requestBuilderPutString.putBytes(ConfigFields.AMOUNT, transactionData.getAmountAuthorized()).putBytes(ConfigFields.CURRENCY_CODE, transactionData.getCurrencyCode())
                            .putBytes(ConfigFields.AIP, transactionData.getAip()).putBytes(ConfigFields.AMOUNT_AUTHORIZED, transactionData.getAmountAuthorized())
                            .putBytes(ConfigFields.AMOUNT_OTHER, transactionData.getAmountOther()).putBytes(ConfigFields.ATC, transactionData.getAtc()).putBytes(ConfigFields.CID, transactionData.getCid())
                            .putBytes(ConfigFields.CVR, transactionData.getCvr()).putBytes(ConfigFields.GAC_TYPE, new byte[]{transactionData.getGacType()}).putBytes(ConfigFields.IAD, transactionData.getIad())
                            .putBytes(ConfigFields.TERMINAL_COUNTRY_CODE, transactionData.getTerminalCountryCode()).putBytes(ConfigFields.TRANSACTION_DATE, transactionData.getTransactionDate())
                            .putBytes(ConfigFields.TRANSACTION_TYPE, transactionData.getTransactionType()).putBytes(ConfigFields.TVR, transactionData.getTvr())
                            .putBytes(ConfigFields.UNPREDICTABLE_NUMBER, transactionData.getUnpredictableNumber()).putString(ConfigFields.SCHEME, cardProfile.getCardType().toString());
                    int i3 = runSeed;
                    int i4 = i3 & 0x2d;
                    int i5 = -(-(i3 ^ 0x2d | i4));
                    runCursor = ((i4 & i5) + (i5 | i4)) % 128;
                }
                // This request is finished with execute, where most other requests in this class
                // call dispatch.
                requestBuilderPutString.execute();
                // Queued, not sent; a PAY_KO sitting next to it at the head of the queue will be
                // dropped by flushPending.
                Store.getPendingIntents(Store.this).add(intent);
                int i = runCursor;
                int i1 = i & 0x5b;
                int i2 = i1 + (i ^ 0x5b | i1);
                runSeed = i2 % 128;
                if (i2 % 2 == 0) {
                    int i3 = 86 / 0;
                }
            }
        });
        // stateSeed + 53, reduced by 128.
        stateCursor = (stateSeed + 53) % 128;
    }


    /**
     * Sends INFORMATION with the given cause and a free-text VALUE; nothing is logged.
     */
    public void notifyInformation(EventCause eventCause, String value) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.INFORMATION);
        intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) eventCause);
        intent.putExtra(EventParameter.VALUE.name(), value);
        sendIntent(intent);
        int i = stateCursor;
        // -2 - ~x is x - 1 and x is i + 40, so stateSeed becomes stateCursor + 39.
        stateSeed = (-2 - ~((i & 0x28) + (i | 0x28))) % 128;
    }

    /**
     * Sends AUTHENTICATION_REQUIRED with the CVM methods the user may use. FINGERPRINT is added
     * when SessionManager3 supports it and addFingerprint is true, and removed when not supported;
     * MOBILE_PIN is added when the list has neither MOBILE_PIN nor UNLOCK_DEVICE. Example:
     * {FINGERPRINT} unsupported gives [MOBILE_PIN]; {UNLOCK_DEVICE} supported with addFingerprint
     * gives [UNLOCK_DEVICE, FINGERPRINT].
     */
    public void notifyAuthenticationRequired(final EventCause eventCause, final byte[] amount, final byte[] currencyCode, final CardInfo2 cardProfile, final RiskParameterError riskParameterError, final boolean addFingerprint, final CvmType... cvmTypes) {
        HeaderInterceptor.startThread(new Runnable() {
            private static int runSeed = 1;
            private static int runCursor;

            @Override
            public void run() {
                int i2 = runSeed;
                int i3 = i2 | 0x47;
                // i3 is i2 | 71 and ~(i2 & 71) & i3 is i2 ^ 71, so twice the OR minus the XOR
                // makes runCursor = runSeed + 71.
                int i4 = (i3 << 1) - (~(i2 & 0x47) & i3);
                runCursor = i4 % 128;
                if (i4 % 2 != 0) {
                    ValueUtils.asList(cvmTypes);
                    SessionManager3.getInstance(cardProfile.getDisplayLabel()).isSupported();
                    throw null;
                }
                // The list is changed in place below and later cast to ArrayList, so this relies
                // on ValueUtils.asList returning a modifiable ArrayList.
                List listAsList = ValueUtils.asList(cvmTypes);
                // Support is looked up per card through the card's display label.
                boolean supported = SessionManager3.getInstance(cardProfile.getDisplayLabel()).isSupported();
                fingerprint:
                {
                    // Supported but with addFingerprint false leaves the caller's list unchanged,
                    // whether or not it already holds FINGERPRINT.
                    if (supported) {
                        int i5 = runSeed + 53;
                        int i6 = i5 % 128;
                        runCursor = i6;
                        if (i5 % 2 != 0) {
                            throw null;
                        }
                        // add does not check for an existing entry, so a caller list already
                        // holding FINGERPRINT gets a second one.
                        if (addFingerprint) {
                            // i7 is i6 + 112 and ~i7 + (i7 << 1) is i7 - 1, so runSeed becomes i6
                            // + 111.
                            int i7 = ((i6 | 0x70) << 1) - (i6 ^ 0x70);
                            runSeed = (~i7 + (i7 << 1)) % 128;
                            listAsList.add(CvmType.FINGERPRINT);
                            int i8 = runCursor;
                            int i9 = i8 & 0x53;
                            int i10 = (i8 | 0x53) & ~i9;
                            int i11 = -(-(i9 << 1));
                            runSeed = ((i10 & i11) + (i10 | i11)) % 128;
                            break fingerprint;
                        }
                    }
                    // Without support, FINGERPRINT is removed even if the caller asked for it.
                    if (!supported) {
                        runSeed = (runCursor + 57) % 128;
                        // remove(Object) drops only the first FINGERPRINT entry.
                        listAsList.remove(CvmType.FINGERPRINT);
                        int i5 = runSeed;
                        int i6 = i5 & 0xf;
                        int i7 = (i5 | 0xf) & ~i6;
                        int i8 = -(-(i6 << 1));
                        runCursor = (((i7 | i8) << 1) - (i7 ^ i8)) % 128;
                    }
                }
                Intent intent = new Intent(getActionName(Store.this));
                Event event = Event.AUTHENTICATION_REQUIRED;
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) event);
                intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) eventCause);
                intent.putExtra(EventParameter.AMOUNT.name(), Base64Codec.encodeBytes(amount));
                intent.putExtra(EventParameter.CURRENCY_CODE.name(), Base64Codec.encodeBytes(currencyCode));
                String dcIdKey = EventParameter.DC_ID.name();
                String dcId;
                // DC_ID follows the description-else-name rule, but the analytics user id below
                // always uses getName.
                if (cardProfile.hasDescription()) {
                    int i5 = runCursor;
                    int i6 = i5 & 0x73;
                    int i7 = (i5 | 0x73) & ~i6;
                    int i8 = i6 << 1;
                    int i9 = (i7 & i8) + (i7 | i8);
                    runSeed = i9 % 128;
                    if (i9 % 2 == 0) {
                        dcId = cardProfile.getDescription();
                        int i10 = 36 / 0;
                    } else {
                        dcId = cardProfile.getDescription();
                    }
                } else {
                    dcId = cardProfile.getName();
                    int i5 = runSeed;
                    int i6 = (i5 ^ 0x27 | i5 & 0x27) << 1;
                    int i7 = -(~i5 & 0x27 | i5 & ~0x27);
                    runCursor = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
                }
                intent.putExtra(dcIdKey, dcId);
                // MOBILE_PIN is the fallback method when neither PIN nor device unlock is offered.
                CvmType mobilePin = CvmType.MOBILE_PIN;
                pin:
                {
                    // (i5 & 123) XOR (i5 | 123) is i5 ^ 123 and their AND is i5 & 123, so i8 is
                    // runCursor + 123.
                    if (!listAsList.contains(mobilePin)) {
                        int i5 = runCursor;
                        int i6 = i5 & 0x7b;
                        int i7 = i5 | 0x7b;
                        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                        runSeed = i8 % 128;
                        if (i8 % 2 == 0) {
                            boolean contains = listAsList.contains(CvmType.UNLOCK_DEVICE);
                            int i9 = 58 / 0;
                            if (contains) {
                                break pin;
                            }
                        } else if (listAsList.contains(CvmType.UNLOCK_DEVICE)) {
                            break pin;
                        }
                        // Reached only when the list lacks both MOBILE_PIN and UNLOCK_DEVICE; an
                        // empty caller list therefore ends as [MOBILE_PIN].
                        listAsList.add(mobilePin);
                        int i9 = runSeed;
                        int i10 = i9 | 0x45;
                        int i11 = i10 << 1;
                        int i12 = -(~(i9 & 0x45) & i10);
                        runCursor = ((i11 & i12) + (i12 | i11)) % 128;
                    }
                }
                // The final list goes into the intent; the same object is printed into CVM_LIST
                // for analytics.
                intent.putParcelableArrayListExtra(EventParameter.CVM_TO_PROVIDE.name(), (ArrayList) listAsList);
                Object[] objArr = new Object[1];
                RiskParameterError riskParameter = riskParameterError;
                objArr[0] = riskParameter;
                // When ValueUtils.containsNull reports the one-element array holding
                // riskParameterError, UNKNOWN is sent in its place.
                if (ValueUtils.containsNull(objArr)) {
                    int i5 = runSeed;
                    int i6 = i5 | 5;
                    runCursor = BitOps.combine(i6 << 1, ~-(~(i5 & 5) & i6), 1, 128);
                    riskParameter = RiskParameterError.UNKNOWN;
                    int i7 = runSeed;
                    runCursor = BitOps.combineOffset(i7 ^ 0xc, (i7 & 0xc) << 1, -1, 128);
                }
                intent.putExtra(EventParameter.RISK_PARAMETER.name(), (Parcelable) riskParameter);
                // Amount and currency are logged as the same Base64Codec text that went into the
                // intent.
                Analytics.create(EventCategory.AUTHENTICATION, Channel.DEFAULT).withUserId(cardProfile.getName()).putString(ConfigFields.CAUSE, eventCause.name()).putString(ConfigFields.EVENT, event.name()).putString(ConfigFields.CVM_LIST, listAsList.toString()).putString(ConfigFields.AMOUNT, Base64Codec.encodeBytes(amount)).putString(ConfigFields.CURRENCY_CODE, Base64Codec.encodeBytes(currencyCode)).putValue(ConfigFields.RISK_PARAMETER, riskParameter).dispatch();
                // Sent immediately through dispatchIntent; authentication requests are never
                // queued.
                dispatchIntent(Store.this, intent);
                int i5 = runSeed;
                int i6 = ((i5 | 0x4c) << 1) - (i5 ^ 0x4c) - 1;
                runCursor = i6 % 128;
                if (i6 % 2 != 0) {
                    throw null;
                }
            }
        });
        int i = stateSeed;
        int i1 = ((i ^ 0x3f | i & 0x3f) << 1) - (~i & 0x3f | i & ~0x3f);
        stateCursor = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sends MPA_STATE_CHANGE with the new and previous MpaStatus, and the failure under REASON
     * when it has a type. Built and sent inside the Runnable, not queued.
     */
    public void notifyStepUpAvailableMpa(final MpaStatus mpaStatus, final MpaStatus previousStatus, final Failure failure) {
        HeaderInterceptor.startThread(new Runnable() {
            private static int runCursor;
            private static int runSeed = 1;

            @Override
            public void run() {
                // Same TYPE as notifyMpaState; PREVIOUS_STATE and REASON are the extras that only
                // this method adds.
                Intent intent = new Intent(getActionName(Store.this));
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.MPA_STATE_CHANGE);
                intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) mpaStatus);
                intent.putExtra(EventParameter.PREVIOUS_STATE.name(), (Parcelable) previousStatus);
                Failure reason = failure;
                // A null failure, or one whose type is null, sends no REASON extra.
                if (reason != null) {
                    int seed = runSeed;
                    runCursor = (seed + 115) % 128;
                    // Only the type field is checked; the whole Failure object goes into the
                    // intent.
                    if (reason.type != null) {
                        // -2 - ~x is x - 1, with x = seed + 42, so runCursor becomes seed + 41.
                        runCursor = (-2 - ~((seed & 0x2a) + (seed | 0x2a))) % 128;
                        intent.putExtra(EventParameter.REASON.name(), failure);
                        int seed2 = runSeed;
                        runCursor = ((seed2 ^ 0x77) + ((seed2 & 0x77) << 1)) % 128;
                    }
                }
                // Sent at once through dispatchIntent.
                dispatchIntent(Store.this, intent);
                int i3 = runCursor;
                runSeed = ((i3 ^ 0x79) + ((i3 & 0x79) << 1)) % 128;
            }
        });
        int i = stateCursor;
        int i1 = (i | 0x59) << 1;
        int i2 = -(~i & 0x59 | i & ~0x59);
        stateSeed = ((i1 & i2) + (i2 | i1)) % 128;
    }

    /**
     * Sends REPLENISHMENT_DONE for card cardId and logs it with cardId as tag and user id. A card
     * without a description always broadcasts its name; a card with one broadcasts its description
     * only when isEnabled is true. If the card cannot be read, or is reported null, nothing is
     * sent or logged.
     */
    public void notifyReplenishmentDone(String cardId) {
        stateCursor = (stateSeed + 73) % 128;
        try {
            Object[] objArr = new Object[1];
            // A DetailedException here skips everything below, analytics included.
            CardInfo2 cardProfile = ServiceLocator.getCardStore().readCard(cardId);
            objArr[0] = cardProfile;
            // containsNull is given a one-element array holding the profile just read.
            if (ValueUtils.containsNull(objArr)) {
                int i = stateSeed;
                stateCursor = BitOps.combine((i | 0x26) << 1, i ^ 0x26, 1, 128);
            } else {
                Intent intent = new Intent(this.actionName);
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.REPLENISHMENT_DONE);
                // Cards without a description take DC_ID from getName and are broadcast without
                // the isEnabled check.
                if (!cardProfile.hasDescription()) {
                    intent.putExtra(EventParameter.DC_ID.name(), cardProfile.getName());
                    sendIntent(intent);
                    stateSeed = (stateCursor + 23) % 128;
                } else {
                    int i = stateSeed;
                    int i1 = i & 0x6b;
                    int i2 = i1 + (i ^ 0x6b | i1);
                    stateCursor = i2 % 128;
                    // isEnabled is read before the counter parity test, and only its value decides
                    // the broadcast.
                    boolean authorized = cardProfile.isEnabled();
                    if (i2 % 2 != 0) {
                        int i3 = 72 / 0;
                    }
                    // A described card that is not enabled gets no broadcast but is still logged
                    // below.
                    if (authorized) {
                        intent.putExtra(EventParameter.DC_ID.name(), cardProfile.getDescription());
                        sendIntent(intent);
                        int i3 = stateSeed;
                        int i4 = i3 & 0x17;
                        int i5 = (i3 | 0x17) & ~i4;
                        int i6 = -(-(i4 << 1));
                        stateCursor = ((i5 & i6) + (i5 | i6)) % 128;
                    }
                }
                // Logged for every card that was read and not reported null, whether or not a
                // broadcast went out.
                Analytics.create(EventCategory.REPLENISHMENT, Channel.DEFAULT).withTag(cardId).withUserId(cardId).execute();
                int i = stateSeed;
                int i1 = i & 0x27;
                int i2 = -(-(i ^ 0x27 | i1));
                stateCursor = ((i1 & i2) + (i2 | i1)) % 128;
            }
        } catch (DetailedException ignored) {
            // the card could not be read; nothing is broadcast
        }
        // Runs after both the normal path and the caught exception: stateCursor + 91.
        stateSeed = (stateCursor + 91) % 128;
    }

    /**
     * Broadcasts a card status change when the card is read and has DEFAULT visibility. A card
     * without a description goes to broadcastTokenCardState. A described card looks for another
     * card with the same description but another name, reads its status, or VOID if none, and
     * broadcasts only if the policy for cardStatus allows that status; for non-PURE schemes the
     * other card's profile is used.
     */
    public void notifyCardStatus(String cardId, CardStatus cardStatus) {
        int i = stateSeed;
        int i1 = i & 0x59;
        int i2 = i | 0x59;
        // i1 is i & 89 and i2 is i | 89; their XOR plus shifted AND is i + 89.
        stateCursor = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        try {
            Object[] objArr = new Object[1];
            // Read failures of the requested card are caught by the outer DetailedException
            // handler and end the method without a broadcast.
            CardInfo2 cardProfile = ServiceLocator.getCardStore().readCard(cardId);
            objArr[0] = cardProfile;
            if (!ValueUtils.containsNull(objArr)) {
                int i3 = stateSeed;
                int i4 = i3 & 0x53;
                int i5 = i3 ^ 0x53 | i4;
                // (i4 & i5) + (i5 | i4) is i4 + i5, and i5 here is i3 | 83, so the result is
                // stateSeed + 83.
                int i6 = (i4 & i5) + (i5 | i4);
                stateCursor = i6 % 128;
                boolean hasDescription = cardProfile.hasDescription();
                boolean defaultVisibility = cardProfile.getVisibilityOrDefault().equals(CardVisibility.DEFAULT);
                if (i6 % 2 != 0) {
                    int i8 = 14 / 0;
                }
                // Any visibility other than DEFAULT skips both broadcasts.
                if (defaultVisibility) {
                    // The description decides which broadcast and which lookup apply.
                    if (hasDescription) {
                        int i8 = stateCursor;
                        int i9 = i8 | 0x5b;
                        int i10 = i9 << 1;
                        int i11 = -(~(i8 & 0x5b) & i9);
                        stateSeed = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                        CardStatus otherStatus = CardStatus.VOID;
                        // The policy is looked up by cardStatus.getValue(), so cardStatus must not
                        // be null.
                        CardState cardState = ServiceLocator.getPolicyRegistry().getCardPolicy(cardStatus.getValue());
                        // Stays null when no matching card exists or the scan throws; null keeps
                        // the requested card's own profile for the broadcast.
                        CardInfo2 otherCard = null;
                        try {
                            // Every known card id is read to compare descriptions, so this costs
                            // one card read per id.
                            Iterator<String> iterator = ServiceLocator.getApplicationAid().getCardIds().iterator();
                            int i12 = stateSeed;
                            int i13 = i12 & 0x75;
                            stateCursor = (i13 + (i12 ^ 0x75 | i13)) % 128;
                            // look for another card with the same description but a different id
                            while (iterator.hasNext()) {
                                int i14 = stateSeed + 33;
                                stateCursor = i14 % 128;
                                if (i14 % 2 != 0) {
                                    String id = iterator.next();
                                    ServiceLocator.getCardStore().readCard(id).getDescription().equals(cardProfile.getDescription());
                                    throw null;
                                }
                                String id = iterator.next();
                                CardInfo2 candidate = ServiceLocator.getCardStore().readCard(id);
                                // Cards with a different description are skipped without touching
                                // otherCard.
                                if (!candidate.getDescription().equals(cardProfile.getDescription())) {
                                    int i15 = stateSeed;
                                    stateCursor = (((i15 | 0x6f) << 1) - (i15 ^ 0x6f)) % 128;
                                    continue;
                                }
                                int i16 = stateSeed;
                                int i17 = (i16 | 0x25) << 1;
                                int i18 = -(~i16 & 0x25 | i16 & ~0x25);
                                stateCursor = ((i17 & i18) + (i18 | i17)) % 128;
                                // Excludes the requested card itself, which always has a matching
                                // description.
                                if (candidate.getName().equals(cardId)) {
                                    int i15 = stateSeed;
                                    stateCursor = (((i15 | 0x6f) << 1) - (i15 ^ 0x6f)) % 128;
                                    continue;
                                }
                                int i19 = stateCursor;
                                int i20 = i19 & 0x17;
                                int i21 = -(-(i19 ^ 0x17 | i20));
                                int i22 = (i20 ^ i21) + ((i21 & i20) << 1);
                                int i23 = i22 % 128;
                                stateSeed = i23;
                                if (i22 % 2 == 0) {
                                    throw null;
                                }
                                int i24 = i23 & ~0x2d | ~i23 & 0x2d;
                                int i25 = (i23 & 0x2d) << 1;
                                stateCursor = (((i24 | i25) << 1) - (i25 ^ i24)) % 128;
                                // The first matching card wins; break ends the scan, so later
                                // matches are never looked at.
                                otherCard = candidate;
                                break;
                            }
                            try {
                                // With no match otherStatus stays VOID, the value passed to
                                // isStatusAllowed below.
                                if (!ValueUtils.containsNull(otherCard)) {
                                    int i14 = stateSeed;
                                    int i15 = i14 & 0x79;
                                    int i16 = i15 + (i14 ^ 0x79 | i15);
                                    stateCursor = i16 % 128;
                                    if (i16 % 2 != 0) {
                                        EventBus.getOrCreateInstance().dispatchRequest(new Token5(ServiceLocator.getCardStore().readCard(otherCard.getName()).getName())).valueAs(CardStatus.class, new CardStatus[0]);
                                        throw null;
                                    }
                                    // The other card is read again by its name and its status is
                                    // requested through EventBus as a Token5 request.
                                    otherStatus = EventBus.getOrCreateInstance().dispatchRequest(new Token5(ServiceLocator.getCardStore().readCard(otherCard.getName()).getName())).valueAs(CardStatus.class, new CardStatus[0]);
                                    int i17 = stateCursor;
                                    stateSeed = (((i17 ^ 0x2b | i17 & 0x2b) << 1) - (~i17 & 0x2b | i17 & ~0x2b)) % 128;
                                }
                                stateSeed = (stateCursor + 119) % 128;
                            } catch (DetailedException ignored) {
                                // the other card's status stays VOID
                            }
                        } catch (DetailedException | SnappydbException | CardIterationException ignored) {
                            // A failing scan or read clears otherCard, so the requested card's own
                            // profile is broadcast if the policy allows.
                            otherCard = null;
                        }
                        // The policy decides from the other card's status alone; when it refuses,
                        // no broadcast happens at all.
                        boolean allowed = cardState.isStatusAllowed(otherStatus);
                        if (allowed) {
                            int i12 = stateSeed;
                            int i13 = i12 & 0x4b;
                            int i14 = -(-(i12 | 0x4b));
                            stateCursor = (((i13 | i14) << 1) - (i14 ^ i13)) % 128;
                            // PURE scheme cards are always broadcast with their own profile, even
                            // when a matching card was found.
                            if (!cardProfile.getCardType().equals(CardScheme.PURE)) {
                                int i15 = stateSeed;
                                stateCursor = BitOps.combineOffset(i15 & 0x3a, i15 | 0x3a, -1, 128);
                                // For other schemes, a found card replaces the profile, so DC_ID
                                // and EXTERNAL_CONTRACT_ID come from it while CAUSE stays the
                                // requested status.
                                if (!ValueUtils.containsNull(otherCard)) {
                                    int i16 = stateCursor + 59;
                                    stateSeed = i16 % 128;
                                    if (i16 % 2 == 0) {
                                        throw null;
                                    }
                                    cardProfile = otherCard;
                                }
                            }
                            // Example: card A with status S and card B sharing A's description
                            // with status T; if the policy for S allows T and A is not PURE, B's
                            // description and image go out with S.
                            broadcastCardState(cardProfile, cardStatus);
                            int i15 = stateCursor;
                            stateSeed = ((i15 ^ 0x79) + ((i15 & 0x79) << 1)) % 128;
                        }
                        int i12 = stateSeed;
                        int i13 = i12 & 0x2b;
                        int i14 = (i12 ^ 0x2b | i13) << 1;
                        int i15 = -((i12 | 0x2b) & ~i13);
                        stateCursor = ((i14 & i15) + (i15 | i14)) % 128;
                    } else {
                        // Cards without a description skip the policy check and the search for
                        // another card entirely.
                        broadcastTokenCardState(cardProfile, cardStatus);
                        stateCursor = (stateSeed + 125) % 128;
                    }
                }
            }
            stateCursor = (stateSeed + 3) % 128;
        } catch (DetailedException ignored) {
            // the card could not be read; no state change is broadcast
        }
        int i3 = stateSeed;
        int i4 = i3 & 9;
        int i5 = ((i3 ^ 9 | i4) << 1) - ~-((i3 | 9) & ~i4) - 1;
        stateCursor = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sends PAY_KO for dcId through sendPaymentKo. Which variant runs depends on the parity of
     * stateCursor + 97: even sends failure code 1 without flushing, odd sends code 0 and flushes.
     * For stateCursor 0 the sum 97 is odd, so code 0 with a flush.
     */
    public void notifyPaymentKo(EventCause eventCause, String dcId) {
        // This sum chooses the code and flush flag below, not just the counter.
        int i = stateCursor + 97;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            sendPaymentKo(eventCause, dcId, (byte) 1, false);
        } else {
            sendPaymentKo(eventCause, dcId, (byte) 0, true);
        }
        int i1 = stateSeed;
        int i2 = ((i1 | 0x24) << 1) - (i1 ^ 0x24);
        // i2 is i1 + 36 and ~i2 + (i2 << 1) is i2 - 1, so stateCursor becomes stateSeed + 35.
        stateCursor = (~i2 + (i2 << 1)) % 128;
    }

    /**
     * Queues a PAY_KO for dcId with the cause, or TRANSACTION_DATA_ERROR when
     * ValueUtils.containsNull reports it, logs the cause, code and session label, and runs
     * flushPending when flush is true.
     */
    public void sendPaymentKo(final EventCause eventCause, final String dcId, final byte code, final boolean flush) {
        int i = stateCursor;
        int i1 = i ^ 0x33;
        int i2 = (i & 0x33) << 1;
        stateSeed = ((i1 & i2) + (i2 | i1)) % 128;
        // This cause also clears stored state, synchronously in the caller, before the Runnable is
        // handed off.
        if (eventCause == EventCause.NO_ACTIVATED_CARD_FOUND) {
            int i3 = stateCursor + 43;
            stateSeed = i3 % 128;
            if (i3 % 2 == 0) {
                ServiceLocator.getApplicationRegistry().clearApplications();
                ServiceLocator.getStorageCache().clear();
                throw null;
            }
            // The application registry is cleared before the storage cache, and both before the
            // PAY_KO is queued.
            ServiceLocator.getApplicationRegistry().clearApplications();
            ServiceLocator.getStorageCache().clear();
        }
        // Everything below runs inside the Runnable; the method returns once it is handed to
        // HeaderInterceptor.
        HeaderInterceptor.startThread(new Runnable() {
            private static int runSeed = 1;
            private static int runCursor;

            @Override
            public void run() {
                Intent intent = new Intent(getActionName(Store.this));
                Event event = Event.PAY_KO;
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) event);
                intent.putExtra(EventParameter.DC_ID.name(), dcId);
                String causeKey = EventParameter.CAUSE.name();
                EventCause cause;
                // The same fallback rule is applied twice, once for the intent's CAUSE and once
                // for the analytics cause name, so both always agree.
                if (ValueUtils.containsNull(eventCause)) {
                    int i6 = runSeed;
                    runCursor = ((i6 & 0x5b) + (i6 | 0x5b)) % 128;
                    cause = EventCause.TRANSACTION_DATA_ERROR;
                    int i7 = runSeed;
                    runCursor = BitOps.combine(i7 & 0x59, ~-(-(i7 | 0x59)), 1, 128);
                } else {
                    cause = eventCause;
                    int i6 = runCursor;
                    int i7 = i6 & 0x13;
                    int i8 = i6 ^ 0x13 | i7;
                    runSeed = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                }
                intent.putExtra(causeKey, (Parcelable) cause);
                // The analytics user id is dcId as given, even when it is empty or null.
                Analytics.RequestBuilder requestBuilder = Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withUserId(dcId);
                ConfigFields causeConfigKey = ConfigFields.CAUSE;
                String causeName;
                if (ValueUtils.containsNull(eventCause)) {
                    int i6 = runCursor;
                    int i7 = i6 & 5;
                    int i8 = (i6 | 5) & ~i7;
                    int i9 = i7 << 1;
                    runSeed = ((i8 ^ i9) + ((i8 & i9) << 1)) % 128;
                    causeName = EventCause.TRANSACTION_DATA_ERROR.name();
                    int i10 = runSeed;
                    runCursor = (-2 - ~((i10 ^ 0x76) + ((i10 & 0x76) << 1))) % 128;
                } else {
                    causeName = eventCause.name();
                    int i6 = runSeed;
                    int i7 = (i6 ^ 0x21 | i6 & 0x21) << 1;
                    int i8 = -(~i6 & 0x21 | i6 & ~0x21);
                    runCursor = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                }
                // The failure code byte is logged as text; the SESSION_STATE label is read from
                // EventBus when the Runnable runs.
                requestBuilder.putString(causeConfigKey, causeName).putString(ConfigFields.EVENT, event.name()).putString(ConfigFields.FAILURE_CODE, Base64Codec.byteToString(code)).putString(ConfigFields.SESSION_STATE, EventBus.getOrCreateInstance().getLabel()).dispatch();
                // Queued behind any earlier payment intents; with flush false it waits for a later
                // flushPending.
                Store.getPendingIntents(Store.this).add(intent);
                // With flush true this PAY_KO and everything queued before it are sent now, less
                // any PAY_KO paired with a PAY_OK at the head of the queue.
                if (flush) {
                    int i6 = runCursor;
                    int i7 = (i6 ^ 0x4f) + ((i6 & 0x4f) << 1);
                    runSeed = i7 % 128;
                    int i8 = i7 % 2;
                    // flushPending runs inside this Runnable, so a PAY_OK queued earlier by
                    // notifyPaymentOk is already in the queue and wins over this PAY_KO if the two
                    // are at the head.
                    Store.this.flushPending();
                    if (i8 == 0) {
                        int i9 = 87 / 0;
                    }
                    int i9 = runSeed;
                    int i10 = i9 & 0x45;
                    int i11 = -(-(i9 ^ 0x45 | i10));
                    runCursor = ((i10 & i11) + (i11 | i10)) % 128;
                }
                int i6 = runCursor;
                runSeed = BitOps.combine(i6 & ~0x33 | ~i6 & 0x33, ~-(-((i6 & 0x33) << 1)), 1, 128);
            }
        });
        int i3 = stateCursor;
        int i4 = i3 & 0x71;
        int i5 = i3 ^ 0x71 | i4;
        stateSeed = ((i4 & i5) + (i5 | i4)) % 128;
    }

    /**
     * Sends WALLET_VTS_READY without further extras, after logging it to Analytics.
     */
    public void notifyWalletVtsReady() {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.WALLET_VTS_READY);
        // Logged before sending, so the record exists even when no broadcast target is found.
        Analytics.create(EventCategory.WALLET_READY, Channel.DEFAULT).putString(ConfigFields.EVENT, Event.WALLET_VTS_READY.name()).dispatch();
        sendIntent(intent);
        int i = stateSeed;
        int i1 = i & 0x47;
        int i2 = (i ^ 0x47 | i1) << 1;
        int i3 = -((i | 0x47) & ~i1);
        stateCursor = ((i2 & i3) + (i3 | i2)) % 128;
    }

    /**
     * Sends HARDWARE_UNAVAILABLE without further extras, after logging it to Analytics.
     */
    public void notifyHardwareUnavailable() {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.HARDWARE_UNAVAILABLE);
        Analytics.create(EventCategory.HARDWARE, Channel.DEFAULT).putString(ConfigFields.EVENT, Event.HARDWARE_UNAVAILABLE.name()).dispatch();
        sendIntent(intent);
        int i = stateCursor;
        int i1 = (i ^ 0x25 | i & 0x25) << 1;
        int i2 = -(~i & 0x25 | i & ~0x25);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Sends GENERIC_ERROR with the failure and a free-text value; nothing is logged.
     */
    public void notifyGenericError(Failure failure, String value) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.GENERIC_ERROR);
        intent.putExtra(EventParameter.FAILURE.name(), failure);
        intent.putExtra(EventParameter.VALUE.name(), value);
        sendIntent(intent);
        int i = stateCursor + 101;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Sends whatever Event the caller gives as TYPE with a TRANSACTION_ID; the event name is also
     * logged, so the TYPE is not limited to transaction events.
     */
    public void notifyTransactionEvent(Event event, String transactionId) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) event);
        intent.putExtra(EventParameter.TRANSACTION_ID.name(), transactionId);
        Analytics.create(EventCategory.TRANSACTION, Channel.DEFAULT).putString(ConfigFields.EVENT, event.name()).putString(ConfigFields.TRANSACTION_ID, transactionId).dispatch();
        sendIntent(intent);
        int i = stateCursor + 25;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Sends CVM_STATE_CHANGED with the cause, after logging both; a null eventCause fails at
     * name() before anything is sent.
     */
    public void notifyCvmStateChanged(EventCause eventCause) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.CVM_STATE_CHANGED);
        intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) eventCause);
        Analytics.create(EventCategory.CVM_STATE, Channel.DEFAULT).putString(ConfigFields.EVENT, Event.CVM_STATE_CHANGED.name()).putString(ConfigFields.CAUSE, eventCause.name()).dispatch();
        sendIntent(intent);
        int i = stateSeed;
        int i1 = i & ~0x73 | ~i & 0x73;
        int i2 = (i & 0x73) << 1;
        stateCursor = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
    }

    /**
     * Same as notifyAuthenticationRequired with addFingerprint true, so FINGERPRINT is offered
     * whenever the card's session supports it.
     */
    public void notifyAuthenticationRequiredForced(EventCause eventCause, byte[] amount, byte[] currencyCode, CardInfo2 cardProfile, RiskParameterError riskParameterError, CvmType... cvmTypes) {
        int i = stateSeed;
        int i1 = ((i | 0x4f) << 1) - (i ^ 0x4f);
        stateCursor = i1 % 128;
        // Both branches make the same call; the counter parity changes nothing about the request.
        if (i1 % 2 != 0) {
            notifyAuthenticationRequired(eventCause, amount, currencyCode, cardProfile, riskParameterError, true, cvmTypes);
        } else {
            notifyAuthenticationRequired(eventCause, amount, currencyCode, cardProfile, riskParameterError, true, cvmTypes);
        }
    }

    /**
     * Sends ONLINE_AUTHENTICATION_RESULT on the info action, with the Information as CAUSE and the
     * transaction id, and logs them.
     */
    public void notifyOnlineAuthenticationResult(Information information, String transactionId) {
        // Uses infoActionName, so only receivers of the second action get this result.
        Intent intent = new Intent(this.infoActionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.ONLINE_AUTHENTICATION_RESULT);
        intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) information);
        intent.putExtra(EventParameter.TRANSACTION_ID.name(), transactionId);
        Analytics.create(EventCategory.ONLINE_AUTHENTICATION, Channel.DEFAULT).putString(ConfigFields.EVENT, Event.ONLINE_AUTHENTICATION_RESULT.name()).putString(ConfigFields.CAUSE, information.name()).putString(ConfigFields.TRANSACTION_ID, transactionId).dispatch();
        sendIntent(intent);
        int i = stateCursor;
        stateSeed = (((i | 0x2b) << 1) - (i ^ 0x2b)) % 128;
    }

    /**
     * Sends INFORMATION on the info action with the Information as CAUSE and copies only known
     * keys from attributes into the intent. ATC, SCHEME, AMOUNT, FINANCIAL_STATUS and
     * PIN_TRY_COUNTER also go to analytics; AMOUNT_BILLING, MERCHANT_NAME, CURRENCY and
     * TECHNICAL_STATUS go into the intent only. Each value is cast to String.
     */
    public void notifyInformationDetails(final Information information, final Map<ConfigFields, Object> attributes) {
        HeaderInterceptor.startThread(new Runnable() {
            private static int runCursor;
            private static int runSeed = 1;

            @Override
            public void run() {
                // The action is set after construction through setAction, with the same result as
                // passing it to the constructor.
                Intent intent = new Intent();
                intent.setAction(getInfoActionName(Store.this));
                Event event = Event.INFORMATION;
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) event);
                intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) information);
                Analytics.RequestBuilder requestBuilder = Analytics.create(EventCategory.INFORMATION, Channel.DEFAULT).putString(ConfigFields.EVENT, event.name()).putString(ConfigFields.CAUSE, information.name());
                // Each key is tested with containsKey, so a key present with a null value still
                // adds the extra, holding null.
                if (attributes.containsKey(ConfigFields.FINANCIAL_STATUS)) {
                    int i3 = runCursor + 31;
                    runSeed = i3 % 128;
                    if (i3 % 2 == 0) {
                        String value = (String) attributes.get(ConfigFields.FINANCIAL_STATUS);
                        intent.putExtra(EventParameter.FINANCIAL_STATUS.name(), value);
                        requestBuilder.putString(ConfigFields.FINANCIAL_STATUS, value);
                        throw null;
                    }
                    String value = (String) attributes.get(ConfigFields.FINANCIAL_STATUS);
                    intent.putExtra(EventParameter.FINANCIAL_STATUS.name(), value);
                    requestBuilder.putString(ConfigFields.FINANCIAL_STATUS, value);
                }
                if (attributes.containsKey(ConfigFields.PIN_TRY_COUNTER)) {
                    int i3 = runCursor;
                    int i4 = (i3 ^ 0x35) + ((i3 & 0x35) << 1);
                    runSeed = i4 % 128;
                    if (i4 % 2 == 0) {
                        String value = (String) attributes.get(ConfigFields.PIN_TRY_COUNTER);
                        intent.putExtra(EventParameter.PIN_TRY_COUNTER.name(), value);
                        requestBuilder.putString(ConfigFields.PIN_TRY_COUNTER, value);
                        throw null;
                    }
                    String value = (String) attributes.get(ConfigFields.PIN_TRY_COUNTER);
                    intent.putExtra(EventParameter.PIN_TRY_COUNTER.name(), value);
                    requestBuilder.putString(ConfigFields.PIN_TRY_COUNTER, value);
                }
                // CARD_ID is resolved to a card; an unknown card adds neither DC_ID nor the
                // analytics user id, but the rest of the event still goes out.
                if (attributes.containsKey(ConfigFields.CARD_ID)) {
                    int i3 = runSeed;
                    int i4 = (i3 ^ 0x75) + ((i3 & 0x75) << 1);
                    runCursor = i4 % 128;
                    try {
                        if (i4 % 2 != 0) {
                            String cardId = (String) attributes.get(ConfigFields.CARD_ID);
                            CardInfo2 cardProfile = ServiceLocator.getCardStore().readCard(cardId);
                            EventParameter.DC_ID.name();
                            cardProfile.hasDescription();
                            throw null;
                        }
                        String cardId = (String) attributes.get(ConfigFields.CARD_ID);
                        CardInfo2 cardProfile = ServiceLocator.getCardStore().readCard(cardId);
                        String dcIdKey = EventParameter.DC_ID.name();
                        String dcId;
                        // DC_ID follows the description-else-name rule, while the analytics user
                        // id is the raw card id from attributes.
                        if (cardProfile.hasDescription()) {
                            dcId = cardProfile.getDescription();
                            int i5 = runCursor;
                            int i6 = i5 | 0x59;
                            int i7 = i6 << 1;
                            int i8 = -(~(i5 & 0x59) & i6);
                            runSeed = ((i7 & i8) + (i8 | i7)) % 128;
                        } else {
                            dcId = cardProfile.getName();
                            runSeed = (runCursor + 81) % 128;
                        }
                        intent.putExtra(dcIdKey, dcId);
                        // Set only after the card was read, so a failed read leaves analytics
                        // without a user id.
                        requestBuilder.withUserId(cardId);
                        int i5 = runSeed;
                        runCursor = (((i5 | 0xb) << 1) - (i5 ^ 0xb)) % 128;
                    } catch (DetailedException ignored) {
                        // unknown card: no card id is added
                    }
                }
                // ATC goes into both the intent and analytics, unchanged from attributes.
                if (attributes.containsKey(ConfigFields.ATC)) {
                    int i3 = runCursor;
                    int i4 = i3 & 0x33;
                    runSeed = (((i3 | 0x33) & ~i4) + (i4 << 1)) % 128;
                    String value = (String) attributes.get(ConfigFields.ATC);
                    intent.putExtra(EventParameter.ATC.name(), value);
                    requestBuilder.putString(ConfigFields.ATC, value);
                    int i5 = runCursor;
                    runSeed = ((i5 ^ 0x55) + ((i5 & 0x55) << 1)) % 128;
                }
                if (attributes.containsKey(ConfigFields.SCHEME)) {
                    int i3 = runSeed;
                    int i4 = i3 & 0x3b;
                    int i5 = -(-(i3 ^ 0x3b | i4));
                    int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
                    runCursor = i6 % 128;
                    if (i6 % 2 != 0) {
                        String value = (String) attributes.get(ConfigFields.SCHEME);
                        intent.putExtra(EventParameter.SCHEME.name(), value);
                        requestBuilder.putString(ConfigFields.SCHEME, value);
                        throw null;
                    }
                    String value = (String) attributes.get(ConfigFields.SCHEME);
                    intent.putExtra(EventParameter.SCHEME.name(), value);
                    requestBuilder.putString(ConfigFields.SCHEME, value);
                }
                if (attributes.containsKey(ConfigFields.AMOUNT)) {
                    int i3 = runCursor;
                    int i4 = i3 & 0xf;
                    int i5 = i3 ^ 0xf | i4;
                    int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
                    runSeed = i6 % 128;
                    if (i6 % 2 == 0) {
                        String value = (String) attributes.get(ConfigFields.AMOUNT);
                        intent.putExtra(EventParameter.AMOUNT.name(), value);
                        requestBuilder.putString(ConfigFields.AMOUNT, value);
                        throw null;
                    }
                    String value = (String) attributes.get(ConfigFields.AMOUNT);
                    intent.putExtra(EventParameter.AMOUNT.name(), value);
                    requestBuilder.putString(ConfigFields.AMOUNT, value);
                    int i7 = runSeed;
                    int i8 = i7 & 0x35;
                    runCursor = (((i7 | 0x35) & ~i8) + (i8 << 1)) % 128;
                }
                // From here on, values reach only the intent; the analytics request gets none of
                // these four keys.
                if (attributes.containsKey(ConfigFields.AMOUNT_BILLING)) {
                    int i3 = runSeed;
                    int i4 = i3 ^ 0x2f;
                    int i5 = (i3 & 0x2f | i4) << 1;
                    int i6 = -i4;
                    runCursor = ((i5 & i6) + (i5 | i6)) % 128;
                    String value = (String) attributes.get(ConfigFields.AMOUNT_BILLING);
                    intent.putExtra(EventParameter.AMOUNT_BILLING.name(), value);
                    int i7 = runCursor;
                    int i8 = (i7 ^ 0x40) + ((i7 & 0x40) << 1);
                    runSeed = (~i8 + (i8 << 1)) % 128;
                }
                // runSeed + 79, reduced by 128, before the merchant name is copied.
                if (attributes.containsKey(ConfigFields.MERCHANT_NAME)) {
                    runCursor = (runSeed + 79) % 128;
                    String value = (String) attributes.get(ConfigFields.MERCHANT_NAME);
                    intent.putExtra(EventParameter.MERCHANT_NAME.name(), value);
                    int i3 = runCursor;
                    runSeed = BitOps.combine(i3 ^ 0x2b, ~-(-((i3 & 0x2b) << 1)), 1, 128);
                }
                if (attributes.containsKey(ConfigFields.CURRENCY)) {
                    int i3 = runSeed;
                    runCursor = ((i3 & ~0x63 | ~i3 & 0x63) + ((i3 & 0x63) << 1)) % 128;
                    String value = (String) attributes.get(ConfigFields.CURRENCY);
                    intent.putExtra(EventParameter.CURRENCY.name(), value);
                    int i4 = runCursor;
                    int i5 = i4 ^ 0x3d;
                    runSeed = (((i4 & 0x3d | i5) << 1) - i5) % 128;
                }
                if (attributes.containsKey(ConfigFields.TECHNICAL_STATUS)) {
                    int i3 = runCursor;
                    int i4 = i3 & 0x1d;
                    runSeed = (((i3 | 0x1d) & ~i4) + (i4 << 1)) % 128;
                    String value = (String) attributes.get(ConfigFields.TECHNICAL_STATUS);
                    intent.putExtra(EventParameter.TECHNICAL_STATUS.name(), value);
                    int i5 = runSeed + 12;
                    runCursor = (~i5 + (i5 << 1)) % 128;
                }
                // Analytics is dispatched before the broadcast, so the record exists even if
                // sending throws.
                requestBuilder.dispatch();
                Store.dispatchIntent(Store.this, intent);
                int i3 = runSeed;
                int i4 = (i3 ^ 0x3b | i3 & 0x3b) << 1;
                int i5 = -(~i3 & 0x3b | i3 & ~0x3b);
                runCursor = ((i4 & i5) + (i5 | i4)) % 128;
            }
        });
        int i = stateCursor;
        int i1 = i & 0x1b;
        int i2 = -(-(i ^ 0x1b | i1));
        stateSeed = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
    }

    /**
     * Sends MPA_STATE_CHANGE with only the new status as CAUSE, inside the Runnable and without
     * queueing.
     */
    public void notifyMpaState(final MpaStatus mpaStatus) {
        HeaderInterceptor.startThread(new Runnable() {
            private static int runSeed = 1;
            private static int runCursor;

            @Override
            public void run() {
                Intent intent = new Intent(getActionName(Store.this));
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.MPA_STATE_CHANGE);
                intent.putExtra(EventParameter.CAUSE.name(), (Parcelable) mpaStatus);
                // Sent at once; unlike notifyStepUpAvailableMpa there is no PREVIOUS_STATE or
                // REASON.
                dispatchIntent(Store.this, intent);
                // runCursor + 71, reduced by 128.
                runSeed = (runCursor + 71) % 128;
            }
        });
        int i = stateSeed;
        int i1 = i ^ 0x63;
        stateCursor = (((i & 0x63 | i1) << 1) - i1) % 128;
    }

    /**
     * Shortcut for a PAY_KO whose cause is TRANSACTION_DATA_ERROR; the failure code and flush
     * choice come from notifyPaymentKo.
     */
    public void notifyTransactionDataError(String dcId) {
        int i = stateSeed;
        int i1 = i & 0x49;
        int i2 = -(-(i ^ 0x49 | i1));
        stateCursor = ((i1 & i2) + (i2 | i1)) % 128;
        // Goes through notifyPaymentKo, so whether the queue is flushed depends on the counter
        // parity there.
        notifyPaymentKo(EventCause.TRANSACTION_DATA_ERROR, dcId);
        int i3 = stateCursor;
        int i4 = ((i3 | 0x75) << 1) - (i3 ^ 0x75);
        stateSeed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 98 / 0;
        }
    }

    /**
     * Sends NOTIFY_STEP_UP_AVAILABLE with dcId and the failure, and logs both; the failure goes
     * into analytics through withFailure.
     */
    public void notifyStepUpAvailable(String dcId, Failure failure) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.NOTIFY_STEP_UP_AVAILABLE);
        intent.putExtra(EventParameter.DC_ID.name(), dcId);
        intent.putExtra(EventParameter.FAILURE.name(), failure);
        // dcId is logged as a DC_ID field, not as the user id other methods set.
        Analytics.create(EventCategory.STEP_UP, Channel.DEFAULT).putString(ConfigFields.EVENT, Event.NOTIFY_STEP_UP_AVAILABLE.name()).withFailure(failure).putString(ConfigFields.DC_ID, dcId).dispatch();
        sendIntent(intent);
        int i = stateCursor;
        int i1 = i ^ 0x5b;
        int i2 = (i & 0x5b | i1) << 1;
        int i3 = -i1;
        stateSeed = ((i2 & i3) + (i2 | i3)) % 128;
    }

    /**
     * Sends NOTIFY_STEP_UP_AVAILABLE with the step-up method and scheme instead of a failure;
     * receivers tell this apart from notifyStepUpAvailable by its extras.
     */
    public void notifyStepUpMethod(String dcId, String stepUpMethod, CardScheme cardScheme) {
        Intent intent = new Intent(this.actionName);
        intent.putExtra(EventParameter.TYPE.name(), (Parcelable) Event.NOTIFY_STEP_UP_AVAILABLE);
        intent.putExtra(EventParameter.STEP_UP_METHOD.name(), stepUpMethod);
        // cardScheme.name() needs a non-null scheme; a null one fails here before anything is sent
        // or logged.
        intent.putExtra(EventParameter.SCHEME.name(), cardScheme.name());
        intent.putExtra(EventParameter.DC_ID.name(), dcId);
        Analytics.create(EventCategory.STEP_UP, Channel.DEFAULT).putString(ConfigFields.EVENT, Event.NOTIFY_STEP_UP_AVAILABLE.name()).putString(ConfigFields.STEP_UP_METHOD, stepUpMethod).putString(ConfigFields.SCHEME, cardScheme.name()).putString(ConfigFields.DC_ID, dcId).dispatch();
        sendIntent(intent);
        int i = stateCursor + 65;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Queues a PAY_KO with cause WRONG_WALLET_STATE and no card, logs it with the session label,
     * and runs flushPending when flush is true. Unlike sendPaymentKo it logs no failure code and
     * clears no stored state.
     */
    public void notifyWrongWalletState(final boolean flush) {
        // A constant, so the cause sent is always WRONG_WALLET_STATE.
        final EventCause eventCause = EventCause.WRONG_WALLET_STATE;
        HeaderInterceptor.startThread(new Runnable() {
            private static int runCursor;
            private static int runSeed = 1;

            @Override
            public void run() {
                Intent intent = new Intent(getActionName(Store.this));
                Event event = Event.PAY_KO;
                intent.putExtra(EventParameter.TYPE.name(), (Parcelable) event);
                intent.putExtra(EventParameter.DC_ID.name(), "");
                String causeKey = EventParameter.CAUSE.name();
                EventCause cause;
                if (ValueUtils.containsNull(eventCause)) {
                    int i2 = runSeed;
                    int i3 = i2 | 0x23;
                    runCursor = ((i3 << 1) - (~(i2 & 0x23) & i3)) % 128;
                    cause = EventCause.TRANSACTION_DATA_ERROR;
                    int i4 = runCursor;
                    runSeed = ((i4 & 0x55) + (i4 | 0x55)) % 128;
                } else {
                    cause = eventCause;
                    int i2 = runCursor;
                    int i3 = i2 & 0x2b;
                    runSeed = BitOps.combine(i3, ~(i2 ^ 0x2b | i3), 1, 128);
                }
                intent.putExtra(causeKey, (Parcelable) cause);
                Analytics.RequestBuilder requestBuilder = Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT);
                ConfigFields causeConfigKey = ConfigFields.CAUSE;
                String causeName;
                if (!ValueUtils.containsNull(eventCause)) {
                    causeName = eventCause.name();
                    runCursor = (runSeed + 85) % 128;
                } else {
                    int i2 = runCursor;
                    int i3 = i2 & 0x57;
                    runSeed = BitOps.combine((i2 ^ 0x57 | i3) << 1, ~-((i2 | 0x57) & ~i3), 1, 128);
                    causeName = EventCause.TRANSACTION_DATA_ERROR.name();
                    int i4 = runSeed;
                    int i5 = i4 & 0x15;
                    runCursor = (((i4 ^ 0x15 | i5) << 1) - ((i4 | 0x15) & ~i5)) % 128;
                }
                // The analytics request has no user id and no FAILURE_CODE field.
                requestBuilder.putString(causeConfigKey, causeName).putString(ConfigFields.EVENT, event.name()).putString(ConfigFields.SESSION_STATE, EventBus.getOrCreateInstance().getLabel()).dispatch();
                // Queued like other payment results, subject to the PAY_OK pairing rule in
                // flushPending.
                Store.getPendingIntents(Store.this).add(intent);
                // With flush true the whole queue is sent now; otherwise this PAY_KO waits for a
                // later flushPending.
                if (flush) {
                    int i2 = runSeed;
                    runCursor = (((i2 | 9) << 1) - (i2 ^ 9)) % 128;
                    Store.this.flushPending();
                    runCursor = (runSeed + 47) % 128;
                }
                int i2 = runCursor;
                int i3 = i2 & 0x4d;
                int i4 = ((i2 | 0x4d) & ~i3) - ~(i3 << 1) - 1;
                runSeed = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
            }
        });
        int i = stateCursor;
        int i1 = (i & 0x5b) + (i | 0x5b);
        stateSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, without declaring them; T is
     * inferred as an unchecked type at the call site and the cast is erased.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type exists only so callers can
        // write throw in front of the call.
        throw (T) thrown;
    }
}
