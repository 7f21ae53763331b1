/*
 * Shows a confirmation screen for cancelling a VAD flow. onCreateView inflates the layout and
 * builds the binding by hand. onViewCreated wires the confirm and deny listeners, subscribes to
 * the state of the activity-scoped view model and sends one analytics event. Because the view
 * model belongs to the host activity, the state read here and the action sent from onHceError go
 * to the same instance any other fragment of that activity gets. When a matching failure type
 * arrives, the screen relabels its button, hides its layout, resumes the transaction and finishes
 * the host activity.
 */
package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.main.common.databinding.VadConfirmationCancelBinding
import app.main.common.ui.vad.ConfirmCancelClickListener
import app.main.common.ui.vad.DenyCancelClickListener
import app.main.common.ui.vad.VadBioAction
import app.main.common.ui.vad.VadPresenter
import app.main.common.ui.vad.VadViewModel
import app.main.common.ui.vad.VadViewState
import com.airbnb.lottie.LottieAnimationView
import com.cysafen.cbp.application.Failure
import common.kotlin.extensions.collectIn
import common.kotlin.extensions.map
import shared.android.extensions.sendAnalyticsEvent
import common.kotlin.extensions.setButtonLabel
import common.kotlin.extensions.unwrap
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class VadConfirmationCancelFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every later read goes through a
     * null-safe call.
     */
    internal var binding: VadConfirmationCancelBinding? = null
    var presenter: VadPresenter? = null
    /**
     * Resolved on first access from the host activity's scope, so it outlives this fragment's
     * view. LazyThreadSafetyMode.NONE adds no locking, so the first read must not race between
     * threads; here it first happens in onViewCreated.
     */
    private val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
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
        val view = inflater.inflate(R.layout.fragment_vad_confirmation_cancel, container, false)
        // missingId always holds the id of the view being looked up, so when a lookup returns null
        // the exception after the nesting names that exact view. For example, if
        // textViewDenyCancelVad is absent, control falls out with missingId equal to
        // R.id.textViewDenyCancelVad.
        var missingId = R.id.buttonConfirmCancelVad
        val buttonConfirmCancelVad = view.findViewById<Button>(R.id.buttonConfirmCancelVad)
        if (buttonConfirmCancelVad != null) {
            missingId = R.id.globalConfirmationCancelLayout
            val globalConfirmationCancelLayout = view.findViewById<FrameLayout>(R.id.globalConfirmationCancelLayout)
            if (globalConfirmationCancelLayout != null) {
                missingId = R.id.lottieCancelConfirmation
                val lottieCancelConfirmation = view.findViewById<LottieAnimationView>(R.id.lottieCancelConfirmation)
                if (lottieCancelConfirmation != null) {
                    missingId = R.id.textViewDenyCancelVad
                    val textViewDenyCancelVad = view.findViewById<TextView>(R.id.textViewDenyCancelVad)
                    if (textViewDenyCancelVad != null) {
                        missingId = R.id.textViewDescriptionCancel
                        val textViewDescriptionCancel = view.findViewById<TextView>(R.id.textViewDescriptionCancel)
                        if (textViewDescriptionCancel != null) {
                            missingId = R.id.textViewReasonTitleCancel
                            val textViewReasonTitleCancel = view.findViewById<TextView>(R.id.textViewReasonTitleCancel)
                            if (textViewReasonTitleCancel != null) {
                                // If the layout root is not a ConstraintLayout, this cast throws
                                // ClassCastException rather than the NullPointerException below.
                                binding = VadConfirmationCancelBinding(
                                        view as ConstraintLayout,
                                        buttonConfirmCancelVad,
                                        globalConfirmationCancelLayout,
                                        lottieCancelConfirmation,
                                        textViewDenyCancelVad,
                                        textViewDescriptionCancel,
                                        textViewReasonTitleCancel
                                )
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the numeric id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Both listeners are built from the binding in effect at this moment, and a new pair
            // is attached each time a view is created.
            buttonConfirmCancelVad.setOnClickListener(ConfirmCancelClickListener(fragment = this@VadConfirmationCancelFragment,binding = this))
            textViewDenyCancelVad.setOnClickListener(DenyCancelClickListener(fragment = this@VadConfirmationCancelFragment))
        }

        // Keeps each state's hceAction and unwraps it into the Failure.Type values that onHceError
        // takes; collectIn ties the collection to this fragment.
        viewModel.state
                .map { state: VadViewState -> state.hceAction }
                .unwrap()
                .collectIn(this, ::onHceError)

        // Sent on every view creation, so a recreated view logs the event again.
        lifecycleScope.sendAnalyticsEvent(AnalyticsEvent.demande_confirmation_refus)
    }

    private fun onHceError(type: Failure.Type) {
        // Only the failure types at ordinals 10 and 11 end the confirmation screen
        if (type.ordinal == 10 || type.ordinal == 11) {
            binding?.let {
                it.buttonConfirmCancelVad.setButtonLabel(resources.getString(R.string.generique_oui))
            }

            // The steps run in this order: hide the layout, dispatch
            // VadBioResumeTransactionAction, then finish the host activity. The view model
            // therefore receives the resume action before the activity finishes.
            binding?.globalConfirmationCancelLayout?.visibility = View.GONE
            viewModel.dispatch(VadBioAction.VadBioResumeTransactionAction)
            (activity as BaseActivity).finish()
        }
    }
}
