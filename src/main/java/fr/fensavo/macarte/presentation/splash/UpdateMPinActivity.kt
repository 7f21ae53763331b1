/*
 * Hosts the update flow's screens: it sets up the top bar with only a back arrow and subscribes
 * two observers to the view model's state flow. Each subscription maps the state through its own
 * key function and drops repeats, so an observer runs only when its slice of the state changes.
 * The fragments get this same view model through activityViewModel, so the events they send land
 * in the state this screen watches.
 */
package fr.fensavo.macarte.presentation.splash

import android.os.Bundle
import android.view.View
import ewallet.mobile.app.databinding.UpdateMPinActivityBinding
import ewallet.mobile.app.ui.updatempin.UpdateMPinBackClickListener
import ewallet.mobile.app.ui.updatempin.UpdateMPinErrorObserver
import ewallet.mobile.app.ui.updatempin.UpdateMPinFlowKeyI
import ewallet.mobile.app.ui.updatempin.UpdateMPinFlowKeyII
import ewallet.mobile.app.ui.updatempin.UpdateMPinStateObserver
import ewallet.mobile.app.ui.updatempin.UpdateMPinViewModel
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarteca.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateMPinActivity : BaseActivity() {

    /**
     * Resolved on first use from the app's Koin module, and shared with the steps' fragments.
     */
    private val viewModel: UpdateMPinViewModel by viewModel()
    private lateinit var binding: UpdateMPinActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UpdateMPinActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.includeBarLayout.apply {
            // The close icon is hidden and only the back arrow is shown, so the arrow's listener
            // is the bar's one way out.
            navCloseIcon.visibility = View.GONE
            navBackIcon.apply {
                visibility = View.VISIBLE
                setOnClickListener(UpdateMPinBackClickListener(this@UpdateMPinActivity))
            }
            navTitle.text = getString(R.string.enrolement_otp_navBarTitre)
        }

        val stateObserver = UpdateMPinStateObserver(this)
        // lifecycleScope cancels this collection when the activity is destroyed. It is not tied to
        // the started state, so collection also continues while the activity is stopped.
        lifecycleScope.launch {
            viewModel.stateFlow.map(UpdateMPinFlowKeyI.INSTANCE).distinctUntilChanged().collect { stateObserver(it) }
        }
        val errorObserver = UpdateMPinErrorObserver(this)
        lifecycleScope.launch {
            viewModel.stateFlow.map(UpdateMPinFlowKeyII.INSTANCE).distinctUntilChanged().collect { errorObserver(it) }
        }
    }
}
