/*
 * Stand-in for the PayCards camera card recogniser's intent (cards.pay:paycardsrecognizer), which
 * is not served here. Only what the app calls: the builder of the Intent that opens the recogniser,
 * and the name of the extra that its result carries. The recogniser itself is ScanCardActivity.
 */
package cards.pay.paycardsrecognizer.sdk;

import android.content.Context;
import android.content.Intent;

import cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity;

public final class ScanCardIntent {

    /** The extra of a RESULT_OK answer: the {@link Card} read. */
    public static final String RESULT_PAYCARDS_CARD = "RESULT_PAYCARDS_CARD";

    private ScanCardIntent() {
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The Intent that opens the recogniser, to start for a result. */
        public Intent build() {
            return new Intent(context, ScanCardActivity.class);
        }
    }
}
