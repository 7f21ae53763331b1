/*
 * Shows a payment error screen. onCreateView inflates the layout and binds its animation, reason
 * text and retry views by hand into a PmpPaymentErrorBinding, and it throws if any of them is
 * absent. onViewCreated then fills in the reason from the "error_reason" argument, hides the retry
 * view when "show_retry_button" is false, and attaches touch and retry listeners that receive this
 * fragment. The binding is set only between onCreateView and onDestroyView, so any code that reads
 * it must handle null.
 */
package fr.fensavo.macarte.presentation.pmp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView

import fr.fensavo.macarteca.R

import app.core.main.ui.pmp.views.PmpErrorListener
import app.core.main.ui.pmp.views.PmpErrorTouchListener
import app.core.main.ui.pmp.views.RetryClickListener
import app.core.main.databinding.PmpPaymentErrorBinding

class PmpPaymentErrorFragment(
    val listener: PmpErrorListener? = null
) : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    var binding: PmpPaymentErrorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pmp_payment_error, container, false)
        // The cast assumes that the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val layout = view as ConstraintLayout
        // Binds the required views by hand and reports the first one missing
        var missingId = R.id.lottiePmpErrorActivity
        val animationView = view.findViewById<LottieAnimationView>(R.id.lottiePmpErrorActivity)
        if (animationView != null) {
            // missingId moves forward before each lookup. For example, if only textViewRetry is
            // absent, the exception names textViewRetry and not an earlier ID.
            missingId = R.id.textViewReasonFail
            val reasonText = view.findViewById<TextView>(R.id.textViewReasonFail)
            if (reasonText != null) {
                missingId = R.id.textViewRetry
                val retryText = view.findViewById<TextView>(R.id.textViewRetry)
                if (retryText != null) {
                    binding = PmpPaymentErrorBinding(layout, layout, animationView, reasonText, retryText)
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no references to destroyed views; later access through
        // binding?. does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnTouchListener(PmpErrorTouchListener(view, this))

        arguments?.let { args ->
            args.getString("error_reason")?.let {
                binding?.reasonText?.text = it
            }
            // The default of true keeps the retry view visible when the key is missing or no
            // arguments were passed.
            if (!args.getBoolean("show_retry_button", true)) {
                binding?.retryButton?.visibility = View.GONE
            }
        }
        binding?.retryButton?.setOnClickListener(RetryClickListener(this))
    }
}
