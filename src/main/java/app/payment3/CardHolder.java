/*
 * Wraps one CardDetails value so that two holders compare and hash by their cards. equals and
 * hashCode look up a method of Object by a name that decode produces, then invoke it on the card.
 * Any failure of the lookup or call is rethrown unchecked, unwrapped to its cause. A holder with
 * no card equals only another holder with no card.
 */
package app.payment3;

import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;

public class CardHolder extends ProfileRecord {
    /**
     * These four chars are the key that decode passes to TeaCipher.decryptPairs, in the order phf,
     * ch, ghost, condFive.
     */
    private static char ch = '\u5430';
    private static char condFive = '\u992d';
    private static char ghost = '\u248d';
    private static char phf = '\u811f';
    private CardDetails card;

    public CardHolder() {
    }

    public CardHolder(CardDetails card) {
        this.card = card;
    }

    private static String decode(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] out = new char[input.length];
        char[] pair = new char[2];
        // Input is consumed two chars at a time, so it must have an even length.
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            pair[1] = input[i + 1];
            TeaCipher.decryptPairs(pair, phf, ch, ghost, condFive);
            out[i] = pair[0];
            out[i + 1] = pair[1];
        }
        // the first decoded char holds the length of the text
        return new String(out, 1, out[0]);
    }

    /**
     * @param retrieved value to be tested
     * @return true if the holder has the same type and card detail as the original.
     */
    @Override
    public boolean equals(Object retrieved) {
        if (retrieved == this) {
            return true;
        }

        if (!(retrieved instanceof CardHolder)) {
            return false;
        }

        final CardHolder guest = (CardHolder) retrieved;

        // Asks the other holder whether it accepts this one, so a subclass that overrides
        // matchesType can refuse equality with a plain CardHolder.
        if ((guest.matchesType((this)))) {
            final CardDetails card = getCard();
            final CardDetails guestCard = guest.getCard();
            if (!(card == null)) {
                boolean same;
                try {
                    // Invokes a public one-argument method of Object, found by the decoded name,
                    // on this card with the other card; the result must be a Boolean.
                    same = (Boolean) Object.class
                            .getMethod(decode("").intern(), Object.class)
                            .invoke(card, new Object[]{guestCard});
                } catch (Throwable e) {
                    throw rethrow(e);
                }
                if (same) {
                    return true;
                } else {
                    return false;
                }
            }


            // This card is null here, so the holders match only when the other card is null too.
            if (guestCard == null) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines as 59 * 1 + card hash; for example, a card hash of 10 gives 69, and a missing
        // card gives 59 + 43 = 102.
        int prime = 59;
        int hashCodeValue = 1;
        final CardDetails card = getCard();
        if (card != null) {
            int cardHash;
            try {
                // Invokes a zero-argument method of Object, found by the decoded name, on the
                // card; its result must be an Integer.
                cardHash = (Integer) Object.class
                        .getMethod(decode("").intern(), (Class<?>[]) null)
                        .invoke(card, (Object[]) null);
            } catch (Throwable e) {
                throw rethrow(e);
            }
            hashCodeValue = (prime * hashCodeValue) +
                    cardHash;
        } else {
            // 43 stands for a missing card
            hashCodeValue = (prime * hashCodeValue) + 43;
        }
        return hashCodeValue;
    }

    public boolean matchesType(Object type) {
        return type instanceof CardHolder;
    }

    public CardDetails getCard() {
        return card;
    }

    // rethrows the cause of a failed reflective call, or the failure itself, unchecked
    private static RuntimeException rethrow(Throwable thrown) {
        // For an InvocationTargetException the cause is the exception thrown by the invoked method
        // itself, so callers see that exception rather than the wrapper.
        Throwable cause = thrown.getCause();
        return sneakyThrow(cause != null ? cause : thrown);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
