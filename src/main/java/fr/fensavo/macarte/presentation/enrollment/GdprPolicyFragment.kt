package fr.fensavo.macarte.presentation.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import protect.runtime.ClassInitializer
import app.binding.StickyHeaderPairBinding

class GdprPolicyFragment : EnrollmentFragment() {
    /**
     * Bound views of the policy screen. It is null until a view has been bound.
     */
    @JvmField
    var policyBinding: StickyHeaderPairBinding? = null

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(GdprPolicyFragment::class.java)
        }
    }
}
