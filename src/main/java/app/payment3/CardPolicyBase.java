package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

/**
 * The rules of one card lifecycle state: which card statuses it admits, whether the card is
 * locked or enabled in it, the status and code it starts from, and how long it lasts. It is a
 * CardState whose subclasses give each of these themselves.
 */
public abstract class CardPolicyBase extends CardState {

    public abstract boolean isStatusAllowed(CardStatus status);

    public abstract boolean isLocked();

    public abstract boolean isEnabled();

    public abstract CardStatus getDefaultStatus();

    public abstract int getDefaultCode();

    /** How long the state lasts, in milliseconds; 0 for a state without a time limit. */
    public long getTimeout() {
        return 0L;
    }
}
