/*
 * Click handler whose fixed id picks the action: id 0 sends BaseViewModel to the activity's
 * ProfileSettingsViewModel, and any other id runs the activity's back handling.
 */
package app.vts

import android.view.View
import app.guard.BaseViewModel
import fr.fensavo.macarte.presentation.vts.VtsActivity

class VtsClickListener(private val  activity: VtsActivity, private val  id: Int): View.OnClickListener {
    override fun onClick(view: View?) {

        when(id){
            0 ->  {
                (activity.viewModel.value as ProfileSettingsViewModel).onEvent(BaseViewModel)
            }
            else -> {
                activity.handleBackPressed()
            }
        }

    }

}
