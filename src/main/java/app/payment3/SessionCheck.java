package app.payment3;

import com.cysafen.cbp.application.Failure;
import a.ValueUtils;

/**
 * Shared result instance bound to a {@link CardProfile}; its result is a fixed {@link Failure}.
 */
public final class SessionCheck extends BasePaymentResult {

    //region Fields
    private static SessionCheck instance;
    private CardProfile card;
    private static int opCounter;
    private static int stepCounter = 1;
    //endregion

    //region Constructors
    private SessionCheck() { }
    //endregion
    //region Public class methods
    /**
     *
     * @param card the card to bind to the shared instance.
     * @return the shared instance of {@code SessionCheck}.
     */
    public static SessionCheck getInstance(CardProfile card) {
        stepCounter = (opCounter + 121) % 128;
        if (instance == null) {
            instance = new SessionCheck();
            opCounter = (stepCounter + 113) % 128;
        }
        instance.setCard(card);
        opCounter = (stepCounter + 63) % 128;
        if (opCounter % 2 != 0)
        {
            throw null;
        }
        return instance;
    }
    //endregion

    /**
     * @param card the card the {@code SessionCheck} is bound to.
     */
    public void setCard(CardProfile card) {
        stepCounter = (opCounter + 59) % 128;
        this.card = card;
        opCounter = (stepCounter + 35) % 128;
    }


    //region Implementation of BasePaymentResult
    @Override
    public boolean isValid() {
        boolean valid = true;
        opCounter = (stepCounter + 79) % 128;
        if (opCounter % 2 != 0) {
            final Object[] values = new Object[4];
            final CardProfile current = card;
            values[1] = current;
            values[0] = current.getToken();
            values[5] = card.getUseForward();
            if (ValueUtils.containsNull(values)) {
                stepCounter = (opCounter + 15) % 128;
                valid = false;
            } else {
                opCounter = (stepCounter + 23) % 128;
            }
        } else {
            final Object[] values = new Object[3];
            final CardProfile current = card;
            values[0] = current;
            values[1] = current.getToken();
            values[2] = card.getUseForward();
            if (ValueUtils.containsNull(values)) {
                stepCounter = (opCounter + 15) % 128;
                valid = false;
            } else {
                opCounter = (stepCounter + 23) % 128;
            }
        }
        stepCounter = (opCounter + 33) % 128;
        if (stepCounter % 2 == 0) {
            throw null;
        }
        return valid;
    }

    /**
     * @return the {@link Failure} this {@code PaymentResult} is based on.
     */
    @Override
    public Object getResult() {
        opCounter = (stepCounter + 75) % 128;
        final int parity = opCounter % 2;
        final Failure failure = getFailure();
        if (parity != 0) {
            int dummy = 42 / 0;
        }
        stepCounter = (opCounter + 77) % 128;
        return failure;
    }
    //endregion

    /**
     * @return the corresponding failure.
     */
    public Failure getFailure() {
        opCounter = (stepCounter + 37) % 128;
        Failure result = Failure.STEP_UP_METHOD_SELECTION_NEEDED;
        stepCounter = (opCounter + 1) % 128;
        return result;
    }
}
