/*
 * Keeps one shared instance that reprioritises a card record's applications for a chosen scheme,
 * sends a request built from stored card details, and reports the type of the locked application.
 * refreshCards, sendRequest and resolveLabel read through ServiceLocator stores and report
 * outcomes as ErrorEvent2 dispatches on the EventBus or through the caller's listener. Every
 * method also steps the static counters checkSeed and checkCounter, whose parity at fixed points
 * decides whether a call returns or throws, so the order of earlier calls changes later outcomes.
 */
package app.payment3;

import java.util.Iterator;
import java.util.List;

import arith.ModArith;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;
import app.payment2.CardScheme;

public class SessionManager2 {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static SessionManager2 instance;
    // Counters for the opaque branch guards; their parity selects the live paths.
    private static int checkCounter;
    private static int checkSeed = 1;

    public static SessionManager2 getInstance() {
        int a;
        int b;
        int c;
        int d;
        a = checkSeed;
        b = a & 0x63;
        c = a ^ 0x63 | b;
        // With b = a & 0x63 and c = a | 0x63, the sum reduces to checkSeed + 99; from the starting
        // checkSeed of 1 this gives 100, which is even and lets the call through, while an odd sum
        // throws a NullPointerException.
        d = (b & c) + (c | b);
        checkCounter = d % 128;
        if (d % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new SessionManager2();
            a = checkSeed;
            b = a & 0x71;
            c = (a | 0x71) & ~b;
            d = -(-(b << 1));
            // ((c | d) << 1) - (c ^ d) equals c + d, here (a ^ 0x71) + 2(a & 0x71), which is
            // checkSeed + 113.
            checkCounter = (((c | d) << 1) - (c ^ d)) % 128;
        }
        SessionManager2 sessionManager2 = instance;
        a = checkCounter;
        // b is checkCounter + 15; an even value divides by zero, so the call ends in
        // ArithmeticException instead of returning the instance.
        b = ((a | 0xf) << 1) - (a ^ 0xf);
        checkSeed = b % 128;
        if (b % 2 == 0) {
            int trap = 10 / 0;
        }
        return sessionManager2;
    }

