/*
 * Runs card-holder verification (CVM) requests for a wallet and reports the outcome as ErrorEvent2
 * posts on the shared EventBus, tracking events and listeners bound to the request. PIN and
 * fingerprint requests both go through performCvm. It picks the request's identifier, CVM type and
 * optional biometric data, then queries the EventBus for the account's cards and refuses if a card
 * is in a personalized state or locked. It then refuses if a debugger is connected or the
 * integrity check fails, and otherwise hands the request to the CVM manager, whose callback
 * finishes the work in a WrappedRequest task. The remaining handlers build the list of usable
 * CVMs, react to a changed CVM and finish a CVM through the same card-status gate. Every method
 * reads and updates the two static counters, so all instances share them.
 */
package app;

import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.f_2;
import com.cysafen.cbp.domain.cvm.ActiveCvms;
import com.cysafen.cbp.generic.common.model.uff9e;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.u2b9;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The class keeps no instance fields; the counters and the key table are static, so every
 * Handler35 object, and every anonymous helper that reads them, sees the same values.
 */
@Logged
public class Handler35 {

    /**
     * Shared by every method: each update is stored after reducing it modulo 128, and several
     * methods pick a branch from the parity of the new value.
     */
    private static int stateCounter;
    private static int opCounter = 1;
    /**
     * Eighteen-int table handed to StringCipher.transform; decodeString clones it on each call
     * rather than passing it directly.
     */
    private static int[] cipherKey = {1805895560, -49797810, 132770054, 1380374847, 1741179707, 1419182206, 1870304919,
            -1023786962, 362652867, -1843332818, -1481062074, 190405505, 493889871, -2017762863, 1217951591, -383864244,
            352777484, -1513388182};

