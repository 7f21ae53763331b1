/*
 * Shows the outcome of a VAD payment with an animation and a detail text. onCreateView builds the
 * binding by hand from the two required views. onViewCreated then subscribes twice to the state of
 * the shared view model. One subscription carries one-off events to PaymentEventObserver; the
 * other carries screen state through a MediatorLiveData to PaymentStateObserver. Both pipelines
 * drop repeated values, so each observer sees only changes.
 */
package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import app.main.common.databinding.VadPaymentBinding
import app.main.common.ui.vad.MediatorSourceObserver
import app.main.common.ui.vad.PaymentEventMapper
import app.main.common.ui.vad.PaymentEventObserver
import app.main.common.ui.vad.PaymentStateMapper
import app.main.common.ui.vad.PaymentStateObserver
import app.main.common.ui.vad.VadViewModel
import app.main.common.ui.vad.VadViewState
import com.airbnb.lottie.LottieAnimationView
import common.kotlin.extensions.collectIn
import common.kotlin.extensions.distinctUntilChanged
import common.kotlin.extensions.map
import common.kotlin.extensions.unwrap
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class VadPaymentFragment : BaseFragment() {

    internal var binding: VadPaymentBinding? = null
    internal val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<VadViewModel>()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vad_payment, container, false)
        // If animationVadPaymentOK is absent, missingId keeps its id. If the animation exists but
        // textViewActionWithDetail is absent, missingId is switched to the text view's id before
        // the throw.
        var missingId = R.id.animationVadPaymentOK
        val animationVadPaymentOK = view.findViewById<LottieAnimationView>(R.id.animationVadPaymentOK)
        if (animationVadPaymentOK != null) {
            val root = view as ConstraintLayout
            val textViewActionWithDetail = view.findViewById<TextView>(R.id.textViewActionWithDetail)
            if (textViewActionWithDetail != null) {
                // root fills two parameters of the binding.
                binding = VadPaymentBinding(root, animationVadPaymentOK, root, textViewActionWithDetail)
                return binding!!.root
            }
            missingId = R.id.textViewActionWithDetail
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // unwrap runs before distinctUntilChanged, so deduplication compares the unwrapped events.
        viewModel.state
                .map(PaymentEventMapper.INSTANCE)
                .unwrap()
                .distinctUntilChanged()
                .collectIn(this, PaymentEventObserver(this))

        val state = viewModel.state
        // The mediator re-emits the state through MediatorSourceObserver, which is given the
        // mediator itself. A MediatorLiveData forwards its sources only while it has an active
        // observer.
        val mediator = MediatorLiveData<VadViewState>()
        mediator.addSource(state, MediatorSourceObserver(mediator))
        mediator
                .map(PaymentStateMapper.INSTANCE)
                .distinctUntilChanged()
                .collectIn(this, PaymentStateObserver(this))
    }
}