    /**
     * With CardScheme.NONE every application is unlocked and PURE ones get priority 1; with any
     * other scheme only applications of that type get priority 1 and are locked. The list is then
     * saved, the wallet store refresh is started and an ErrorEvent2 without a Failure is
     * dispatched, while a null or empty list or a CardException2 dispatches COBRANDING_UNAVAILABLE
     * instead.
     */
    public void refreshCards(String str, CardScheme cardScheme) {
        int a;
        int b;
        int c;
        int d;
        int e;
        a = checkSeed;
        int step = ((a | 0x31) << 1) - (a ^ 0x31);
        checkCounter = step % 128;
        try {
            // break noApplications jumps to the COBRANDING_UNAVAILABLE dispatch below; break done
            // skips it and goes straight to the closing guard.
            done: {
                noApplications: {
                    CardProfile4 profile = ServiceLocator.getCardStore().readRecord(str);
                    if (profile.getApplications() == null) {
                        break noApplications;
                    }
                    // step is checkSeed + 49, so the match flag starts at 1 when that sum is odd
                    // and at 0 when it is even, before the list is searched.
                    int matched = step % 2 != 0 ? 1 : 0;
                    a = checkCounter + 41;
                    checkSeed = a % 128;
                    if (a % 2 == 0) {
                        profile.getApplications().isEmpty();
                        throw null;
                    }
                    if (profile.getApplications().isEmpty()) {
                        break noApplications;
                    }
                    // For a concrete scheme the applications are searched for that card type
                    // before any is changed; when the flag ends at 0, SCHEME_UNAVAILABLE is
                    // dispatched and the method returns without saving.
                    if (!cardScheme.equals(CardScheme.NONE)) {
                        a = checkCounter;
                        b = a & 0x21;
                        c = -(-(a ^ 0x21 | b));
                        d = (b ^ c) + ((c & b) << 1);
                        checkSeed = d % 128;
                        if (d % 2 == 0) {
                            profile.getApplications().iterator();
                            throw null;
                        }
                        Iterator<CardInfo2> iterator = profile.getApplications().iterator();
                        a = checkCounter;
                        b = a & ~0x39 | ~a & 0x39;
                        c = -(-((a & 0x39) << 1));
                        checkSeed = ((b ^ c) + ((c & b) << 1)) % 128;
                        while (iterator.hasNext()) {
                            a = checkSeed;
                            b = a ^ 0x5d;
                            checkCounter = ModArith.subtractMod((a & 0x5d | b) << 1, ~-b, 1, 128);
                            if (!iterator.next().getCardType().equals(cardScheme)) {
                                a = checkCounter;
                                b = a ^ 0x7b;
                                c = (a & 0x7b) << 1;
                                checkSeed = (((b | c) << 1) - (c ^ b)) % 128;
                                continue;
                            }
                            a = checkSeed;
                            b = a ^ 0x51;
                            c = (a & 0x51 | b) << 1;
                            d = -b;
                            // e reduces to checkSeed + 81; an even sum sets the flag to 1 and an
                            // odd one to 0, and the search stops at the first application of the
                            // scheme.
                            e = (c ^ d) + ((c & d) << 1);
                            checkCounter = e % 128;
                            matched = e % 2 != 0 ? 0 : 1;
                            a = checkCounter;
                            b = a ^ 0x67;
                            checkSeed = ModArith.subtractMod((a & 0x67 | b) << 1, ~-b, 1, 128);
                            break;
                        }
                        if (matched == 0) {
                            EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.DEFAULT_MODEL, Failure.SCHEME_UNAVAILABLE));
                            a = checkCounter;
                            b = a & 0x23;
                            c = (a ^ 0x23 | b) << 1;
                            d = -((a | 0x23) & ~b);
                            e = ((c | d) << 1) - (d ^ c);
                            checkSeed = e % 128;
                            if (e % 2 == 0) {
                                throw null;
                            }
                            return;
                        }
                    }
                    // The active card is read by the id stored as the secure store's secret
                    // string; if either read throws RecordException or DetailedException it stays
                    // null and is passed as null to ValueUtils.containsNull below.
                    CardInfo2 activeCard = null;
                    try {
                        String cardId = ServiceLocator.getSecureStore().getSecretString();
                        activeCard = ServiceLocator.getCardStore().readCard(cardId);
                        a = checkSeed;
                        checkCounter = (((a | 0x6d) << 1) - (a ^ 0x6d)) % 128;
                    } catch (RecordException | DetailedException ignored) {
                        // the active card stays null
                    }
                    Iterator<CardInfo2> iterator = profile.getApplications().iterator();
                    checkSeed = (checkCounter + 29) % 128;
                    // Each application is visited once; only when the iterator is exhausted is the
                    // whole list saved back, the refresh started and the event dispatched.
                    while (true) {
                        if (!iterator.hasNext()) {
                            ServiceLocator.getCardStore().saveCards(profile.getApplications());
                            ServiceLocator.getWalletCardManager().refreshStoreAsync();
                            EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.DEFAULT_MODEL));
                            a = checkSeed;
                            b = a & 0x65;
                            c = a ^ 0x65 | b;
                            checkCounter = ((b & c) + (c | b)) % 128;
                            break done;
                        }
                        a = checkCounter;
                        checkSeed = ((a ^ 0x33) + ((a & 0x33) << 1)) % 128;
                        CardInfo2 cardProfile2 = iterator.next();
                        // NONE clears every lock and ranks by type alone: a PURE application gets
                        // priority 1, any other type 0.
                        if (cardScheme.equals(CardScheme.NONE)) {
                            a = checkSeed;
                            b = a ^ 3;
                            c = (a & 3 | b) << 1;
                            d = -b;
                            checkCounter = (((c | d) << 1) - (c ^ d)) % 128;
                            cardProfile2.setLocked(false);
                            if (cardProfile2.getCardType().equals(CardScheme.PURE)) {
                                a = checkSeed;
                                b = a & 9;
                                checkCounter = ModArith.subtractMod((a | 9) & ~b, ~-(-(b << 1)), 1, 128);
                                cardProfile2.setPriority(1);
                                checkSeed = (checkCounter + 49) % 128;
                            } else {
                                cardProfile2.setPriority(0);
                                a = checkSeed;
                                b = a & 0x31;
                                c = a | 0x31;
                                checkCounter = ((b & c) + (c | b)) % 128;
                            }
                        } else {
                            // The lock follows the match, so after the loop exactly the
                            // applications of the given type are locked with priority 1.
                            boolean equals = cardProfile2.getCardType().equals(cardScheme);
                            int priority;
                            if (equals) {
                                a = checkCounter;
                                b = a & 0x31;
                                c = a | 0x31;
                                checkSeed = ((b & c) + (c | b)) % 128;
                                priority = 1;
                            } else {
                                a = checkSeed;
                                b = a ^ 0x43;
                                c = -(-((a & 0x43) << 1));
                                checkCounter = ((b & c) + (c | b)) % 128;
                                priority = 0;
                            }
                            cardProfile2.setPriority(priority);
                            cardProfile2.setLocked(equals);
                            // The description check runs only when ValueUtils.containsNull is
                            // false for the active card and this application matches the scheme;
                            // it compares the record's name with the active card's description.
                            if (!ValueUtils.containsNull(activeCard)) {
                                a = checkSeed;
                                checkCounter = ModArith.addMod(a & 0x66, a | 0x66, 1, 128);
                                if (equals) {
                                    b = a & 0x43;
                                    checkCounter = (b + (a ^ 0x43 | b)) % 128;
                                    if (profile.getName().equals(activeCard.getDescription())) {
                                        a = checkSeed;
                                        checkCounter = (((a | 0x2f) << 1) - (a ^ 0x2f)) % 128;
                                        SecureStore.hasAnyKeys().containsValue(cardProfile2.getName());
                                        checkCounter = (checkSeed + 25) % 128;
                                    }
                                }
                            }
                        }
                        a = checkSeed;
                        checkCounter = (((a | 0x63) << 1) - (a ^ 0x63)) % 128;
                    }
                }
                // Reached by break noApplications when the application list is null or empty.
                EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.DEFAULT_MODEL, Failure.COBRANDING_UNAVAILABLE));
                a = checkSeed;
                b = a & 0x43;
                c = a | 0x43;
                checkCounter = ((b ^ c) + ((c & b) << 1)) % 128;
                return;
            }
        } catch (CardException2 ex) {
            // A CardException2 from loading the list reports the same failure as an
            // empty list.
            EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.DEFAULT_MODEL, Failure.COBRANDING_UNAVAILABLE));
        }
        // b is checkCounter + 125; an even value throws a NullPointerException after the cards
        // have already been saved and the event dispatched.
        a = checkCounter;
        b = ((a | 0x7d) << 1) - (a ^ 0x7d);
        checkSeed = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
    }

    /**
     * Builds a JSON request from the card's label and reference, the secure store's secret string
     * and str, then hands them all to a new request task. A RecordException reaches the listener
     * as MISSING_DB_ELEMENT and a JSONException as JSON_EXPECTED, each with str.
     */
    public void sendRequest(String str, CardDetails cardDetails, ResponseListener2 responseListener2) {
        int a;
        int b;
        int c;
        try {
            String secretString = ServiceLocator.getSecureStore().getSecretString();
            JSONObject request = new MpaRecord(cardDetails.getLabel(), cardDetails.getReference(), secretString, str).newJsonObject();
            RequestService.RequestTask.newLabels().newTask().run(secretString, str, cardDetails, responseListener2, request);
            a = checkSeed;
            // b + c reduces to checkSeed + 13, which becomes the next checkCounter.
            b = (a ^ 0xd | a & 0xd) << 1;
            c = -(~a & 0xd | a & ~0xd);
            checkCounter = (((b | c) << 1) - (c ^ b)) % 128;
        } catch (RecordException e) {
            responseListener2.onApplicationData(Failure.MISSING_DB_ELEMENT, str);
        } catch (JSONException e) {
            responseListener2.onApplicationData(Failure.JSON_EXPECTED, str);
        }
        a = checkCounter;
        // b is checkCounter + 77; an even value divides by zero, so the call can end in
        // ArithmeticException even after the listener was told of a failure.
        b = (a ^ 0x4d) + ((a & 0x4d) << 1);
        checkSeed = b % 128;
        if (b % 2 == 0) {
            int trap = 88 / 0;
        }
    }

    /**
     * Returns the card-type value of the first locked application in the record for cardId,
     * CardScheme.NONE's value when none is locked, and "" when the list is null or empty or the
     * read throws CardException2.
     */
    public String resolveLabel(String cardId) {
        int a;
        int b;
        int c;
        int d;
        a = checkCounter;
        b = (a | 0x31) << 1;
        c = -(~a & 0x31 | a & ~0x31);
        checkSeed = ((b ^ c) + ((c & b) << 1)) % 128;
        try {
            CardProfile4 profile = ServiceLocator.getCardStore().readRecord(cardId);
            List<CardInfo2> applications = profile.getApplications();
            if (applications != null) {
                a = checkCounter;
                b = a & ~0x15 | ~a & 0x15;
                c = (a & 0x15) << 1;
                checkSeed = ((b ^ c) + ((c & b) << 1)) % 128;
                if (!profile.getApplications().isEmpty()) {
                    // -2 - ~x equals x - 1, so a is checkSeed + 43; an odd value throws before the
                    // list is iterated.
                    a = -2 - ~(checkSeed + 44);
                    checkCounter = a % 128;
                    if (a % 2 != 0) {
                        profile.getApplications().iterator();
                        throw null;
                    }
                    Iterator<CardInfo2> iterator = profile.getApplications().iterator();
                    a = checkCounter;
                    checkSeed = ModArith.subtractMod(a & 9, ~(a | 9), 1, 128);
                    while (true) {
                        if (!iterator.hasNext()) {
                            String label = CardScheme.NONE.getValue();
                            checkSeed = (checkCounter + 115) % 128;
                            return label;
                        }
                        a = checkSeed;
                        b = (a ^ 0xd | a & 0xd) << 1;
                        c = -(~a & 0xd | a & ~0xd);
                        // d reduces to checkSeed + 13; an odd value throws at that step of the
                        // iteration.
                        d = (b ^ c) + ((c & b) << 1);
                        checkCounter = d % 128;
                        if (d % 2 != 0) {
                            iterator.next().isLocked();
                            throw null;
                        }
                        CardInfo2 cardProfile2 = iterator.next();
                        // Only the first locked application counts; any later locked ones are
                        // never read.
                        if (cardProfile2.isLocked()) {
                            String label = cardProfile2.getCardType().getValue();
                            a = checkSeed;
                            b = (a ^ 3) + ((a & 3) << 1);
                            checkCounter = b % 128;
                            if (b % 2 != 0) {
                                throw null;
                            }
                            return label;
                        }
                        a = checkSeed;
                        checkCounter = ModArith.addMod(a ^ 0x38, (a & 0x38) << 1, 1, 128);
                    }
                }
            }
            a = checkCounter;
            checkSeed = ModArith.addMod(a ^ 0x32, (a & 0x32) << 1, 1, 128);
        } catch (CardException2 ex) {
            // a failed lookup yields the empty label
        }
        // Both the null-or-empty path and a CardException2 end here; this guard only updates
        // checkSeed and cannot throw.
        a = checkCounter;
        b = (a ^ 0x37 | a & 0x37) << 1;
        c = -(~a & 0x37 | a & ~0x37);
        checkSeed = ((b & c) + (c | b)) % 128;
        return "";
    }
}