    // Decrypts an encoded string table entry, two ints per four chars.
    private static String decodeString(int length, int[] data) {
        int i1 = opCounter + 85;
        stateCounter = i1 % 128;
        char[] block;
        char[] result;
        Object keyCopy;
        if (i1 % 2 != 0) {
            block = new char[3];
            int dataLength = data.length;
            result = new char[0];
            // Each call gets its own clone of the table, so whatever transform does to the array
            // it receives never reaches the shared static copy used by later calls.
            keyCopy = cipherKey.clone();
        } else {
            block = new char[4];
            result = new char[data.length << 1];
            keyCopy = cipherKey.clone();
        }
        int[] key = (int[]) keyCopy;
        // Each pair of ints yields four chars (high and low 16 bits of each int), so n ints fill
        // n*2 chars; for example, eight ints give sixteen chars, written at offset i2*2 after the
        // block is transformed.
        for (int i2 = 0; i2 < data.length; i2 += 2) {
            int i3 = data[i2];
            block[0] = (char) (i3 >> 16);
            block[1] = (char) i3;
            int i4 = data[i2 + 1];
            block[2] = (char) (i4 >> 16);
            block[3] = (char) i4;
            StringCipher.transform(block, key, false);
            int i5 = i2 << 1;
            result[i5] = block[0];
            result[i5 + 1] = block[1];
            result[i5 + 2] = block[2];
            result[i5 + 3] = block[3];
        }
        // Only the first length chars are kept; for example, eight data ints give sixteen chars,
        // and a length of 13 drops the last three.
        String s = new String(result, 0, length);
        int i2 = opCounter + 33;
        stateCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 14 / 0;
        }
        return s;
    }

    /**
     * Chooses the request's data by allowFallback and its runtime type: false always takes the PIN
     * path, and true takes the fingerprint path only for a FingerprintCvmRequest and falls back to
     * the PIN path for any other entry.
     */
    private void performCvm(final BaseEntry entry, boolean allowFallback) {
        int i = stateCounter;
        int i1 = (i & 0x35) + (i | 0x35);
        opCounter = i1 % 128;
        CvmType cvmType;
        BiometricInfo biometricInfo;
        String identifier;
        resolved:
        {
            pinRequest:
            {
                if (i1 % 2 == 0) {
                    int i2 = 3 / 0;
                    if (!allowFallback) {
                        break pinRequest;
                    }
                } else if (!allowFallback) {
                    // Leaving the pinRequest block skips all fingerprint handling and goes
                    // straight to the PinCvmRequest cast below.
                    break pinRequest;
                }
                int i2 = i & ~0x65 | ~i & 0x65;
                int i3 = -(-((i & 0x65) << 1));
                int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
                opCounter = i4 % 128;
                if (i4 % 2 == 0) {
                    boolean isFingerprint = entry instanceof FingerprintCvmRequest;
                    throw null;
                }
                // With fallback allowed, a fingerprint request uses its own identifier and type
                // plus biometric data; any other entry falls out of this block to the PIN path.
                if (entry instanceof FingerprintCvmRequest) {
                    FingerprintCvmRequest fingerprintCvmRequest = (FingerprintCvmRequest) entry;
                    identifier = fingerprintCvmRequest.getIdentifier();
                    cvmType = fingerprintCvmRequest.getCvmType();
                    decodeString(16, new int[]{-1904328996, 573865679, -1925637698, -1817011932, -1523030334,
                            -269849951, 232404699, -23816259}).intern();
                    biometricInfo = fingerprintCvmRequest.getBiometricInfo();
                    invalidBiometrics:
                    {
                        // A null BiometricInfo and one whose checkSanity returns false both end in
                        // the same rejection below; only a non-null, sane value continues.
                        if (biometricInfo != null) {
                            int i5 = opCounter + 47;
                            stateCounter = i5 % 128;
                            if (i5 % 2 != 0) {
                                boolean sane = biometricInfo.checkSanity();
                                int i6 = 4 / 0;
                                if (!sane) {
                                    break invalidBiometrics;
                                }
                            } else if (!biometricInfo.checkSanity()) {
                                break invalidBiometrics;
                            }
                            int i6 = stateCounter;
                            int i7 = i6 ^ 0xd;
                            int i8 = -(-((0xd & i6) << 1));
                            opCounter = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
                            // Leaves the whole resolved block with identifier, cvmType and
                            // biometricInfo set from the fingerprint request, skipping the PIN
                            // assignments.
                            break resolved;
                        }
                    }
                    // Rejection for missing or insane biometric data: it posts an error event and
                    // sends a CVM_CHECK tracking event that records allowFallback, then returns
                    // without binding any listener to the entry and without starting a CVM.
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ᵕ, f_2.ᔊ));
                    TrackingEvent.create(EventName.CVM_CHECK, EventCategory.VERIFY)
                            .withFailure(f_2.ᔊ)
                            .put(ConfigFields.ALLOW_FALLBACK, allowFallback)
                            .send();
                    int i5 = opCounter;
                    int i6 = (i5 & 0x5f) + (i5 | 0x5f);
                    stateCounter = i6 % 128;
                    if (i6 % 2 != 0) {
                        throw null;
                    }
                    return;
                }
            }
            // Reached when allowFallback is false or the entry is not a FingerprintCvmRequest; an
            // entry of neither request type makes this cast throw ClassCastException.
            PinCvmRequest pinCvmRequest = (PinCvmRequest) entry;
            identifier = pinCvmRequest.getIdentifier();
            cvmType = pinCvmRequest.getCvmType();
            decodeString(13, new int[]{-1904328996, 573865679, -1925637698, -1817011932, -1523030334, -269849951,
                    -1558769216, 1121603934}).intern();
            int i2 = opCounter;
            int i3 = i2 ^ 0x61;
            int i4 = -(-((i2 & 0x61) << 1));
            stateCounter = ((i3 & i4) + (i4 | i3)) % 128;
            // PIN verification carries no biometric data, so startCvm later receives null for it.
            biometricInfo = null;
        }
        // Reject while any card of the account is personalized or locked.
        Iterator iterator = EventBus.getOrCreateInstance()
                .query(new Account3(identifier))
                .collectAs(List.class, new List[]{new ArrayList()})
                .iterator();
        int i2 = opCounter;
        stateCounter = (((i2 ^ 0x63 | i2 & 0x63) << 1) - (~i2 & 0x63 | i2 & ~0x63)) % 128;
        // Walks the cards returned for the identifier and stops at the first card that causes a
        // rejection, so later cards are not examined; an empty list lets the request go on to the
        // environment checks.
        while (iterator.hasNext()) {
            int i3 = stateCounter;
            int i4 = i3 & 0x4d;
            int i5 = i3 ^ 0x4d | i4;
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            opCounter = i6 % 128;
            if (i6 % 2 == 0) {
                ((CardInfo) iterator.next()).getCardStatus().equals(CardStatus.PERSONALIZED);
                throw null;
            }
            CardInfo info = (CardInfo) iterator.next();
            // The four nested status tests fall through to the shared rejection below when the
            // card is PERSONALIZED, PERSONALIZED_WITHOUT_CVM, PERSONALIZED_RESETTING_PIN or
            // PERSONALIZED_WITH_RESETTING_CVM.
            if (!info.getCardStatus().equals(CardStatus.PERSONALIZED)) {
                int i7 = opCounter;
                stateCounter = ((i7 & 0xf) + (i7 | 0xf)) % 128;
                if (!info.getCardStatus().equals(CardStatus.PERSONALIZED_WITHOUT_CVM)) {
                    int i8 = opCounter;
                    int i9 = i8 & 0x49;
                    int i10 = (i8 ^ 0x49 | i9) << 1;
                    int i11 = -((i8 | 0x49) & ~i9);
                    stateCounter = ((i10 ^ i11) + ((i11 & i10) << 1)) % 128;
                    if (!info.getCardStatus().equals(CardStatus.PERSONALIZED_RESETTING_PIN)) {
                        int i12 = -2 - ~(stateCounter + 42);
                        opCounter = i12 % 128;
                        if (i12 % 2 == 0) {
                            info.getCardStatus().equals(CardStatus.PERSONALIZED_WITH_RESETTING_CVM);
                            throw null;
                        }
                        if (!info.getCardStatus().equals(CardStatus.PERSONALIZED_WITH_RESETTING_CVM)) {
                            // Only a card in none of the four personalized states reaches the lock
                            // check, which asks the card lock manager about the card's DC id.
                            if (ServiceLocator.getCardLockManager().isBlocked(info.getDcId())) {
                                EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ᵕ, f_2.ﹶ));
                                // A locked card binds an UNAUTHORIZED_OPERATION failure to the
                                // entry; its message comes from eighteen ints, which give 36 chars
                                // cut to 34.
                                entry.bindListener(new f_2(Failure.Type.UNAUTHORIZED_OPERATION,
                                        decodeString(34,
                                        new int[]{617057121, -871518692, 1030128649, 575209489, -928076924, -1183385789,
                                        -756850693, -1263336011, 638375809, -392189257, 1846992405, 1585781447,
                                        -1600025039, -1868020878, -18145911, 797243867, 272882274, 1989218453}).intern()));
                                stateCounter = (-2 - ~(opCounter + 106)) % 128;
                                return;
                            }
                            int i13 = stateCounter;
                            opCounter = ops.ModArith.subtractMod(i13 ^ 0x69, ~((i13 & 0x69) << 1), 1, 128);
                            // An unlocked card in no personalized state passes, and the loop moves
                            // to the next card.
                            continue;
                        }
                    }
                }
            }
            // Shared rejection for a card in any of the four personalized states: it posts the
            // error and binds an UNAUTHORIZED_OPERATION failure whose message is decoded from
            // sixteen ints (32 chars cut to 31), then returns.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ᵕ, f_2.ﹶ));
            entry.bindListener(new f_2(Failure.Type.UNAUTHORIZED_OPERATION,
                    decodeString(31,
                    new int[]{1528551400, -2039660009, 1465457245, -1088247339, -314629077, 469086302, -358529462,
                    918253310, 998299607, -1527081869, -304189411, 1080001449, 544792102, -44611866, -1291125551,
                    397407881}).intern()));
            int i7 = opCounter;
            int i8 = i7 & 0x2d;
            int i9 = (i7 | 0x2d) & ~i8;
            int i10 = -(-(i8 << 1));
            int i11 = ((i9 | i10) << 1) - (i9 ^ i10);
            stateCounter = i11 % 128;
            if (i11 % 2 != 0) {
                throw null;
            }
            return;
        }

        // Runs only after every card passed; a connected debugger or a failed integrity check each
        // posts an error event and binds the same failure, and in both cases no CVM is started.
        if (DebugDetector.isConnected(AppContext.getAppContext())) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ᵕ));
            entry.bindListener(f_2.ˢ);
            int i3 = opCounter;
            int i4 = i3 & 0x41;
            int i5 = (i3 | 0x41) & ~i4;
            int i6 = -(-(i4 << 1));
            stateCounter = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128;
        } else if (IntegrityChecker.isCompromised(AppContext.getAppContext())) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ᵕ));
            entry.bindListener(f_2.ˢ);
            int i3 = opCounter;
            stateCounter = (((i3 ^ 0x3b | i3 & 0x3b) << 1) - (~i3 & 0x3b | i3 & ~0x3b)) % 128;
        } else {
            // Copies kept for the callback's task, which runs after performCvm has already
            // returned.
            final String finalIdentifier = identifier;
            final CvmType finalCvmType = cvmType;

            // The CVM manager receives the resolved type, identifier, allowFallback and biometric
            // data (null on the PIN path) and reports back through exactly one of the two callback
            // methods below.
            ServiceLocator.getCvmManager().startCvm(cvmType, identifier, allowFallback, biometricInfo,
                    new CvmCallback() {
                        private static int callbackState = 1;
                        private static int callbackCounter;

                        @Override
                        public void onSuccess(CardConfig cardConfig) {
                            // On success the follow-up work runs in a WrappedRequest task instead
                            // of on the callback itself; the cardConfig argument is not used.
                            new WrappedRequest(new RequestTask(uff9e.ˊ) {
                                private static int taskCounter;
                                private static int taskState = 1;

                                @Override
                                public void execute() throws RemoteException {
                                    int i = taskCounter;
                                    int i1 = (i ^ 0x66) + ((i & 0x66) << 1);
                                    taskState = (~i1 + (i1 << 1)) % 128;
                                    super.execute();
                                    // Reports a completed CVM_RESULT with the entry's card id and
                                    // the CVM type name, taken from the copy made before startCvm.
                                    TrackingEvent.create(EventName.CVM_RESULT, EventCategory.COMPLETE)
                                            .withCardId(entry.getCardId())
                                            .withCard(uff9e.ᵕ)
                                            .put(ConfigFields.CVM_TYPE, finalCvmType.name())
                                            .send();
                                    // Clears the manager's CVM state for the identifier before the
                                    // entry applies its attributes.
                                    ServiceLocator.getCvmManager().clearCvm(finalIdentifier);
                                    entry.applyAttributes();
                                    int i2 = taskCounter + 61;
                                    taskState = i2 % 128;
                                    if (i2 % 2 == 0) {
                                        int i3 = 51 / 0;
                                    }
                                }
                            }).execute(new Void[0]);
                            int i = callbackState;
                            int i1 = i ^ 0xd;
                            int i2 = -(-((i & 0xd) << 1));
                            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
                            callbackCounter = i3 % 128;
                            if (i3 % 2 != 0) {
                                throw null;
                            }
                        }

                        @Override
                        public void onFailure(CardConfig cardConfig, f_2 failure) {
                            // Posts the manager's failure as an error event and binds that same
                            // failure to the entry, so the requester sees the manager's own
                            // failure value.
                            EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ᵕ, failure));
                            entry.bindListener(failure);
                            int i = callbackCounter;
                            int i1 = i & 0x61;
                            int i2 = (i ^ 0x61 | i1) << 1;
                            int i3 = -((i | 0x61) & ~i1);
                            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
                            callbackState = i4 % 128;
                            if (i4 % 2 == 0) {
                                int i5 = 18 / 0;
                            }
                        }
                    });
            int i3 = opCounter;
            int i4 = i3 ^ 0x69;
            int i5 = (i3 & 0x69 | i4) << 1;
            int i6 = -i4;
            stateCounter = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128;
        }
        int i3 = stateCounter;
        int i4 = i3 & 0x1f;
        int i5 = ((i3 ^ 0x1f | i4) << 1) - ((i3 | 0x1f) & ~i4);
        opCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    @Gate(codes = {11, 8},
            flags = {u2b9.CARD_PIN_EXTERNAL,
                    u2b9.CARD_PIN_INTERNAL,
                    u2b9.WALLET_PIN_INTERNAL})
    public void onPinCvm(PinCvmRequest entry) {
        int i = stateCounter;
        int i1 = i & 0x7d;
        int i2 = -(-(i | 0x7d));
        opCounter = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        // Passes false, so the request always takes the PIN path in performCvm.
        performCvm(entry, false);
        opCounter = (stateCounter + 91) % 128;
    }

    @Gate(codes = {11, 8},
            flags = {u2b9.CARD_PIN_EXTERNAL,
                    u2b9.CARD_PIN_INTERNAL,
                    u2b9.WALLET_PIN_INTERNAL})
    public void onFingerprintCvm(FingerprintCvmRequest entry) {
        int i = opCounter;
        int i1 = (i & ~0x7d | ~i & 0x7d) + ((i & 0x7d) << 1);
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {
            // Both parity branches make the same call; passing true lets a fingerprint request use
            // its biometric data, falling back to the PIN path only when the entry is not a
            // FingerprintCvmRequest.
            performCvm(entry, true);
        } else {
            performCvm(entry, true);
        }
    }

    @Gate(codes = {9, 10, 7, 12},
            flags = {u2b9.CARD_PIN_EXTERNAL,
                    u2b9.CARD_PIN_INTERNAL,
                    u2b9.WALLET_PIN_INTERNAL})
    public ActiveCvms getActiveCvms(final PaymentError error) {
        // Records a fixed failure on the PaymentError, with the request's DC id in a double-brace
        // HashMap, an anonymous subclass that keeps a reference to error.
        error.setError(f_2.ﹶ, new HashMap<ConfigFields, Object>() {
            {
                put(ConfigFields.DC_ID, error.getDcId());
            }
        });
        // The returned ActiveCvms is new and has no CVMs added, so callers get an empty set
        // whatever the request held.
        ActiveCvms activeCvms = new ActiveCvms();
        int i = stateCounter;
        opCounter = (((i | 0x15) << 1) - (i ^ 0x15)) % 128;
        return activeCvms;
    }

    @Gate(codes = 8)
    public void onCvmChanged(CvmVerifier8 entry) {
        // The parity of the updated counter decides the path: an even value runs the switch, and a
        // HandlerException from the calls inside the try goes to the rejected block, which posts
        // the same failure event as an unapproved change.
        int i = opCounter + 23;
        stateCounter = i % 128;
        int i1 = i % 2;
        rejected:
        {
            notApproved:
            {
                approved:
                {
                    try {
                        if (i1 == 0) {
                            switch (entry.getCvmType()) {
                                case FINGERPRINT:
                                    // Only a FINGERPRINT change with an approved alternative CVM
                                    // resets the fingerprint and biometric stores, updates the
                                    // card state and posts a success event, in that order; it then
                                    // returns without posting a failure.
                                    if (ServiceLocator.getWalletConfig().getAlternativeCvmInfo().isAlternativeCvmApproved()) {
                                        ServiceLocator.getFingerprintStore().reset();
                                        ServiceLocator.getBiometricStore().reset();
                                        ServiceLocator.getCardStateManager().update(uff9e.Ꭵ, uff9e.ˆ);
                                        EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ˮ));
                                        break approved;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Any other CVM type, or a fingerprint change without approval, leaves
                            // this block and ends with the failure event posted at the end of the
                            // method.
                            break notApproved;
                        }
                        entry.getCvmType().ordinal();
                    } catch (HandlerException e) {
                        break rejected;
                    }
                    throw null;
                }
                opCounter = (stateCounter + 3) % 128;
                return;
            }
            int i2 = stateCounter;
            opCounter = (((i2 | 0x29) << 1) - (i2 ^ 0x29)) % 128;
        }
        // Common end for an unapproved change and a HandlerException: posts an ErrorEvent2 that
        // carries a failure.
        EventBus.getOrCreateInstance().post(new ErrorEvent2(uff9e.ˮ, f_2.ﹶ));
        int i2 = stateCounter;
        int i3 = i2 ^ 0x4d;
        opCounter = (((i2 & 0x4d | i3) << 1) - i3) % 128;
    }

    @Gate(codes = 8,
            flags = {u2b9.CARD_PIN_EXTERNAL,
                    u2b9.CARD_PIN_INTERNAL,
                    u2b9.WALLET_PIN_INTERNAL})
    public ActiveCvms buildActiveCvms(final PaymentError entry) {
        // MOBILE_PIN is added to every result, and FINGERPRINT is added after it only when the DC
        // id is eligible and at least one of the two store checks passes.
        ArrayList<CvmType> activeCvms = new ArrayList<>();
        ActiveCvms cvms = new ActiveCvms();
        activeCvms.add(CvmType.MOBILE_PIN);
        if (ServiceLocator.getEligibilityChecker().isAllowed(entry.getDcId())) {
            int i = stateCounter;
            opCounter = ((i ^ 0x6b) + ((i & 0x6b) << 1)) % 128;
            // Both store checks run before either result is tested, so each store always receives
            // cvms when the DC id is eligible; FINGERPRINT is added if either returns true, for
            // example pin false and fingerprint true.
            boolean isPinApproved = ServiceLocator.getFingerprintStore().checkPin(cvms);
            boolean isFingerprintApproved = ServiceLocator.getBiometricStore().checkFingerprint(cvms);
            if (!isPinApproved) {
                int i1 = opCounter;
                int i2 = i1 & 0x53;
                int i3 = ((i1 ^ 0x53 | i2) << 1) - ~-((i1 | 0x53) & ~i2) - 1;
                stateCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    int i4 = 83 / 0;
                    if (isFingerprintApproved) {
                        activeCvms.add(CvmType.FINGERPRINT);
                        stateCounter = (opCounter + 119) % 128;
                    }
                } else if (isFingerprintApproved) {
                    activeCvms.add(CvmType.FINGERPRINT);
                    stateCounter = (opCounter + 119) % 128;
                }
            } else {
                activeCvms.add(CvmType.FINGERPRINT);
                stateCounter = (opCounter + 119) % 128;
            }
        }
        final StringBuilder cvmNames = new StringBuilder("");
        // Because MOBILE_PIN is always added above, the list holds at least one entry when it
        // reaches this test.
        if (activeCvms.isEmpty()) {
            cvmNames.append(CvmType.NONE);
            int i = opCounter;
            stateCounter = ops.ModArith.addMod(i ^ 0x74, (i & 0x74) << 1, -1, 128);
        } else {
            stateCounter = (opCounter + 89) % 128;
            Iterator<CvmType> iterator = activeCvms.iterator();
            int i = opCounter;
            int i1 = i & 0x79;
            int i2 = (i | 0x79) & ~i1;
            int i3 = -(-(i1 << 1));
            stateCounter = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
            // Builds the name list by appending each CVM's toString followed by a separator, so
            // the text also ends with a separator; for example, two CVMs give name, separator,
            // name, separator.
            while (iterator.hasNext()) {
                int i4 = stateCounter;
                int i5 = i4 & ~0x5b | ~i4 & 0x5b;
                int i6 = -(-((i4 & 0x5b) << 1));
                int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                opCounter = i7 % 128;
                String separator;
                if (i7 % 2 == 0) {
                    cvmNames.append(iterator.next().toString());
                    separator = decodeString(0, new int[]{1285773756, 138491881});
                } else {
                    cvmNames.append(iterator.next().toString());
                    // Two ints decode to four chars, and the given length keeps at most one of
                    // them as the separator.
                    separator = decodeString(1, new int[]{1285773756, 138491881});
                }
                cvmNames.append(separator.intern());
                int i8 = stateCounter;
                opCounter = (-2 - ~((i8 ^ 0x70) + ((i8 & 0x70) << 1))) % 128;
            }
            opCounter = (stateCounter + 101) % 128;
        }

        entry.setParams(new HashMap<ConfigFields, Object>() {
            {
                // The map stores the StringBuilder itself rather than a String built from it.
                put(ConfigFields.CVM_NAMES, cvmNames);
                put(ConfigFields.DC_ID, entry.getDcId());
            }
        });
        // The list is added to the returned ActiveCvms only after the parameters are set on the
        // entry.
        cvms.addActiveCvms(activeCvms);
        int i = stateCounter;
        int i1 = i & 7;
        int i2 = (i | 7) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 & i3) + (i2 | i3);
        opCounter = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return cvms;
    }

    @Gate(codes = {11, 8},
            flags = {u2b9.CARD_PIN_EXTERNAL,
                    u2b9.CARD_PIN_INTERNAL,
                    u2b9.WALLET_PIN_INTERNAL})
    public void processCardStatus(CvmRule2 entry) {
        // Applies the same card-status gate as performCvm, but a rejection here only posts an
        // error and sends an ENCRYPT tracking event; no listener is bound and finishCvm is not
        // called.
        final String identifier = entry.getIdentifier();
        final CvmType cvmType = entry.getCvmType();
        // Reject while any card of the account is personalized or locked.
        Iterator iterator = EventBus.getOrCreateInstance()
                .query(new Account3(identifier))
                .collectAs(List.class, new List[]{new ArrayList()})
                .iterator();
        int i = opCounter;
        int i1 = i & 0x29;
        stateCounter = ops.ModArith.subtractMod(i1, ~-(-(i ^ 0x29 | i1)), 1, 128);
        // As in performCvm, the loop stops at the first rejecting card, and an empty card list
        // goes straight to finishing the CVM.
        while (iterator.hasNext()) {
            int i2 = stateCounter;
            opCounter = ((i2 & 0x2f) + (i2 | 0x2f)) % 128;
            CardInfo info = (CardInfo) iterator.next();
            statusCheck:
            {
                if (!info.getCardStatus().equals(CardStatus.PERSONALIZED)) {
                    int i3 = opCounter;
                    int i4 = -2 - ~((i3 ^ 0x3a) + ((i3 & 0x3a) << 1));
                    stateCounter = i4 % 128;
                    if (i4 % 2 != 0) {
                        boolean withoutCvm = info.getCardStatus().equals(CardStatus.PERSONALIZED_WITHOUT_CVM);
                        int i5 = 76 / 0;
                        if (withoutCvm) {
                            break statusCheck;
                        }
                    } else if (info.getCardStatus().equals(CardStatus.PERSONALIZED_WITHOUT_CVM)) {
                        break statusCheck;
                    }
                    int i5 = stateCounter;
                    opCounter = (((i5 ^ 5 | i5 & 5) << 1) - (~i5 & 5 | i5 & ~5)) % 128;
                    if (!info.getCardStatus().equals(CardStatus.PERSONALIZED_RESETTING_PIN)) {
                        int i6 = stateCounter + 83;
                        opCounter = i6 % 128;
                        if (i6 % 2 == 0) {
                            info.getCardStatus().equals(CardStatus.PERSONALIZED_WITH_RESETTING_CVM);
                            throw null;
                        }
                        if (!info.getCardStatus().equals(CardStatus.PERSONALIZED_WITH_RESETTING_CVM)) {
                            // Checked only for a card in none of the four personalized states; a
                            // locked card posts the error with tracking that names the card id and
                            // CVM type, then returns.
                            if (ServiceLocator.getCardLockManager().isBlocked(info.getDcId())) {
                                uff9e card;
                                EventBus.getOrCreateInstance().post(new ErrorEvent2(card = uff9e.ᵕ, f_2.ﹶ));
                                TrackingEvent.create(EventName.CVM_CHECK, EventCategory.ENCRYPT)
                                        .withCardId(entry.getCardId())
                                        .withFailure(f_2.ﹶ)
                                        .withCard(card)
                                        .put(ConfigFields.CVM_TYPE, cvmType.name())
                                        .send();
                                int i7 = opCounter;
                                int i8 = i7 & ~0x5d | ~i7 & 0x5d;
                                int i9 = -(-((i7 & 0x5d) << 1));
                                stateCounter = ((i8 & i9) + (i9 | i8)) % 128;
                                return;
                            }
                            int i7 = stateCounter;
                            int i8 = i7 & 0x29;
                            int i9 = (i7 ^ 0x29 | i8) << 1;
                            int i10 = -((i7 | 0x29) & ~i8);
                            opCounter = (((i9 | i10) << 1) - (i10 ^ i9)) % 128;
                            // This card passed both checks, so the loop moves on to the next one.
                            continue;
                        }
                    }
                }
            }
            uff9e card;
            // Shared rejection for any of the four personalized states, with the same error and
            // tracking as a locked card.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(card = uff9e.ᵕ, f_2.ﹶ));
            TrackingEvent.create(EventName.CVM_CHECK, EventCategory.ENCRYPT)
                    .withCardId(entry.getCardId())
                    .withFailure(f_2.ﹶ)
                    .withCard(card)
                    .put(ConfigFields.CVM_TYPE, cvmType.name())
                    .send();
            int i3 = opCounter;
            int i4 = (i3 ^ 0x43) + ((i3 & 0x43) << 1);
            stateCounter = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 7 / 0;
            }
            return;
        }
        // Reached only when no card was rejected; the CVM type name is stored on the entry before
        // the finishing task is created.
        entry.put(new HashMap<ConfigFields, Object>() {
            {
                put(ConfigFields.CVM_TYPE, cvmType.name());
            }
        });
        // The task calls super.execute before finishCvm, in each branch, so the manager finishes
        // the CVM for the captured type and identifier only after the base task's own work.
        new WrappedRequest(new RequestTask(uff9e.ˊ) {
            private static int taskCounter;
            private static int taskState = 1;

            @Override
            public void execute() throws RemoteException {
                int i11 = taskState;
                int i12 = i11 & ~0xd | ~i11 & 0xd;
                int i13 = (i11 & 0xd) << 1;
                int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                taskCounter = i14 % 128;
                if (i14 % 2 != 0) {
                    super.execute();
                    ServiceLocator.getCvmManager().finishCvm(cvmType, identifier);
                    int i15 = 89 / 0;
                } else {
                    super.execute();
                    ServiceLocator.getCvmManager().finishCvm(cvmType, identifier);
                }
                int i15 = taskState;
                int i16 = i15 & 0xd;
                int i17 = i15 ^ 0xd | i16;
                int i18 = (i16 ^ i17) + ((i17 & i16) << 1);
                taskCounter = i18 % 128;
                if (i18 % 2 != 0) {
                    int i19 = 41 / 0;
                }
            }
        }).execute(new Void[0]);
        int i2 = stateCounter;
        int i3 = i2 & 0x33;
        int i4 = i2 ^ 0x33 | i3;
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        opCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }
}
