/*
 * Front door for online payment calls. When ready, each operation posts its own request object
 * (TransactionRequest, ConfirmRequest, CancelTask, BiometricRequest or IdTask) to the EventBus
 * singleton. Otherwise the callback goes to ProtocolUtils.failCallback under an EventCategory that
 * names the operation. listPendingTransactions instead sends a SessionToken synchronously through
 * dispatchRequest and reads back a List. Every method, the string decoder included, shares the
 * static counters flowStep and flowState.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for online payment operations. Each one either registers a task on the
 * shared EventBus or, when ProtocolUtils.isReady() is false, answers the callback straight away through
 * sendDirect.
 */
public final class OnlineDispatcher extends ProtocolUtils {

    // Branch counters updated on every call.
    private static int flowStep = 1;
    /**
     * Added to the length argument of decryptString before decoding starts.
     */
    private static int lengthOffset = 7;
    private static int flowState;

    /**
     * The private constructor always throws, so the class is used only through its static methods.
     */
    private OnlineDispatcher() {
        throw new UnsupportedOperationException(decryptString(-180298722, -8, (short) -95, -581052352, (byte) 0).intern());
    }

    /**
     * A null callback returns silently, with no analytics event and nothing posted.
     */
    public static void dispatchTransaction(OnlinePendingTransaction transaction, IResultCallback callback) {
        flowStep = (flowState + 83) % 128;
        if (callback == null) {
            flowState = (flowStep + 113) % 128;
            return;
        }
        // When not ready, the callback is failed under the PRIMARY category and nothing is posted.
        if (!ProtocolUtils.isReady()) {
            flowState = (flowStep + 83) % 128;
            ProtocolUtils.failCallback(EventCategory.PRIMARY, callback);
        } else {
            EventBus.getOrCreateInstance().post(new TransactionRequest(transaction, callback));
        }
    }

