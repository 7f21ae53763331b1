/*
 * Turns wallet requests (initialization, PIN and biometric verification, transaction confirmation
 * and card status checks) into request events on the shared event bus. Each submitting method
 * first checks ProtocolUtils.isReady(). When ready, it wraps the listener and inputs in a request
 * object and hands it to EventBus.getOrCreateInstance().submitCard; otherwise it reports a failure
 * for the matching EventCategory through ProtocolUtils.failCallback. verifyBiometric and
 * refreshStatus post that check and submission as a Runnable through HeaderInterceptor.postToMain,
 * so it runs later on the main thread. isCardReady instead sends two synchronous queries and
 * combines their answers into a boolean.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;

public final class CardOperations extends ProtocolUtils {

    /**
     * Class-wide counters that most methods rewrite modulo 128; their parity picks branches, so
     * every static call shares and changes them.
     */
    private static int stateCounter = 1;
    /**
     * Key characters that decode passes to TeaCipher.decryptPairs; nothing else in this class
     * reads them.
     */
    private static char keyB = 45438;

    private static char keyA = 46534;
    private static char keyC = 14613;

    private static int stateIndex = 0;
    private static char keyD = 7955;

    /**
     * A private constructor to prevent the instantiation of this utility class.
     * Throws an {@link UnsupportedOperationException} if an attempt is made to
     * instantiate it, ensuring that this class is only used for its static methods.
     */
    private CardOperations() {
        throw new UnsupportedOperationException(decode("").intern());
    }

    /**
     * Submits an initialization request for the callback when the protocol is ready,
     * otherwise reports an initialization failure to it.
     *
     * @param listener The result callback to be passed to the protocol handler.
     */
    public static void dispatchStart(IResultCallback listener) {
        stateIndex = (stateCounter + 15) % 128;
        if ((stateCounter + 15) % 2 != 0) {
            throw new NullPointerException();
        }
        if (listener != null) {
            if (ProtocolUtils.isReady()) {
                EventDispatcher3 eventBusInstance = EventBus.getOrCreateInstance();
                // Notice wraps only the listener, so no other input travels with an initialization
                // request.
                eventBusInstance.submitCard(new Notice(listener));
            } else {
                stateIndex = (stateCounter + 101) % 128;
                // Reported under INITIALIZATION, the same category
                // WalletEventHandler.onInitRequest uses when it rejects a Notice.
                ProtocolUtils.failCallback(EventCategory.INITIALIZATION, listener);
            }
        }
    }

    /**
     * Dispatches a confirmation request to the appropriate protocol based on the connection status.
     * If the protocol is ready, it creates and publishes a `ConfirmRequest` event.
     * Otherwise, it reports a transaction failure to the callback.
     *
     * @param data        The data to be confirmed.
     * @param transaction The transaction details.
     * @param listener    The result callback to be passed to the protocol.
     */
    public static void sendPendingTransaction(byte[] data, OnlinePendingTransaction transaction, IResultCallback listener) {
        stateIndex = (stateCounter + 83) % 128;
        if (listener != null) {

            if (ProtocolUtils.isReady()) {

                EventDispatcher3 eventBusInstance = EventBus.getOrCreateInstance();
                // ConfirmRequest bundles the byte array, the pending transaction and the listener;
                // the array reference is passed on as received.
                eventBusInstance.submitCard(new ConfirmRequest(data, transaction, listener));
            } else {

                stateIndex = (stateCounter + 75) % 128;
                ProtocolUtils.failCallback(EventCategory.TRANSACTION, listener);
                if ((stateCounter + 75) % 2 != 0) {
                    throw new NullPointerException();
                }
            }
        }
    }

    /**
     * Decodes a "scrambled" string by transforming it pair by pair
     * with the class keys.
     *
     * @param s The encoded string to be decoded.
     * @return The original, decoded string.
     */
    private static String decode(String s) {
        // Works in pairs: each two input chars go through TeaCipher.decryptPairs with the four
        // class keys and land at the same positions in work, so the input needs an even length.
        char[] charArray = null;
        if (s != null) {
            stateCounter = (stateIndex + 7) % 128;
            charArray = s.toCharArray();
        }
        char[] work = new char[charArray.length];
        char[] temp = new char[2];

        stateCounter = (stateIndex + 51) % 128;
        for (int i = 0; i < charArray.length; i += 2) {
            temp[0] = charArray[i];
            temp[1] = charArray[i + 1];
            TeaCipher.decryptPairs(temp, keyD, keyA, keyB, keyC);
            work[i] = temp[0];
            work[i + 1] = temp[1];
        }
        // The first decoded char holds the result length, and the string is taken from the chars
        // after it; for example, work[0] == 3 yields work[1] to work[3].
        return new String(work, 1, work[0]);
    }

    /**
     * Reports a failure for the given category without checking readiness or the listener;
     * refreshStatus calls it when isOnline() is false.
     */
    public static void runWithResult(EventCategory state, IResultCallback listener) {

        stateCounter = (stateIndex + 103) % 128;

        ProtocolUtils.failCallback(state, listener);
        stateIndex = (stateCounter + 73) % 128;
    }

    /**
     * Wraps ProtocolUtils.isReady(); the Runnable in verifyBiometric calls this wrapper rather
     * than the base method.
     */
    public static boolean isReady() {
        stateIndex = (stateCounter + 39) % 128;
        boolean ready;
        if (stateIndex % 2 != 0) {
            ready = ProtocolUtils.isReady();
            int unused = 24 / 0;
        } else {
            ready = ProtocolUtils.isReady();
        }
        return ready;
    }

    /**
     * Returns as soon as the Runnable is posted, so the caller learns the outcome only through the
     * listener once the main thread runs the check.
     */
    public static void verifyBiometric(IResultCallback listener, BiometricInfo model) {

        HeaderInterceptor.postToMain(new Runnable() {

            // The Runnable keeps its own counters, separate from the class-wide ones.
            private static int counterA = 0;
            private static int counterB = 1;

            @Override
            public void run() {
                counterB = (counterA + 67) % 128;
                if ((counterA + 67) % 2 == 0) {
                    throw new NullPointerException();
                }

                if (listener != null) {
                    if (!isReady()) {
                        // When not ready, a CVM failure is reported, the same category
                        // startPinFlow uses for PIN verification.
                        runAndCheck(EventCategory.CVM, listener);
                    } else {
                        EventDispatcher3 instance = EventBus.getOrCreateInstance();
                        // FingerprintRequest pairs the listener with the biometric model; no
                        // transaction is attached, unlike confirmTransactionBiometric.
                        instance.submitCard(new FingerprintRequest(listener, model));
                    }
                }

                counterB = (counterA + 69) % 128;
                if ((counterA + 69) % 2 == 0) {
                    throw new NullPointerException();
                }
            }
        });


        stateCounter = (stateIndex + 121) % 128;
        if (stateCounter % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Same readiness pattern as sendPendingTransaction, but without raw bytes: the request carries
     * only the pending transaction and the listener.
     */
    public static void confirmTransaction(OnlinePendingTransaction onlinePayment, IResultCallback listener) {
        if (listener != null) {
            // Check if the underlying protocol is available before proceeding.
            if (ProtocolUtils.isReady()) {
                EventDispatcher3 eventBusInstance = EventBus.getOrCreateInstance();
                // Create a new TransactionRequest event, packaging the necessary data.
                TransactionRequest confirmationRequest = new TransactionRequest(onlinePayment, listener);
                // Submit the event for processing.
                eventBusInstance.submitCard(confirmationRequest);

                stateIndex = (stateCounter + 47) % 128;
            } else {


                // Not-ready failures use TRANSACTION, the same category as the other confirmation
                // paths.
                ProtocolUtils.failCallback(EventCategory.TRANSACTION, listener);
                stateCounter = (stateIndex + 87) % 128;
            }
        }
    }

    /**
     * Dispatches a biometric confirmation request.
     *
     * Submits a BiometricRequest when the protocol is ready, otherwise reports
     * a transaction failure to the listener.
     * @param onlinePayment The online payment to be confirmed.
     * @param listener     The listener to receive the result of the operation.
     * @param model        The biometric model.
     */
    public static void confirmTransactionBiometric(OnlinePendingTransaction onlinePayment, IResultCallback listener, BiometricInfo model) {
        stateCounter = (stateIndex + 121) % 128;
        if (stateCounter % 2 == 0) {
            int unused = 74 / 0;
        }
        if (listener != null) {
            if (!ProtocolUtils.isReady()) {
                stateIndex = (stateCounter + 15) % 128;
                ProtocolUtils.failCallback(EventCategory.TRANSACTION, listener);
            } else {
                EventDispatcher3 eventBusInstance = EventBus.getOrCreateInstance();
                // BiometricRequest carries the payment as well as the listener and model, whereas
                // verifyBiometric sends only the last two.
                eventBusInstance.submitCard(new BiometricRequest(onlinePayment, listener, model));
            }
        }
    }

    /**
     * A further wrapper around ProtocolUtils.isReady(); refreshStatus treats protocol readiness as
     * being online.
     */
    public static boolean isOnline() {
        stateIndex = (stateCounter + 117) % 128;
        boolean isOnline = ProtocolUtils.isReady();
        stateCounter = (stateIndex + 33) % 128;
        return isOnline;
    }

    public static void startPinFlow(byte[] data, IResultCallback listener) {
        // The counter is read once into a local, so both stateIndex updates derive from the same
        // value.
        int counter = stateCounter;
        stateIndex = (counter + 113) % 128;
        if ((counter + 113) % 2 != 0) {
            int unused = 62 / 0;
        }
        // A null listener returns before the readiness check, so no failure is reported anywhere.
        if (listener == null) {
            stateIndex = (counter + 93) % 128;
            return;
        }

        if (!ProtocolUtils.isReady()) {
            ProtocolUtils.failCallback(EventCategory.CVM, listener);
        } else {
            EventDispatcher3 eventBusInstance = EventBus.getOrCreateInstance();
            // This PinCvmRequest constructor sets the PRIMARY card, the CVM category and the
            // MOBILE_PIN type, then calls start().
            eventBusInstance.submitCard(new PinCvmRequest(data, listener));
        }
    }

    /**
     * Forwards the category and listener to failCallback without a readiness or null check;
     * verifyBiometric calls it only after checking both.
     */
    public static void runAndCheck(EventCategory state, IResultCallback listener) {

        stateCounter = (stateIndex + 51) % 128;
        ProtocolUtils.failCallback(state, listener);
        stateIndex = (stateCounter + 75) % 128;
        if ((stateCounter + 75) % 2 != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Like verifyBiometric, posts the work to the main thread: offline leads to a CVM failure
     * through runWithResult, online to a FingerprintCvm submission.
     */
    public static void refreshStatus(IResultCallback listener) {



        HeaderInterceptor.postToMain(
                new Runnable() {

                    private static int counterA = 1;

                    private static int counterB = 0;

                    @Override
                    public void run() {


                        if (listener != null) {

                            {
                                if (!isOnline()) {
                                    counterA = (counterB + 113) % 128;

                                    if ((counterB + 113) % 2 == 0) {

                                        runWithResult(EventCategory.CVM, listener);
                                        throw new NullPointerException();

                                    } else {
                                        runWithResult(EventCategory.CVM, listener);
                                        counterA = (counterB + 31) % 128;
                                    }


                                } else {
                                    EventDispatcher3 fingerPrintExec = EventBus.getOrCreateInstance();
                                    // FingerprintCvm carries only the listener;
                                    // WalletEventHandler.onPinChange is the handler that takes
                                    // this type.
                                    fingerPrintExec.submitCard(new FingerprintCvm(listener));
                                }
                            }
                        }
                    }
                });


        stateIndex = (stateCounter + 103) % 128;
        if ((stateCounter + 103) % 2 != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Returns true only when the status is INITIALIZED or CL_READY and the second query answers
     * true. Each path past the readiness check dispatches one CARD_STATUS analytics event.
     */
    public static boolean isCardReady(String cardName) {
        if (!ProtocolUtils.isReady()) {
            ProtocolUtils.reportNotInitialized(EventCategory.CARD_STATUS);
            stateIndex = (stateCounter + 15) % 128;
            return false;
        }

        // Both queries run before either result is examined, so the second query is sent even when
        // the status already rules the card out.
        CardStatus cardStatus = EventBus.getOrCreateInstance()
                .dispatchRequest(new Token5(cardName))
                .valueAs(CardStatus.class, new CardStatus[0]);

        boolean flagged = EventBus.getOrCreateInstance()
                .dispatchRequest(new ProtocolException(cardName))
                .valueAs(Boolean.class, new Boolean[]{Boolean.FALSE})
                .booleanValue();

        // Example: CL_READY with flagged true skips this block and returns true below; any status
        // other than INITIALIZED or CL_READY returns false here whatever the flag.
        if (cardStatus != CardStatus.INITIALIZED) {
            stateCounter = (stateIndex + 15) % 128;
            if (cardStatus != CardStatus.CL_READY) {

                Analytics
                        .create(EventCategory.CARD_STATUS, Channel.REQUEST)
                        .finalizeRequest()
                        .withCard(cardName)
                        .dispatch();

                    return false;
            }
        }
        if (flagged == true) {
            stateIndex = (stateCounter + 117) % 128;
            Analytics
                    .create(EventCategory.CARD_STATUS, Channel.REQUEST)
                    .finalizeRequest()

                    .withCard(cardName)
                    .dispatch();

                    return true;
        }
        Analytics
                .create(EventCategory.CARD_STATUS, Channel.REQUEST)
                .finalizeRequest()

                .withCard(cardName)
                .dispatch();
        // Reached when the status passes but the flag is false.
        return false;
    }
}
