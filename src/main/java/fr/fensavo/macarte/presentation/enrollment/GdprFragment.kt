package fr.fensavo.macarte.presentation.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import protect.runtime.ClassInitializer
import app.binding.StickyStateBinding
import enrollment.GdprContract

class GdprFragment : EnrollmentFragment() {
    /**
     * Receives the user's consent choice. It is null until assigned, so it must be checked before
     * use.
     */
    @JvmField
    var gdprContract: GdprContract? = null

    @JvmField
    var gdprBinding: StickyStateBinding? = null

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        init {
            ClassInitializer.onInitialize(GdprFragment::class.java)
        }
    }
}