    public static void dispatchWithPayload(byte[] payload, OnlinePendingTransaction transaction, IResultCallback callback) {
        int step = flowState + 13;
        flowStep = step % 128;
        if (step % 2 == 0) {
            int unused = 55 / 0;
        }
        // Unlike dispatchTransaction, a null callback is recorded here as an analytics failure
        // tagged with the MOBILE_PIN CVM type.
        if (callback == null) {
            Analytics.create(EventCategory.PRIMARY, Channel.ENCRYPT).withFailure(Failure.CALLBACK_IS_NULL).putValue(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name()).dispatch();
        } else if (!ProtocolUtils.isReady()) {
            flowStep = (flowState + 95) % 128;
            ProtocolUtils.failCallback(EventCategory.PRIMARY, callback);
        } else {
            EventBus.getOrCreateInstance().post(new ConfirmRequest(payload, transaction, callback));
        }
        int next = flowStep + 55;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * When ready, the cancel task is posted before the analytics event. That event reads
     * getTransactionId, so ongoingTransaction must be non-null on that path.
     */
    public static void cancelTransaction(OnlinePendingTransaction ongoingTransaction, IResultCallback callback) {
        flowStep = (flowState + 45) % 128;
        if (!ProtocolUtils.isReady()) {
            ProtocolUtils.failCallback(EventCategory.CANCEL, callback);
            flowState = (flowStep + 63) % 128;
            return;
        }
        EventBus.getOrCreateInstance().post(new CancelTask(ongoingTransaction, callback));
        Analytics.create(EventCategory.CANCEL, Channel.ENCRYPT).putValue(ConfigFields.TRANSACTION_ID, ongoingTransaction.getTransactionId()).dispatch();
    }

    /**
     * A null callback returns early. The BiometricInfo is handed to the BiometricRequest
     * constructor together with the transaction and callback.
     */
    public static void dispatchBiometric(OnlinePendingTransaction transaction, IResultCallback callback, BiometricInfo information) {
        int step = flowState + 109;
        flowStep = step % 128;
        if (step % 2 == 0) {
            int unused = 1 / 0;
        }
        if (callback == null) {
            return;
        }
        if (!ProtocolUtils.isReady()) {
            int next = flowStep + 29;
            flowState = next % 128;
            ProtocolUtils.failCallback(EventCategory.PRIMARY, callback);
            if (next % 2 != 0) {
                int unusedAfter = 5 / 0;
            }
            return;
        }
        EventBus.getOrCreateInstance().post(new BiometricRequest(transaction, callback, information));
    }

    // Decodes a string from the embedded tables.
    private static String decryptString(int index, int length, short shift, int firstChar, byte mask) {
        StringBuilder builder = new StringBuilder();
        int offset = lengthOffset;
        // The character count is length plus lengthOffset. Only when that sum is -1 is the count
        // read from the table at indexBase plus index.
        int count = length + offset;
        int adjust = 0;
        int position = 1;
        int fromTable;
        if (count == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = cipherBytes;
            if (bytes != null) {
                // Uses the byte table first; shortCipher is used only when cipherBytes is null.
                count = (byte) (bytes[indexBase + index] + offset);
            } else {
                count = (short) (shortCipher[indexBase + index] + offset);
            }
        }
        // A count of zero or less produces an empty string.
        if (count > 0) {
            int state = flowState;
            int step = state + 77;
            flowStep = step % 128;
            int start;
            if (step % 2 == 0) {
                start = index * count * 5 / indexBase;
                if (fromTable == 0) {
                    state += 69;
                    flowStep = state % 128;
                } else {
                    adjust = 1;
                }
            } else {
                start = index + count - 2 + indexBase;
                if (fromTable == 0) {
                    state += 69;
                    flowStep = state % 128;
                } else {
                    adjust = 1;
                }
            }
            // The first character is firstChar plus charBase. Each later one is the previous
            // character changed by a table value combined with shift and mask, while the cursor
            // steps through the table.
            int cursor = start + adjust;
            char current = (char) (firstChar + charBase);
            builder.append(current);
            for (; position < count; position++) {
                byte[] bytes = cipherBytes;
                int nextCursor;
                int nextChar;
                short value;
                if (bytes != null) {
                    int inner = flowStep + 33;
                    flowState = inner % 128;
                    if (inner % 2 != 0) {
                        nextCursor = cursor + 48;
                        nextChar = current - ((byte) (bytes[cursor] << shift) & mask);
                    } else {
                        nextCursor = cursor - 1;
                        value = (byte) (bytes[cursor] + shift);
                        nextChar = current + (value ^ mask);
                    }
                } else {
                    short[] shorts = shortCipher;
                    nextCursor = cursor - 1;
                    value = (short) (shorts[cursor] + shift);
                    nextChar = current + (value ^ mask);
                }
                current = (char) nextChar;
                cursor = nextCursor;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    /**
     * When not ready, it reports through reportNotInitialized and returns a new empty ArrayList
     * rather than null.
     */
    public static List<OnlinePendingTransaction> listPendingTransactions() {
        flowStep = (flowState + 31) % 128;
        if (!ProtocolUtils.isReady()) {
            int step = flowState + 73;
            flowStep = step % 128;
            ProtocolUtils.reportNotInitialized(EventCategory.LIST);
            if (step % 2 == 0) {
                throw null;
            }
            flowState = (flowStep + 111) % 128;
            return new ArrayList<>();
        }
        // The answer to the SessionToken is read with valueAs as a List, with an array holding a
        // fresh ArrayList passed as the second argument.
        return EventBus.getOrCreateInstance().dispatchRequest(new SessionToken()).valueAs(List.class, new List[]{new ArrayList()});
    }

    /**
     * Posts an IdTask with the transaction id and callback when ready; otherwise fails the
     * callback under the BY_ID category.
     */
    public static void dispatchById(String transactionId, IResultCallback callback) {
        int step = flowStep + 45;
        flowState = step % 128;
        if (step % 2 != 0) {
            ProtocolUtils.isReady();
            throw null;
        }
        if (!ProtocolUtils.isReady()) {
            ProtocolUtils.failCallback(EventCategory.BY_ID, callback);
        } else {
            EventBus.getOrCreateInstance().post(new IdTask(transactionId, callback));
        }
        int next = flowStep + 95;
        flowState = next % 128;
        if (next % 2 != 0) {
            int unused = 27 / 0;
        }
    }

    /**
     * Lookup data read only by decryptString, together with indexBase, charBase and shortCipher.
     */
    private static byte[] cipherBytes = {43, 94, 80, 114, 87, 84, 101, 108, 76, 96, 100, 100, -88, 26, 98, -95, 11, 100, 96, 95, 108, 93, -94, 27, 85, 108, -96, 12, 95, 113, 84, 104, -94, 6, 100, 106, 92, 98, 84, 94, -76, 30, -96, 12, 105, -88, 12, 105, 96, 115};
    private static int indexBase = 180298722;
    private static int charBase = 581052436;
    private static short[] shortCipher;
}
