/*
 * The tracking-consent page of the enrolment. Its accept and decline buttons and its policy link
 * forward to the hosting activity through GdprContract. The host is captured in onAttach, and the
 * view binding exists from onCreateView to onDestroyView. A host that does not implement the
 * contract leaves gdprContract null, so taps then do nothing.
 */
package fr.fensavo.macarte.presentation.enrollment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.fensavo.macarte.R
import protect.runtime.ClassInitializer
import app.binding.StickyStateBinding
import enrollment.GdprContract

class GdprFragment : EnrollmentFragment() {
    @JvmField
    var gdprContract: GdprContract? = null

    @JvmField
    var gdprBinding: StickyStateBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null for a host that lacks the contract instead of throwing.
        gdprContract = context as? GdprContract
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_gdpr, container, false) as ConstraintLayout
        gdprBinding = StickyStateBinding(
            root,
            root.findViewById<Button>(R.id.buttonCguAccept)!!,
            root.findViewById<Button>(R.id.buttonCguRefuse)!!,
            root.findViewById<TextView>(R.id.dataProtectionLink)!!,
            root,
            0,
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        gdprBinding = null
    }

    /**
     * Accept, decline and the policy link each go to the host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gdprBinding?.run {
            // The binding's field names do not describe their content: errorMessageText holds the
            // accept button, errorTitleText the decline button and headerView the policy link, as
            // built in onCreateView.
            errorMessageText.setOnClickListener { gdprContract?.onAccepted() }
            errorTitleText.setOnClickListener { gdprContract?.onDeclined() }
            headerView.setOnClickListener { gdprContract?.onShowPolicy() }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        init {
            ClassInitializer.onInitialize(GdprFragment::class.java)
        }
    }
}
