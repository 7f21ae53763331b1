/*
 * Answers card commands during a contactless payment session, and each public method returns a
 * byte response that ends in a two-byte status. Most methods first resolve the session's current
 * card through requirePaymentCard, then read from that card's profile, application file and key
 * bundle. getAppData stores the access flags that buildRequest and processTransaction later use,
 * and buildRequest stores the command bytes that processTransaction passes to the transaction
 * flow, so a session needs these calls in that order. A CardAccessException is not passed on: it
 * becomes a fixed two-byte status.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.wallet.common.model.TransactionData;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import a.ValueUtils;

/**
 * One shared object is handed out by getInstance, and commandData and accessFlags are instance
 * fields, so whatever one command writes there is still visible to the next command.
 */
public class ContactlessPaymentHandler {
    /**
     * These flags choose the branch decode takes; with both set to true, the byte branch is
     * checked first and runs.
     */
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    public final static int ACTIVE_MODE = 1;
    /**
     * Holds the last command read by buildRequest, minus its first two bytes; it stays null until
     * buildRequest has run, and processTransaction hands it to respond.
     */
    private byte[] commandData;
    private final static int ALT_MODE = 2;
    /**
     * getAppData replaces this on every call; processTransaction calls methods on it, so it needs
     * a getAppData call earlier in the session.
     */
    private AccessFlags accessFlags;
    private static ContactlessPaymentHandler instance;
    /**
     * stateCounter and stepCounter are static and shared by every caller; the modulo on each
     * update keeps them in 0 to 127, and some branches depend on their parity.
     */
    private static int stateCounter;
    private SessionStore sessionStore;

    private static int stepCounter = 1;
    /**
     * decode turns each output character into an entry of charTable minus charOffset (0xDC, which
     * is 220).
     */
    private static char[] charTable = {};
    private static int charOffset = 0xDC;

