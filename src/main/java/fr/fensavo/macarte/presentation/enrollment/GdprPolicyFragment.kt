/*
 * An enrolment page that shows the data-protection policy under a collapsing header. The header's
 * back button calls the activity's back handling; when the page was opened from the consent page
 * with addToBackStack, this returns there. The binding exists only while the view does.
 */
package fr.fensavo.macarte.presentation.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import protect.runtime.ClassInitializer
import app.binding.StickyHeaderPairBinding

class GdprPolicyFragment : EnrollmentFragment() {
    @JvmField
    var policyBinding: StickyHeaderPairBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val header = inflater.inflate(R.layout.fragment_gdpr_policy, container, false) as CrunchyStickyHeaderLayout
        policyBinding = StickyHeaderPairBinding(header, header, 0)
        return header
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view, so the fragment keeps no reference to it while
        // off screen.
        policyBinding = null
    }

    /**
     * The header's back button returns to the previous step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        policyBinding?.headerView?.binding?.buttonBack?.setOnClickListener { activity?.onBackPressed() }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(GdprPolicyFragment::class.java)
        }
    }
}
