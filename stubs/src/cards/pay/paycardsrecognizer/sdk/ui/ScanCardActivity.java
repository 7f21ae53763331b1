/*
 * Stand-in for the PayCards camera card recogniser's screen (cards.pay:paycardsrecognizer, not
 * served here). Reading a card from the camera needs the recogniser's native library, which is
 * not here: this screen reads nothing and answers RESULT_CANCELED at once, so the customer types
 * the card instead.
 */
package cards.pay.paycardsrecognizer.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

public final class ScanCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