    /**
     * Binds the shared SessionStore once; the record and data readers use it to read fields out of
     * the current command.
     */
    public ContactlessPaymentHandler() {
        sessionStore = SessionStore.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ContactlessPaymentHandler getInstance() {
        stateCounter = (stepCounter + 45) % 128;
        if (instance == null) {
            instance = new ContactlessPaymentHandler();
            stepCounter = (stateCounter + 45) % 128;
        }

        return instance;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int firstKey, String data, int[] arr, String secondaryData) {
        try {
            char[] secondaryChars = secondaryData != null ? secondaryData.toCharArray() : null;
            byte[] dataBytes = data != null ? data.getBytes("") : null;

            // Walks dataBytes from the end, so output character i comes from byte length-1-i; for
            // a 3-byte input, result[0] comes from dataBytes[2]. firstKey is added to the byte to
            // form the table index.
            if (decodeFromBytes) {
                stateCounter = (stepCounter + 9) % 128;
                int length = dataBytes.length;
                char[] result = new char[length];
                stepCounter = (stateCounter + 85) % 128;
                for (int i = 0; i < length; ++i) {
                    stepCounter = (stateCounter + 1) % 128;
                    result[i] = (char) (charTable[(int) dataBytes[length - 1 - i] + firstKey] - charOffset);
                }
                return new String(result);
            } else if (decodeFromChars) {
                // Reverses the input in the same way, but reads secondaryChars and subtracts
                // firstKey from the index instead of adding it.
                int next = stateCounter + 95;
                stepCounter = next % 128;
                int index = next % 2;
                int length = secondaryChars.length;
                char[] result = new char[length];
                int i = 0;
                for (; i < length; ++i) {
                    result[i] = (char) (charTable[(int) secondaryChars[length - 1 - i] - firstKey] - charOffset);
                }
                return new String(result);
            } else {
                int length = arr.length;
                char[] result = new char[length];
                int i = 0;
                while (i < length) {
                    int next = stateCounter + 87;
                    stepCounter = next % 128;
                    if (next % 2 == 0) {
                        result[i] = (char) (charTable[arr[length >>> 1 >> i] * firstKey] * charOffset);
                        i += 84;
                    } else {
                        // The reversed walk is the same here too, using the int array arr as the
                        // source of indexes.
                        result[i] = (char) (charTable[arr[length - 1 - i] - firstKey] - charOffset);
                        i++;
                    }
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as UnsupportedEncodingException from getBytes, leave this
            // method unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Narrows a CardInfo2 to PaymentCard2. A null card also fails the instanceof test, so it
     * raises InvalidParameterException and never a ClassCastException.
     */
    private PaymentCard2 requirePaymentCard(CardInfo2 card) throws InvalidParameterException {
        int current = stateCounter;
        stepCounter = (current + 49) % 128;
        if (!(card instanceof PaymentCard2)) {
            throw new InvalidParameterException(decode(127, "", null, null).intern());
        } else {
            PaymentCard2 paymentCard = (PaymentCard2) card;
            int next = current + 1;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                int trap = 53 / 0;
            }
            return paymentCard;
        }
    }

    /**
     * Finds the record the current command asks for by matching both its record number and its
     * file number. On a match it returns the record data followed by the two bytes 0x90 0x00,
     * which is the short -28672.
     */
    public byte[] getFileRecord()
            throws SecurityException, IOException {
        byte[] data;
        try {
            PaymentCard2 cardInfo = requirePaymentCard(SessionContext.getCurrentCard());
            LogicalFile file = cardInfo.getProfile().getApplication().getFile();
            // The record and file bytes are read from the current command through the session
            // store and turned into ints before the comparison.
            byte recordByte = sessionStore.readValue2(AppContext.getCurrentCommand());
            byte fileByte = sessionStore.readValue3(AppContext.getCurrentCommand());
            int recordNumber = sessionStore.toUnsigned(recordByte);
            int fileNumber = sessionStore.unsignedShift3(fileByte);
            LabeledRecord[] records = file.getRecords();
            int length = records.length;
            stepCounter = (stateCounter + 87) % 128;
            // Linear scan where the first record that matches both numbers wins, so a later record
            // with the same pair is never returned.
            for (int result = 0; result < length; ++result) {
                LabeledRecord rec = records[result];
                if (rec.getRecordNumber() == recordNumber && rec.getFileNumber() == fileNumber) {
                    return ValueUtils.concat2(new byte[][]{rec.getData(), ValueUtils.shortToBytes((short) -28672)});
                }
            }
            // When no record matches, the file's access rules for this file number decide the
            // status. If containsNull reports the list, or the list contains the record number,
            // the result is 27266 (0x6A82); list.contains runs only when containsNull is false.
            List<Integer> list = (List<Integer>) file.getAccessRules().getRecordMap().get(fileNumber);
            Object[] objList = {list};
            if (ValueUtils.containsNull(objList) || list.contains(recordNumber)) {
                return ValueUtils.shortToBytes((short) 27266);
            }
            // Otherwise the result is 12742 (0x31C6) or 27267 (0x6A83), depending on the parity of
            // the counter.
            int counter = stateCounter + 111;
            stepCounter = counter % 128;
            int n = counter % 2;
            if (n == 0) {
                data = ValueUtils.shortToBytes((short) 12742);
            } else {
                data = ValueUtils.shortToBytes((short) 27267);
            }
        } catch (CardAccessException e) {
            // 27013 is 0x6985.
            data = ValueUtils.shortToBytes((short) 27013);
        }

        return data;
    }

    /**
     * Returns the key bundle's secondary record when the card has a secondary that is not blocked,
     * and otherwise the primary record, followed by 0x90 0x00. The analytics event is dispatched
     * before any of these checks.
     */
    public byte[] getRecordData()
            throws SecurityException, IOException {
        try {
            PaymentCard2 card = requirePaymentCard(SessionContext.getCurrentCard());

            Analytics.create(EventCategory.RECORD_READ, Channel.READ).forCard(card.getId()).withDetails().dispatch();

            // When the device-lock checker reports support, EmptyResponse.DEFAULT is returned
            // before any record is read, and CardRegistry is not enabled.
            if (DeviceLockChecker.getInstance(AppContextHolder.getAppContext()).isSupported()) {
                int counter = stateCounter + 81;
                stepCounter = counter % 128;
                if (counter % 2 == 0) {
                    throw null;
                }
                return EmptyResponse.DEFAULT;
            }

            LogicalFile file = card.getProfile().getApplication().getFile();
            byte[] data;
            if (card.hasSecondary() && !card.isSecondaryBlocked()) {
                data = file.getKeyBundle().getSecondaryRecord();
            } else {
                data = file.getKeyBundle().getPrimaryRecord();
                stepCounter = (stateCounter + 43) % 128;
            }

            // The registry is enabled only on the path that returns record data.
            CardRegistry.setEnabled(true);

            return ValueUtils.concat2(new byte[][]{data, ValueUtils.shortToBytes((short) -28672)});
        } catch (CardAccessException e) {
            // Failure here gives 27012 (0x6984), while the other readers give 27013.
            return ValueUtils.shortToBytes((short) 27012);
        }
    }

    /**
     * Compares the command's payload with the key bundle's reference value: on a match it returns
     * the matching data, and otherwise the default data.
     */
    public byte[] getAppData()
            throws SecurityException, IOException {
        byte[] data;
        try {
            PaymentCard2 card = requirePaymentCard(SessionContext.getCurrentCard());
            LogicalFile file = card.getProfile().getApplication().getFile();
            KeyBundle secureStore = file.getKeyBundle();
            byte[] payload = sessionStore.readData(AppContext.getCurrentCommand());
            // Fresh flags on every call, so flags from an earlier command never carry over; ACTIVE
            // is added only when the payload's card state is active.
            accessFlags = AccessFlags.create();

            if (CardState2.of(payload).isActive()) {
                accessFlags.add(AccessFlags.ACTIVE);
                stateCounter = (stepCounter + 93) % 128;
            }
            CardRegistry.setPayload(payload);

            byte[] toRet;
            // Arrays.equals compares contents, and two null arrays count as equal.
            if (Arrays.equals(payload, secureStore.getReference())) {
                toRet = file.getKeyBundle().getMatchingData();
            } else {
                toRet = file.getKeyBundle().getDefaultData();
            }
            // When data is present, a locked card still gets EmptyResponse.DEFAULT and any other
            // card gets the data plus 0x90 0x00. When data is absent, the result is 27266
            // (0x6A82).
            if (!ValueUtils.containsNull(toRet)) {

                if (CardLockChecker.getInstance(AppContextHolder.getAppContext()).isLocked()) {
                    return EmptyResponse.DEFAULT;
                }

                return ValueUtils.concat2(new byte[][]{toRet, ValueUtils.shortToBytes((short) -28672)});
            } else {
                int counter = stateCounter + 45;
                stepCounter = counter % 128;
                int n = counter % 2;
                if (n == 0) {
                    throw null;
                }
                return ValueUtils.shortToBytes((short) 27266);
            }
        } catch (CardAccessException e) {
            data = ValueUtils.shortToBytes((short) 27013);
        }
        return data;
    }

    /**
     * Keeps the command bytes after the first two for processTransaction, then builds the response
     * from the card, the flags saved by getAppData and the full command.
     */
    public byte[] buildRequest() throws SecurityException, IOException {
        byte[] requestData = ServiceLocator.getCommandSource().readCommand(AppContext.getCurrentCommand());
        byte[] result;
        try {
            // For a 7-byte command, commandData holds bytes 2 to 6. A command shorter than two
            // bytes gives a negative array size, and that exception is not caught here.
            commandData = new byte[requestData.length - 2];
            System.arraycopy(requestData, 2, commandData, 0, requestData.length - 2);
            // The card is cast directly with no requirePaymentCard check, so a card of another
            // type raises ClassCastException.
            PaymentCard2 card = (PaymentCard2) SessionContext.getCurrentCard();
            // The builder sections are added in a fixed order, header first and trailer last, and
            // then built; the 0x90 0x00 trailer is appended after that.
            result = ValueUtils.concat2(new byte[][]{new CommandResponseBuilder(card, accessFlags, requestData).addHeader().addProfile().addFlags().addCounters().addKeys().addTerminal().addRisk().addSignature().addTrailer().build(), ValueUtils.shortToBytes((short) -28672)});
        } catch (CardAccessException e) {
            return ValueUtils.shortToBytes((short) 27013);
        }

        int counter = stepCounter + 115;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            int trap = 88 / 0;
        }
        return result;
    }

    /**
     * Runs the transaction checks for the given card and then reports the outcome, using the first
     * case that applies. A status that is not success sends a data-error notice. Complete access
     * flags send a payment notice. A set status byte with a terminal type other than 32 sends a
     * KO. Anything else is logged and sends an OK.
     */
    public byte[] processTransaction(CommandType commandType, CardInfo2 cardProfile, byte sfi, byte[] bytes, CardSession cardSession, boolean flag)
            throws SecurityException, IOException {
        PaymentCard2 cardInfo = this.requirePaymentCard(cardProfile);
        TransactionFlow transactionFlow = new TransactionFlow(this.requirePaymentCard(cardProfile), cardSession, sfi, bytes, this.accessFlags);

        byte[] processed;
        try {
            // Each check returns the flow, so the calls chain in this order, and respond receives
            // the commandData saved by the last buildRequest.
            processed = transactionFlow.checkCommand().checkApplication().checkFlags().checkCounters().checkAmount().checkCurrency().checkTerminal().checkRisk().computeCryptogram().updateState().prepare().respond(commandType, this.commandData);
        } catch (CardAccessException e) {
            processed = ValueUtils.shortToBytes((short) 27013);
        }

        // Only the status of the processed response chooses the branch.
        if (!ApduResponse.of(processed).isSuccess()) {
            ServiceLocator.getStore().notifyTransactionDataError(cardProfile.getId());
            stateCounter = (stepCounter + 81) % 128;
        } else if (!accessFlags.isComplete() == false) {
            stateCounter = (stepCounter + 17) % 128;
            TransactionData data = transactionFlow.getTransactionData();
            boolean notificationEnabled = false;

            // notificationEnabled stays false unless the registry holds a status byte; in that
            // case the amount threshold check decides its value.
            if (ValueUtils.containsNull(CardRegistry.getStatusByte()) == false) {
                int counter = stateCounter + 61;
                stepCounter = counter % 128;

                if (counter % 2 == 0) {
                    AmountThresholdCheck.of(cardInfo, data).isExceeded();
                    throw null;
                }

                notificationEnabled = AmountThresholdCheck.of(cardInfo, data).isExceeded();
            }

            SessionContext.markUsed(cardProfile);
            Analytics.create(EventCategory.PAYMENT, Channel.PAYMENT).forCard(cardProfile.getId()).dispatch();
            ServiceLocator.getStore().notifyPayment(EventCause.PAYMENT_CONTACTLESS, data.getAmountAuthorized(), data.getCurrencyCode(), cardProfile, TimeSource.now(), notificationEnabled);
        } else if (ByteResult.forByte(this.accessFlags.getStatus()).isSet() && CardRegistry.getTerminalInfo().getType() != 32) {
            ServiceLocator.getStore().sendPaymentKo(EventCause.TRANSACTION_DATA_ERROR, cardProfile.getId(), this.accessFlags.getErrorDetail(), false);
        } else {
            ServiceLocator.getTransactionLog().record(cardProfile, transactionFlow.getTransactionData(), ActionType.PAYMENT, transactionFlow.getLogEntry());
            SessionContext.markUsed(cardProfile);
            ServiceLocator.getStore().notifyPaymentOk(EventCause.PAYMENT_CONTACTLESS, transactionFlow.getTransactionData(), CryptogramUtils.format(transactionFlow.getCryptogramData(), transactionFlow.getCryptogramInfo()), cardProfile);
        }

        // Posts a task that refreshes the card; it is posted whichever reporting branch ran.
        HeaderInterceptor.post(new Runnable() {
            private static int runCount = 1;
            private static int runState = 0;

            @Override
            public void run() {
                int next = runCount + 107;
                runState = next % 128;
                if (next % 2 != 0) {
                    ServiceLocator.getCardRefresher().refresh(cardProfile);
                    int trap = 7 / 0;
                } else {
                    ServiceLocator.getCardRefresher().refresh(cardProfile);
                }
                next = runCount + 29;
                runState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
            }
        });
        return processed;
    }

    public byte[] notSupported(CardInfo2 cardProfile, byte sfi, byte[] bytes)
            throws SecurityException {
        // Always throws, and never looks at its arguments.
        throw new UnsupportedOperationException(decode(127, "", null, null).intern());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
