package fr.fensavo.macarte.presentation.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import protect.runtime.ClassInitializer
import app.binding.StickyHeaderPairBinding

class CookiesFragment : EnrollmentFragment() {
    /**
     * Holds the bound views. It is null until a view has been bound.
     */
    @JvmField
    var cookieBinding: StickyHeaderPairBinding? = null

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(CookiesFragment::class.java)
        }
    }
}
