/*
 * An enrolment page that shows the cookies content under a collapsing header whose back button
 * goes back a step. The binding wraps the inflated header layout and exists only from onCreateView
 * to onDestroyView, which is how onViewCreated reaches the button.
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

class CookiesFragment : EnrollmentFragment() {
    @JvmField
    var cookieBinding: StickyHeaderPairBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val header = inflater.inflate(R.layout.fragment_cookies, container, false) as CrunchyStickyHeaderLayout
        cookieBinding = StickyHeaderPairBinding(header, header, 0)
        return header
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding with the view keeps the fragment from holding the old view while it
        // sits on the back stack.
        cookieBinding = null
    }

    /**
     * The header's back button returns to the previous step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cookieBinding?.headerView?.binding?.buttonBack?.setOnClickListener { activity?.onBackPressed() }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(CookiesFragment::class.java)
        }
    }
}
