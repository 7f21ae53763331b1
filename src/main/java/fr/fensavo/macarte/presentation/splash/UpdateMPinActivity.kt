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
import o0.b.f.b.a_2
import shared.android.extensions.FlowUtils

class UpdateMPinActivity : BaseActivity() {

    /**
     * Resolved on first use and then reused for the activity's lifetime. SYNCHRONIZED keeps two
     * threads that reach it at the same time from creating two instances.
     */
    private val viewModel: UpdateMPinViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        a_2.x(this, null, UpdateMPinViewModel::class, null)
    }
    private lateinit var binding: UpdateMPinActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        a_2.T(this, a_2.v(this))

        binding = UpdateMPinActivityBinding.inflate(layoutInflater)

        // The binding must be inflated before this call, since its root becomes the content view.
        setContentView(binding.root)

        // The bar offers only a back action here. The close icon is hidden.
        binding.includeBarLayout.apply {
            navCloseIcon.visibility = View.GONE
            navBackIcon.apply {
                visibility = View.VISIBLE
                setOnClickListener(UpdateMPinBackClickListener(this@UpdateMPinActivity))
            }
            navTitle.text = getString(R.string.enrolement_otp_navBarTitre)
        }

        // Each projection of stateFlow reaches its observer only when that projected value
        // changes, so a state update that leaves it equal does not fire the observer again.
        FlowUtils.observe(
            FlowUtils.distinctUntilChanged(FlowUtils.map(viewModel.stateFlow, UpdateMPinFlowKeyI.INSTANCE), null, 1),
            this,
            UpdateMPinStateObserver(this)
        )
        FlowUtils.observe(
            FlowUtils.distinctUntilChanged(FlowUtils.map(viewModel.stateFlow, UpdateMPinFlowKeyII.INSTANCE), null, 1),
            this,
            UpdateMPinErrorObserver(this)
        )
    }
}
