package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import fr.fensavo.macarte.presentation.home.ParametersFragment

/**
 * The result of a screen that the parameters started: a favourite card changed there (RESULT_OK)
 * reloads the home's cards, so the carousel shows the new favourite first.
 */
class CheckedListenerWrapper(val kind: Int, val target: Any) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            (target as ParametersFragment).v().loadCards()
        }
    }
}
