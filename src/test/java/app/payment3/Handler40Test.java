package app.payment3;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class Handler40Test {

    @Test
    public void pinSetupWithIncompleteCardParametersLeavesTheRegisteredCardsReadable() {
        Handler40 handler = new Handler40();
        // A card without its label: the PIN setup skips it.
        handler.handlePinSetup(new ProfileRecord(null, null, new CardDetails("ref-1", null, null, null), Collections.emptyMap()));

        // Read as a payment reads them (Handler30.processPayment).
        assertTrue(Handler40.getCards().isEmpty());
    }
}
