/*
 * Handles payment, card, session and subscription requests delivered to annotated handler methods,
 * and sends outcomes to card, session, pending-transaction, analytics and event-bus services. Both
 * authorize handlers go through processPendingTransaction, which checks the request, the user id,
 * the device, the user record and a chain of rules, stores the transaction, and then calls
 * executeTransaction to start cardholder verification. Failures are usually posted as ErrorEvent2
 * on the shared bus and also bound to the incoming request with bindListener. Two static counters,
 * stateSeed and stateIndex, are rewritten with bitwise arithmetic throughout, and the parity of an
 * intermediate value chooses between branches in several places.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arith.CounterMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.broadcast.model.Information;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;

import java.security.InvalidKeyException;
import java.util.List;
import a.ValueUtils;

public class Handler3 extends CardManager {

    // Static state of the string cipher.
    private static char[] keyTable = {};
    /**
     * Passed as the divisor to every IntMath call in decryptString.
     */
    private static char xorKey = 5;

    // Counters advanced by the obfuscated control flow.
    private static int stateSeed = 1;
    private static int stateIndex = 0;

    /**
     * Starts verification for a transaction that processPendingTransaction has already checked and
     * stored, and turns the outcome into events through the callback.
     */
    private void executeTransaction(final UserRecord3 user, final OnlinePendingTransaction transaction, boolean useBiometric, final BiometricInfo biometricInfo) {
        // Kept in a final local so that the anonymous callback and both catch blocks can report
        // the same card name.
        final String cardName = user.getName();
        try {
            CvmCallback callback = new CvmCallback() {

                // These counters belong to the anonymous callback class and are separate from the
                // outer stateSeed and stateIndex.
                private static int seed;
                private static int index = 1;

                @Override
                public void onSuccess(CardConfig cardConfig) {
                    // Success goes to the bus looked up by the user's name, not to the shared
                    // instance used for errors. It carries both the transaction and the user
                    // record on to whatever handles TransactionRequest there.
                    EventBus.getByName(cardName).post(new TransactionRequest(transaction, user));
                    int i = seed;
                    int i1 = (i ^ 0x13) - ~-(-((i & 0x13) << 1)) - 1;
                    index = i1 % 128;
                    if (i1 % 2 == 0) {
                        int i2 = 33 / 0;
                    }
                }

                @Override
                public void onFailure(CardConfig cardConfig, Failure failure) {
                    // Failure is reported on the shared bus with CARD_TYPE_A, the Failure
                    // received, and the card name as the only extra argument.
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_A, failure, new Object[]{cardName}));
                    int i = index;
                    int i1 = -2 - ~(((i | 0x7a) << 1) - (i ^ 0x7a));
                    seed = i1 % 128;
                    if (i1 % 2 != 0) {
                        throw null;
                    }
                }
            };

            // The flag comes from processPendingTransaction's z. Biometric requests go to the
            // biometric controller together with their BiometricInfo, and the rest go to the
            // fingerprint authenticator, which takes no BiometricInfo.
            if (useBiometric) {
                int i = stateSeed;
                int i1 = i ^ 0x27;
                int i2 = (i & 0x27 | i1) << 1;
                int i3 = -i1;
                int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
                stateIndex = i4 % 128;
                int i5 = i4 % 2;
                // Parity of i4 decides only the third argument to authenticate. The config,
                // callback and BiometricInfo are the same on both branches.
                if (i5 != 0) {
                    ServiceLocator.getBiometricController().authenticate(CardConfig.DEFAULT_CONFIG, callback, false, biometricInfo);
                } else {
                    ServiceLocator.getBiometricController().authenticate(CardConfig.DEFAULT_CONFIG, callback, true, biometricInfo);
                }
                int i6 = stateIndex;
                int i7 = i6 & 0x2d;
                stateSeed = (((i6 | 0x2d) & ~i7) + (i7 << 1)) % 128;
            } else {
                // The fingerprint path always passes true and is given the same callback, so its
                // outcome reaches the same two events.
                ServiceLocator.getFingerprintAuthenticator().startAuthentication(CardConfig.DEFAULT_CONFIG, callback, true);
                int i = stateIndex;
                int i1 = i & 0x75;
                stateSeed = (i1 + (i ^ 0x75 | i1)) % 128;
            }
            int i3 = stateSeed;
            int i4 = (i3 | 9) << 1;
            int i5 = -(~i3 & 9 | i3 & ~9);
            stateIndex = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
        } catch (StringDecodeException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_A, Failure.UNKNOWN, new Object[]{cardName}));
        } catch (InvalidKeyException e2) {
            sendFingerprintEvent(CardModel.CARD_TYPE_A, cardName);
        }
        int i = stateSeed;
        int i1 = -2 - ~(((i | 0x7a) << 1) - (i ^ 0x7a));
        stateIndex = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Shared by onAuthorize and onAuthorizeWithBiometric. Each branch casts entry to the type that
     * matches z: BiometricRequest when z is true and TransactionRequest when it is false. The
     * checks run in a fixed order (BiometricInfo, user id, device state, user record, rule chain),
     * and the first check that fails reports its failure and skips the rest.
     */
    private void processPendingTransaction(BaseEntry entry, boolean z) {
        int i = stateSeed + 13;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            ServiceLocator.getActivityTracker().reset();
            throw null;
        }
        // The activity tracker is reset before any validation, so requests that are rejected later
        // still reset it.
        ServiceLocator.getActivityTracker().reset();

        OnlinePendingTransaction transaction;
        BiometricInfo bioInfo;
        if (z) {
            BiometricRequest biometricRequest = (BiometricRequest) entry;
            transaction = biometricRequest.getTransaction();
            bioInfo = biometricRequest.getInfo();
            decryptString("", (byte) 115, 29).intern();
            // This counter update runs only when BiometricInfo is present, and the rejection check
            // follows straight after.
            if (bioInfo != null) {
                int i1 = stateSeed;
                stateIndex = (((i1 ^ 0x15 | i1 & 0x15) << 1) - (~i1 & 0x15 | i1 & ~0x15)) % 128;
            }
            // A biometric request without BiometricInfo, or with info that fails checkSanity, gets
            // WRONG_PARAMETERS. No listener is bound to the entry on this path.
            if (bioInfo == null || !bioInfo.checkSanity()) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_A, Failure.WRONG_PARAMETERS));
                // The analytics event records the failure and whether biometrics were used. Here
                // it is sent with flush, while the subscription events below use dispatch.
                Analytics.create(EventCategory.ONLINE_PAYMENT, Channel.OUTBOUND).withFailure(Failure.WRONG_PARAMETERS).putValue(ConfigFields.USES_BIOMETRICS, z).flush();
                int i1 = stateSeed;
                stateIndex = CounterMath.sumMod((i1 ^ 0x11 | i1 & 0x11) << 1, ~-(~i1 & 0x11 | i1 & ~0x11), 1, 128);
                return;
            }
            int i2 = stateSeed;
            stateIndex = CounterMath.sumMod(i2 & 0x41, ~-(-(i2 | 0x41)), 1, 128);
        } else {
            transaction = ((TransactionRequest) entry).getTransaction();
            decryptString("", (byte) 45, 31).intern();
            int i1 = stateIndex;
            stateSeed = ((i1 ^ 0x55) + ((i1 & 0x55) << 1)) % 128;
            // Non-biometric requests carry no BiometricInfo. executeTransaction uses it only when
            // the flag is true.
            bioInfo = null;
        }
        String externalUserId = transaction.getExternalUserId();
        int i1;
        // Only an external user id that existsInStore confirms gets past this point. Any other id
        // is rejected with NO_CARD_AVAILABLE and CARD_TYPE_A in the else branch below.
        if (existsInStore(externalUserId)) {
            int i2 = stateSeed + 53;
            stateIndex = i2 % 128;
            if (i2 % 2 != 0) {
                DeviceSupportCheck.isCompromised(AppContextHolder.getAppContext());
                throw null;
            }
            // On a compromised device the event is posted with no arguments, and
            // MOBILE_COMPROMISED is bound to the entry.
            if (DeviceSupportCheck.isCompromised(AppContextHolder.getAppContext())) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2());
                entry.bindListener(Failure.MOBILE_COMPROMISED);
                int i3 = stateIndex;
                int i4 = i3 & 0x6d;
                stateSeed = (i4 + (i3 ^ 0x6d | i4)) % 128;
            } else {
                Object[] objArr = new Object[1];
                UserRecord3 user = findUser(externalUserId);
                objArr[0] = user;
                // The user record is wrapped in a one-element array for ValueUtils.containsNull. A
                // missing record means the id passed existsInStore but findUser returned nothing,
                // so the session is cleared and CARD_TYPE_B is reported.
                if (ValueUtils.containsNull(objArr)) {
                    ServiceLocator.getSessionStore().clearSession();
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_B, Failure.NO_CARD_AVAILABLE));
                    entry.bindListener(Failure.NO_CARD_AVAILABLE);
                    int i3 = stateIndex;
                    int i4 = i3 & 0x29;
                    int i5 = -(-(i3 | 0x29));
                    stateSeed = ((i4 & i5) + (i5 | i4)) % 128;
                } else {
                    int i3 = stateIndex;
                    int i4 = i3 & 3;
                    int i5 = i3 ^ 3 | i4;
                    stateSeed = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
                    // The rule chain is checked in the order shown below. An empty result means no
                    // failure was collected, and otherwise get() supplies the Failure that is
                    // posted and bound.
                    Result2<Failure> result2 = ServiceLocator.getApplicationEventResult();
                    ValidationRule rule;
                    // Plain requests start the chain with CardManager7Helper, and biometric
                    // requests start it with CvmOutcomeState. The session, transaction and success
                    // rules after it are the same for both.
                    if (!z) {
                        rule = CardManager7Helper.getInstance();
                        stateSeed = (stateIndex + 9) % 128;
                    } else {
                        stateSeed = (stateIndex + 87) % 128;
                        rule = CvmOutcomeState.getInstance();
                        int i6 = stateSeed;
                        stateIndex = ((i6 & 0x49) + (i6 | 0x49)) % 128;
                    }
                    result2.setNext(rule).setNext(SessionManager3.getInstance(user.getDisplayLabel())).setNext(TransactionMapper.fromTransaction(transaction)).setNext(ErrorCodes.success());
                    if (result2.isEmpty()) {
                        int i6 = stateIndex;
                        int i7 = i6 & 0x65;
                        int i8 = -(-(i6 | 0x65));
                        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
                        stateSeed = i9 % 128;
                        if (i9 % 2 == 0) {
                            ServiceLocator.getPendingTransactionStore().addTransaction(transaction);
                            executeTransaction(user, transaction, z, bioInfo);
                            entry.applyAttributes();
                            throw null;
                        }
                        // The transaction is added to the pending store before executeTransaction
                        // starts verification, so it is already stored by the time a success
                        // callback posts its TransactionRequest. applyAttributes runs only after
                        // executeTransaction returns.
                        ServiceLocator.getPendingTransactionStore().addTransaction(transaction);
                        executeTransaction(user, transaction, z, bioInfo);
                        entry.applyAttributes();
                    } else {
                        // Rule failures are reported with CARD_TYPE_A, unlike the missing-record
                        // case above, which uses CARD_TYPE_B.
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_A, result2.get()));
                        entry.bindListener(result2.get());
                        int i6 = stateIndex;
                        int i7 = i6 & 0x51;
                        int i8 = -(-(i6 ^ 0x51 | i7));
                        stateSeed = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
                    }
                    int i6 = stateIndex;
                    int i7 = i6 | 0x25;
                    int i8 = i7 << 1;
                    int i9 = -(~(i6 & 0x25) & i7);
                    stateSeed = ((i8 ^ i9) + ((i9 & i8) << 1)) % 128;
                }
                // i1 is assigned on both outer paths because it is declared without an initial
                // value before the user-id check.
                i1 = (stateIndex + 61) % 128;
                stateSeed = i1;
            }
        } else {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_A, Failure.NO_CARD_AVAILABLE));
            entry.bindListener(Failure.NO_CARD_AVAILABLE);
            int i2 = stateIndex;
            i1 = CounterMath.sumMod((i2 | 0x1c) << 1, i2 ^ 0x1c, 1, 128);
            stateSeed = i1;
        }
        int i2 = stateSeed;
        int i3 = i2 & 0x17;
        int i4 = -(-(i2 | 0x17));
        int i5 = (i3 & i4) + (i4 | i3);
        stateIndex = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string literal with the key table.
    private static String decryptString(String str, byte b, int i) {
        // Each call sets stateSeed from stateIndex first, whatever the input.
        Object source = str;
        int i1 = stateIndex;
        stateSeed = (i1 + 21) % 128;
        if (str != null) {
            i1 += 31;
            stateSeed = i1 % 128;
            if (i1 % 2 == 0) {
                str.toCharArray();
                throw null;
            }
            // The characters come from str, but the output length is set by i, not by the length
            // of str.
            source = str.toCharArray();
        }
        char[] charArray = (char[]) source;
        char[] table = keyTable;
        char key = xorKey;
        // The result has exactly i characters, and index pairs are filled in order.
        char[] result = new char[i];
        // For an odd length, the last character is decoded alone by subtracting b, and i is
        // reduced so the loop sees an even count. For example, with i = 29, index 28 is handled
        // here and the loop covers the pairs 0–1 through 26–27.
        if (i % 2 != 0) {
            i--;
            result[i] = (char) (charArray[i] - b);
        }
        // Pairs are decoded only when at least two characters remain, so a length of one is fully
        // handled by the step above.
        if (i > 1) {
            stateSeed = (stateIndex + 11) % 128;
            for (int i2 = 0; i2 < i; i2 += 2) {
                char first = charArray[i2];
                int i3 = i2 + 1;
                char second = charArray[i3];
                // A pair of identical characters skips the table and is shifted down by b, just
                // like the odd trailing character.
                if (first == second) {
                    result[i2] = (char) (first - b);
                    result[i3] = (char) (second - b);
                } else {
                    int quotient = IntMath.quotient(first, key);
                    int remainder = IntMath.remainder(first, key);
                    int quotient2 = IntMath.quotient(second, key);
                    int remainder2 = IntMath.remainder(second, key);
                    // When both characters share a remainder, each quotient is wrapped and
                    // recombined with that remainder before the table lookup.
                    if (remainder == remainder2) {
                        int wrapIndex = IntMath.wrapIndex(quotient, key);
                        int wrapIndex2 = IntMath.wrapIndex(quotient2, key);
                        int multiplyAdd = IntMath.multiplyAdd(wrapIndex, remainder, key);
                        int multiplyAdd2 = IntMath.multiplyAdd(wrapIndex2, remainder2, key);
                        result[i2] = table[multiplyAdd];
                        result[i3] = table[multiplyAdd2];
                    } else if (quotient == quotient2) {
                        stateIndex = (stateSeed + 125) % 128;
                        int wrapIndex = IntMath.wrapIndex(remainder, key);
                        int wrapIndex2 = IntMath.wrapIndex(remainder2, key);
                        int multiplyAdd = IntMath.multiplyAdd(quotient, wrapIndex, key);
                        int multiplyAdd2 = IntMath.multiplyAdd(quotient2, wrapIndex2, key);
                        result[i2] = table[multiplyAdd];
                        result[i3] = table[multiplyAdd2];
                    } else {
                        int multiplyAdd = IntMath.multiplyAdd(quotient, remainder2, key);
                        int multiplyAdd2 = IntMath.multiplyAdd(quotient2, remainder, key);
                        result[i2] = table[multiplyAdd];
                        result[i3] = table[multiplyAdd2];
                    }
                }
            }
        }
        return new String(result);
    }

    /**
     * Passes the record's slot value to the card service's updateSlot and does nothing else with
     * the record.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void handleLogout(ValueRecord valueRecord) {
        int i = stateIndex;
        int i1 = i & 0x2f;
        int i2 = (i | 0x2f) & ~i1;
        int i3 = i1 << 1;
        stateSeed = ((i2 & i3) + (i2 | i3)) % 128;
        ServiceLocator.getCardService().updateSlot(valueRecord.getSlotValue());
        int i4 = stateSeed;
        int i5 = i4 & 3;
        int i6 = -(-(i4 ^ 3 | i5));
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        stateIndex = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reads the primary and secondary attributes as strings, so a value of another type throws
     * ClassCastException before the save. It then saves them, together with the card parameters
     * and the current session, through the card service.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void handleAccountUpdate(AccountUpdateRequest accountUpdateRequest) {
        int i = stateSeed;
        int i1 = i & 0x65;
        int i2 = (i ^ 0x65 | i1) << 1;
        int i3 = -((i | 0x65) & ~i1);
        stateIndex = ((i2 & i3) + (i3 | i2)) % 128;
        String str = (String) accountUpdateRequest.getAttributes().get(ConfigFields.ATTR_PRIMARY);
        String str2 = (String) accountUpdateRequest.getAttributes().get(ConfigFields.ATTR_SECONDARY);
        CardDetails cardParams = accountUpdateRequest.getCardParams();
        // A CardException3 from save is swallowed, so the caller gets no failure event and no
        // bound listener.
        try {
            ServiceLocator.getCardService().save(ServiceLocator.getSessionStore().getSession(), str, str2, cardParams);
            int i4 = stateSeed;
            int i5 = i4 & 5;
            stateIndex = CounterMath.sumMod((i4 ^ 5 | i5) << 1, ~-((i4 | 5) & ~i5), 1, 128);
        } catch (CardException3 e) {
            // A failed save is ignored.
        }
        int i4 = stateSeed;
        int i5 = i4 & 0x19;
        int i6 = i4 ^ 0x19 | i5;
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        stateIndex = i7 % 128;
        if (i7 % 2 != 0) {
            int i8 = 21 / 0;
        }
    }

    /**
     * Cancels the card with the request's id when the rule chain collects no failure. Otherwise it
     * posts CARD_TYPE_C with the failure, and no listener is bound on either path.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void handleCardAction(CardActionRequest cardActionRequest) {
        int i = stateSeed;
        stateIndex = ((i ^ 0x15) + ((i & 0x15) << 1)) % 128;
        Result2<Failure> result2 = ServiceLocator.getApplicationEventResult();
        // The chain here holds only the success terminator.
        result2.setNext(ErrorCodes.success());
        if (result2.isEmpty()) {
            int i1 = stateIndex;
            int i2 = i1 | 0x4f;
            int i3 = i2 << 1;
            int i4 = -(~(i1 & 0x4f) & i2);
            stateSeed = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
            ServiceLocator.getCardService().cancelCard(cardActionRequest.getId());
            int i5 = stateSeed + 2;
            stateIndex = (~i5 + (i5 << 1)) % 128;
        } else {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_C, result2.get()));
            int i1 = stateIndex;
            int i2 = i1 & 0x1b;
            int i3 = -(-(i1 ^ 0x1b | i2));
            stateSeed = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        }
        int i1 = stateIndex + 91;
        stateSeed = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 78 / 0;
        }
    }

    /**
     * Forwards the request id to the card service's cancelStop. The counter parity computed
     * beforehand is tested only after that call.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void handleStop(StopRequest stopRequest) {
        int i = stateIndex;
        int i1 = i & 0x55;
        int i2 = (i | 0x55) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        stateSeed = i4 % 128;
        int i5 = i4 % 2;
        ServiceLocator.getCardService().cancelStop(stopRequest.getId());
        if (i5 == 0) {
            throw null;
        }
    }

    /**
     * Returns the list loaded from the pending-transaction store without filtering or copying it
     * in this method.
     */
    @HandlerAnnotation(getIndexes = {8, 12})
    public List<OnlinePendingTransaction> getPendingTransactions(SessionToken sessionToken) {
        int i = stateIndex;
        int i1 = (i ^ 0x2b | i & 0x2b) << 1;
        int i2 = -(~i & 0x2b | i & ~0x2b);
        stateSeed = ((i1 & i2) + (i2 | i1)) % 128;
        List<OnlinePendingTransaction> transactions = ServiceLocator.getPendingTransactionStore().loadPendingTransactions();
        int i3 = stateIndex;
        int i4 = i3 ^ 0x4f;
        int i5 = (i3 & 0x4f | i4) << 1;
        int i6 = -i4;
        stateSeed = (((i5 | i6) << 1) - (i5 ^ i6)) % 128;
        return transactions;
    }

    /**
     * Confirms a pending transaction. If the user id is known, no root is found, the rule chain is
     * empty and a user record exists, it stores the transaction and forwards a new ConfirmRequest
     * with the original data to the user's named bus. Each failed check posts an error and binds
     * its Failure to the request.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void confirmPendingTransaction(ConfirmRequest confirmRequest) {
        int i = stateIndex;
        int i1 = -2 - ~((i & 0xe) + (i | 0xe));
        stateSeed = i1 % 128;
        // The full confirmation work runs on this branch, which is chosen by the parity of i1.
        if (i1 % 2 != 0) {
            ServiceLocator.getActivityTracker().reset();
            OnlinePendingTransaction transaction = confirmRequest.getTransaction();
            byte[] data = confirmRequest.getData();
            String externalUserId = transaction.getExternalUserId();
            // Unknown user ids are rejected with CARD_TYPE_B here, whereas
            // processPendingTransaction rejects them with CARD_TYPE_A.
            if (existsInStore(externalUserId)) {
                int i2 = stateIndex;
                int i3 = i2 & 0x3b;
                int i4 = i3 + (i2 ^ 0x3b | i3);
                stateSeed = i4 % 128;
                boolean compromised;
                if (i4 % 2 == 0) {
                    compromised = RootChecker.isRootAvailable(AppContextHolder.getAppContext());
                    int i5 = 43 / 0;
                } else {
                    compromised = RootChecker.isRootAvailable(AppContextHolder.getAppContext());
                }
                // Root access is treated like a compromised device: a bare ErrorEvent2 is posted
                // and MOBILE_COMPROMISED is bound.
                if (compromised) {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2());
                    confirmRequest.bindListener(Failure.MOBILE_COMPROMISED);
                    int i5 = stateIndex;
                    stateSeed = CounterMath.sumMod(i5 & 0x25, ~(i5 | 0x25), 1, 128);
                } else {
                    Result2<Failure> result2 = ServiceLocator.getApplicationEventResult();
                    // The chain checks only the transaction mapping and the success terminator,
                    // with no biometric or session rule as in processPendingTransaction.
                    result2.setNext(TransactionMapper.fromTransaction(transaction)).setNext(ErrorCodes.success());
                    if (!result2.isEmpty()) {
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_B, result2.get()));
                        confirmRequest.bindListener(result2.get());
                        int i5 = stateSeed;
                        int i6 = i5 ^ 3;
                        int i7 = (i5 & 3 | i6) << 1;
                        int i8 = -i6;
                        stateIndex = ((i7 ^ i8) + ((i7 & i8) << 1)) % 128;
                    } else {
                        int i5 = stateSeed;
                        int i6 = i5 & 5;
                        int i7 = i5 ^ 5 | i6;
                        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                        stateIndex = i8 % 128;
                        UserRecord3 user;
                        boolean missing;
                        if (i8 % 2 != 0) {
                            user = findUser(externalUserId);
                            Object[] objArr = new Object[0];
                            objArr[1] = user;
                            missing = ValueUtils.containsNull(objArr);
                        } else {
                            Object[] objArr = new Object[1];
                            user = findUser(externalUserId);
                            objArr[0] = user;
                            missing = ValueUtils.containsNull(objArr);
                        }
                        // A missing user record clears the session before NO_CARD_AVAILABLE is
                        // reported, the same as in processPendingTransaction.
                        if (missing) {
                            ServiceLocator.getSessionStore().clearSession();
                            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_B, Failure.NO_CARD_AVAILABLE));
                            confirmRequest.bindListener(Failure.NO_CARD_AVAILABLE);
                            int i9 = stateSeed;
                            stateIndex = (((i9 | 0x27) << 1) - (i9 ^ 0x27)) % 128;
                        } else {
                            // The transaction is stored before the ConfirmRequest is posted to the
                            // bus named after the user, and applyAttributes runs after that post.
                            ServiceLocator.getPendingTransactionStore().addTransaction(transaction);
                            EventBus.getByName(user.getName()).post(new ConfirmRequest(data, transaction, user));
                            confirmRequest.applyAttributes();
                            stateIndex = (stateSeed + 77) % 128;
                        }
                        stateIndex = (-2 - ~(stateSeed + 22)) % 128;
                    }
                    stateIndex = (stateSeed + 7) % 128;
                }
            } else {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_B, Failure.NO_CARD_AVAILABLE));
                confirmRequest.bindListener(Failure.NO_CARD_AVAILABLE);
                int i2 = stateSeed;
                stateIndex = (-2 - ~(((i2 | 0x74) << 1) - (i2 ^ 0x74))) % 128;
            }
            int i2 = stateIndex;
            int i3 = i2 & ~0x35 | ~i2 & 0x35;
            int i4 = (i2 & 0x35) << 1;
            int i5 = (i3 & i4) + (i4 | i3);
            stateSeed = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 52 / 0;
            }
            return;
        }
        ServiceLocator.getActivityTracker().reset();
        OnlinePendingTransaction transaction2 = confirmRequest.getTransaction();
        confirmRequest.getData();
        existsInStore(transaction2.getExternalUserId());
        throw null;
    }

    /**
     * Sends a plain authorization request through processPendingTransaction with z false, which
     * matches the TransactionRequest cast there.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void onAuthorize(TransactionRequest transactionRequest) {
        int i = stateSeed;
        int i1 = i & 0x63;
        int i2 = i | 0x63;
        stateIndex = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        processPendingTransaction(transactionRequest, false);
        int i3 = stateIndex;
        int i4 = i3 & 0x35;
        int i5 = i3 ^ 0x35 | i4;
        stateSeed = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
    }

    /**
     * The parity of i2 decides the flag passed on with the BiometricRequest: an odd value passes
     * false and an even value passes true.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void onAuthorizeWithBiometric(BiometricRequest biometricRequest) {
        int i = stateSeed;
        int i2 = (i ^ 105) + ((i & 105) << 1);
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            processPendingTransaction(biometricRequest, false);
        } else {
            processPendingTransaction(biometricRequest, true);
        }
    }

    /**
     * Subscribes the session id with the card service when a chain of the success terminator and
     * the id's Registry entry collects no failure. Otherwise it posts CARD_TYPE_D with the failure
     * and records it in analytics.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void subscribeToEvents(SessionRecord sessionRecord) {
        int i = stateIndex;
        stateSeed = CounterMath.offsetSumMod(i ^ 0x70, (i & 0x70) << 1, -1, 128);
        final String id = sessionRecord.getId();
        Result2<Failure> result2 = ServiceLocator.getApplicationEventResult();
        result2.setNext(ErrorCodes.success()).setNext(Registry.getInstance(id));
        int i1;
        int i2;
        if (result2.isEmpty()) {
            // The outbound analytics event is sent before the subscribe call. The inbound events
            // below are sent from the callback when the card service calls back.
            Analytics.create(EventCategory.SUBSCRIPTION, Channel.OUTBOUND).putValue(ConfigFields.SUBSCRIPTION_ID, id).dispatch();
            // The callback holds on to the id and logs each outcome under it. onStart posts
            // CARD_TYPE_D with no failure, and onResult posts it with the Failure received.
            ServiceLocator.getCardService().subscribe(id, new CommunicationState() {
                private static int index = 1;
                private static int seed;

                @Override
                public void onStart() {
                    Analytics.create(EventCategory.SUBSCRIPTION_RESULT, Channel.INBOUND).putValue(ConfigFields.SUBSCRIPTION_ID, id).dispatch();
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_D));
                    int i5 = seed + 81;
                    index = i5 % 128;
                    if (i5 % 2 == 0) {
                        throw null;
                    }
                }

                @Override
                public void onResult(Failure failure) {
                    Analytics.create(EventCategory.SUBSCRIPTION_RESULT, Channel.INBOUND).withFailure(failure).putValue(ConfigFields.SUBSCRIPTION_ID, id).dispatch();
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_D, failure));
                    int i5 = index;
                    int i6 = i5 & 0x57;
                    int i7 = -(-(i5 ^ 0x57 | i6));
                    seed = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
                }
            });
            // Each branch prepares i1 and i2 in its own way, and the two are combined into
            // stateSeed after the branches join.
            int i3 = stateIndex;
            i1 = i3 & ~0x43 | ~i3 & 0x43;
            i2 = i3 & 0x43;
        } else {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_TYPE_D, result2.get()));
            Analytics.create(EventCategory.SUBSCRIPTION, Channel.OUTBOUND).withFailure(result2.get()).putValue(ConfigFields.SUBSCRIPTION_ID, id).dispatch();
            int i3 = stateIndex;
            i1 = i3 ^ 0x5d;
            i2 = i3 & 0x5d;
        }
        stateSeed = (i1 + (i2 << 1)) % 128;
        int i3 = stateSeed;
        int i4 = (i3 ^ 0x43) + ((i3 & 0x43) << 1);
        stateIndex = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Maps the token's code to an Information value and reports it together with the token's
     * secondary attribute. For any value other than WRONG_PIN, the pending-transaction store is
     * cleared first and that attribute is set as current.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void handleErrorInformation(Token token) {
        int i = stateIndex;
        int i1 = i & 0x1f;
        int i2 = ((i | 0x1f) & ~i1) + (i1 << 1);
        stateSeed = i2 % 128;
        String str;
        Information information;
        if (i2 % 2 == 0) {
            str = (String) token.getAttributes().get(ConfigFields.ATTR_SECONDARY);
            information = Information.fromValue(token.getCode());
            Information wrongPin = Information.WRONG_PIN;
            int i3 = 83 / 0;
            if (information != wrongPin) {
                ServiceLocator.getPendingTransactionStore().clear();
                ServiceLocator.getPendingTransactionStore().setCurrent(str);
                stateIndex = (stateSeed + 11) % 128;
            }
        } else {
            // The attribute is read as a String, so a value of another type throws
            // ClassCastException. It is used as the current key in the store and also as the
            // report argument.
            str = (String) token.getAttributes().get(ConfigFields.ATTR_SECONDARY);
            information = Information.fromValue(token.getCode());
            if (information != Information.WRONG_PIN) {
                ServiceLocator.getPendingTransactionStore().clear();
                ServiceLocator.getPendingTransactionStore().setCurrent(str);
                stateIndex = (stateSeed + 11) % 128;
            }
        }
        // Reporting happens for every Information value, including WRONG_PIN, which skips only the
        // store reset.
        ServiceLocator.getInformationReporter().report(information, str);
        int i3 = stateIndex;
        int i4 = i3 & 0x1d;
        int i5 = (i3 ^ 0x1d | i4) << 1;
        int i6 = -((i3 | 0x1d) & ~i4);
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        stateSeed = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
    }
}
