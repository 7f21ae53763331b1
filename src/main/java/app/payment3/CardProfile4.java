/*
 * Models a card as a name, a list of CardInfo2 applications and a CardStatus, with accessors that
 * read or replace each and helpers that look up, check or merge applications. The three-argument
 * constructor derives the status through pickStatus, which may call allApplicationsValid, so the
 * applications must be assigned first. Every method also rewrites at least one of the static
 * flowState and flowIndex counters with bit arithmetic reduced modulo 128. These counters are
 * shared by all instances, so the value a call sees depends on earlier calls on any card, and
 * several paths branch on the parity of the result.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class CardProfile4 implements Serializable {

    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;
    /**
     * Starts at FLAG_ON (1) while flowIndex starts at 0; both are static, so one pair of counters
     * serves every CardProfile4.
     */
    private static int flowState = FLAG_ON;
    private static int flowIndex;
    private String name;
    /**
     * Order matters: several methods read positions 0 and 1 directly and throw
     * IndexOutOfBoundsException when the list is shorter.
     */
    private List<CardInfo2> applications;
    private CardStatus status;

    /**
     * Status starts as VOID; the list reference is stored as given, so later changes the caller
     * makes to that list show through here.
     */
    public CardProfile4(String name, List<CardInfo2> applications) {
        this.name = name;
        this.applications = applications;
        status = CardStatus.VOID;
    }

    /**
     * The list must be assigned before pickStatus runs, because an INITIALIZED status makes it
     * walk the applications.
     */
    public CardProfile4(String name, List<CardInfo2> applications, List<CardStatus> statuses) {
        this.name = name;
        this.applications = applications;
        this.status = pickStatus(statuses);
    }

    /**
     * Derives the stored status from statuses, whose first entry is the candidate; an empty list
     * throws IndexOutOfBoundsException at get(0). The candidate is kept only if it equals the
     * entry chosen below and, when it is INITIALIZED, allApplicationsValid() returns true;
     * otherwise STOPPED is returned.
     */
    private CardStatus pickStatus(List<CardStatus> statuses) {
        int state = flowState;
        int low = state & 1;
        flowIndex = Arith.BitOps.diffMod(low, ~-(-(state ^ 1 | low)), 1, 128);
        CardStatus primaryStatus = statuses.get(0);
        CardStatus effectiveStatus;

        // With two or more entries the chosen entry is index 0 or 1 by parity; with one entry it
        // is STOPPED, so [INITIALIZED] fails the comparison below and yields STOPPED.
        if (statuses.size() > 1) {
            int index = flowIndex;
            int common = index & 0x27;
            // (index & 0x27) + (index | 0x27) equals index + 39, so flowIndex 1 gives 40, an even
            // sum that picks statuses.get(0), while flowIndex 2 gives 41 and picks get(1).
            int sum = common + (index ^ 0x27 | common);
            flowState = sum % 128;
            effectiveStatus = sum % 2 == 0
                    ? statuses.get(0)
                    : statuses.get(1);
            index = flowIndex;
            flowState = (((index | 5) << 1) - (index ^ 5)) % 128;
        } else {
            effectiveStatus = CardStatus.STOPPED;
            int index = flowIndex;
            int diff = index ^ 0x73;
            flowState = (((index & 0x73 | diff) << 1) - diff) % 128;
        }

        // Enum constants are singletons, so an identity comparison is enough here.
        if (primaryStatus == effectiveStatus) {
            state = flowState;
            int common = state & 0x2d;
            int doubled = (state ^ 0x2d | common) << 1;
            int negated = -((state | 0x2d) & ~common);
            flowIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            // An initialized card is only kept when every application passes the check
            boolean usable = true;
            if (primaryStatus.equals(CardStatus.INITIALIZED)) {
                state = flowState;
                common = state & 0x23;
                doubled = (state ^ 0x23 | common) << 1;
                negated = -((state | 0x23) & ~common);
                flowIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                usable = allApplicationsValid();
            }
            if (usable) {
                int index = flowIndex;
                common = index & 0x79;
                int sum = ((index | 0x79) & ~common) - ~-(-(common << 1)) - 1;
                flowState = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return primaryStatus;
            }
        }

        // Reached when the chosen entry differs from the candidate or the application check
        // returns false.
        CardStatus stopped = CardStatus.STOPPED;
        int index = flowIndex;
        int diff = index ^ 0x43;
        int carry = (index & 0x43) << 1;
        int sum = (diff ^ carry) + ((carry & diff) << 1);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 66 / 0;
        }
        return stopped;
    }

    /**
     * Returns the stored list itself, so callers can change this card's applications through it.
     */
    public List<CardInfo2> getApplications() {
        int index = flowIndex;
        // (index & 0x5f) + (index | 0x5f) equals index + 95 before the modulo.
        int sum = (index & 0x5f) + (index | 0x5f);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return applications;
    }

    /**
     * Returns the application at position 0; an empty list throws IndexOutOfBoundsException.
     */
    public CardInfo2 getFirstApplication() {
        int state = flowState;
        flowIndex = ((state & 0x25) + (state | 0x25)) % 128;
        CardInfo2 first = applications.get(0);
        state = flowState;
        int common = state & 0x35;
        int rest = (state | 0x35) & ~common;
        int carry = -(-(common << 1));
        int sum = (rest & carry) + (rest | carry);
        flowIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return first;
    }

    /**
     * Walks applications in list order and returns null when the list is empty or every name
     * equals label. Names are compared with equals, so a null application name throws
     * NullPointerException, while a null label matches nothing and the first application is
     * returned.
     */
    public CardInfo2 findApplication(String label) throws CardException2 {
        int state = flowState;
        int common = state & 0x77;
        int sum = common - ~(state ^ 0x77 | common) - 1;
        flowIndex = sum % 128;
        Iterator<CardInfo2> iterator;
        if (sum % 2 != 0) {
            iterator = applications.iterator();
            int trap = 15 / 0;
        } else {
            iterator = applications.iterator();
        }
        int index = flowIndex;
        common = index & 0x15;
        int doubled = (index ^ 0x15 | common) << 1;
        int negated = -((index | 0x15) & ~common);
        flowState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        while (iterator.hasNext()) {
            state = flowState;
            common = state & 0x5d;
            sum = ((state ^ 0x5d | common) << 1) - ((state | 0x5d) & ~common);
            flowIndex = sum % 128;
            int parity = sum % 2;
            CardInfo2 app = iterator.next();
            boolean matches;
            if (parity != 0) {
                matches = app.getName().equals(label);
                int trap = 81 / 0;
            } else {
                matches = app.getName().equals(label);
            }
            // The first application whose name differs from the label is returned
            if (!matches) {
                state = flowState;
                int diff = state ^ 0x4d;
                int carry = -(-((state & 0x4d) << 1));
                int total = ((diff | carry) << 1) - (carry ^ diff);
                flowIndex = total % 128;
                if (total % 2 != 0) {
                    throw null;
                }
                return app;
            }
            flowState = (flowIndex + 65) % 128;
        }
        state = flowState;
        flowIndex = ((state & 0x4b) + (state | 0x4b)) % 128;
        return null;
    }

    /**
     * Returns the stored name unchanged, null included.
     */
    public String getName() {
        int state = flowState;
        int index = (-2 - ~((state ^ 0x4e) + ((state & 0x4e) << 1))) % 128;
        flowIndex = index;
        String result = name;
        int common = index & 0x31;
        int merged = -(-(index ^ 0x31 | common));
        int sum = ((common | merged) << 1) - (merged ^ common);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 19 / 0;
        }
        return result;
    }

    /**
     * Replaces the status with no check, so null is accepted and later returned by getStatus.
     */
    public void setStatus(CardStatus status) {
        int index = flowIndex;
        int diff = index & ~0x63 | ~index & 0x63;
        int carry = (index & 0x63) << 1;
        int state = ((diff ^ carry) + ((carry & diff) << 1)) % 128;
        flowState = state;
        this.status = status;
        int sum = ((state ^ 0x51 | state & 0x51) << 1) - ~-(state & ~0x51 | ~state & 0x51) - 1;
        flowIndex = sum % 128;
        if (sum % 2 != 0) {
            int trap = 19 / 0;
        }
    }

    /**
     * Returns false at the first application whose isUnavailable() is false, and true only when
     * each one reports true; an empty list gives true without calling any application.
     */
    public boolean allApplicationsValid() {
        int index = flowIndex;
        int sum = (index & 0xb) + (index | 0xb);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            applications.iterator();
            throw null;
        }
        Iterator<CardInfo2> iterator = applications.iterator();
        while (iterator.hasNext()) {
            int next = flowIndex + 11;
            flowState = next % 128;
            boolean unavailable;
            if (next % 2 == 0) {
                unavailable = iterator.next().isUnavailable();
                int trap = 88 / 0;
            } else {
                unavailable = iterator.next().isUnavailable();
            }
            if (!unavailable) {
                int state = flowState + 81;
                flowIndex = state % 128;
                if (state % 2 != 0) {
                    throw null;
                }
                return false;
            }
            index = flowIndex;
            int common = index & 3;
            flowState = Arith.BitOps.diffMod((index ^ 3 | common) << 1, ~-((index | 3) & ~common), 1, 128);
        }
        index = flowIndex;
        int total = ((index | 0x49) << 1) - ~-(index ^ 0x49) - 1;
        flowState = total % 128;
        if (total % 2 == 0) {
            int trap = 5 / 0;
        }
        return true;
    }

    /**
     * Returns the image URL of the application at index 1 when flowIndex + 33 is even and at index
     * 0 otherwise, so the position read depends on the shared counter; flowIndex 1 gives 34 and
     * reads index 1, which needs at least two applications.
     */
    public String getSecondaryName() {
        int index = flowIndex;
        int sum = (index & 0x21) + (index | 0x21);
        flowState = sum % 128;
        return applications.get(sum % 2 == 0
                        ? 1
                        : 0).getImageUrl();
    }

    /**
     * Replaces the list reference as given; the counter updates below are computed from the value
     * flowState had on entry.
     */
    public void setApplications(List<CardInfo2> applications) {
        int state = flowState;
        int diff = state ^ 0x73;
        int sum = ((state & 0x73 | diff) << 1) - diff;
        flowIndex = sum % 128;
        int parity = sum % 2;
        this.applications = applications;
        if (parity != 0) {
            throw null;
        }
        int common = state & 0x49;
        int total = common - ~(state ^ 0x49 | common) - 1;
        flowIndex = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reports isSelected() of the first application; an empty list throws
     * IndexOutOfBoundsException.
     */
    public boolean isPrimaryEnabled() {
        int state = flowState;
        int common = state & 0x5f;
        int sum = ((state | 0x5f) & ~common) - ~-(-(common << 1)) - 1;
        flowIndex = sum % 128;
        return applications.get(0).isSelected();
    }

    /**
     * Stores name as given, null included.
     */
    public void setName(String name) {
        int state = flowState;
        int index = (((state | 0x4f) << 1) - (state ^ 0x4f)) % 128;
        flowIndex = index;
        this.name = name;
        int common = index & 0x71;
        int merged = index ^ 0x71 | common;
        flowState = ((common ^ merged) + ((common & merged) << 1)) % 128;
    }

    /**
     * Returns the status set by a constructor or by setStatus.
     */
    public CardStatus getStatus() {
        int index = flowIndex;
        int diff = index & ~0x4f | ~index & 0x4f;
        int carry = -(-((index & 0x4f) << 1));
        int sum = (diff & carry) + (carry | diff);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return status;
    }

    /**
     * Returns null when the list holds fewer than two applications; otherwise it merges the first
     * two through mergeWith, with the first as receiver, and ignores any further entries.
     */
    public CardInfo2 combineApplications() {
        int state = flowState;
        // (state ^ 0x6c) + ((state & 0x6c) << 1) equals state + 108, so the sum is state + 107
        // before the modulo; state 1 gives 108.
        int sum = (state ^ 0x6c) + ((state & 0x6c) << 1) - 1;
        int index = sum % 128;
        flowIndex = index;
        if (sum % 2 != 0) {
            List<CardInfo2> current = applications;
            int trap = 1 / 0;
            if (current == null) {
                state = flowState;
                int common = state & 0x3b;
                flowIndex = Arith.BitOps.diffMod((state | 0x3b) & ~common, ~(common << 1), 1, 128);
                return null;
            }
        } else if (applications == null) {
            state = flowState;
            int common = state & 0x3b;
            flowIndex = Arith.BitOps.diffMod((state | 0x3b) & ~common, ~(common << 1), 1, 128);
            return null;
        }
        int common = index & 0x77;
        int rest = (index | 0x77) & ~common;
        int carry = common << 1;
        flowState = (((rest | carry) << 1) - (rest ^ carry)) % 128;
        if (applications.size() > 1) {
            index = flowIndex;
            common = index & 0x4b;
            rest = (index | 0x4b) & ~common;
            carry = -(-(common << 1));
            flowState = ((rest & carry) + (rest | carry)) % 128;
            CardInfo2 combinedApp = applications.get(0).mergeWith(
                    applications.get(1));
            state = flowState;
            common = state & 0x51;
            rest = (state | 0x51) & ~common;
            carry = common << 1;
            int total = (rest ^ carry) + ((rest & carry) << 1);
            flowIndex = total % 128;
            if (total % 2 != 0) {
                throw null;
            }
            return combinedApp;
        }
        state = flowState;
        common = state & 0x3b;
        flowIndex = Arith.BitOps.diffMod((state | 0x3b) & ~common, ~(common << 1), 1, 128);
        return null;
    }

    /**
     * Returns getSerial() of the first application; an empty list throws
     * IndexOutOfBoundsException.
     */
    public String getFirstLabel() {
        int index = flowIndex;
        int common = index & 0x6d;
        int doubled = (index ^ 0x6d | common) << 1;
        int negated = -((index | 0x6d) & ~common);
        flowState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        String label = applications.get(0).getSerial();
        flowState = (flowIndex + 25) % 128;
        return label;
    }
}
