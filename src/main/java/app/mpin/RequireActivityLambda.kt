package app.mpin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

// Shared by several call sites; every variant resolves the hosting activity.
class RequireActivityLambda(
    private val fragment: Fragment,
    private val variant: Int
) : Lambda<FragmentActivity>(0), () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // Both branches call requireActivity, which throws if the fragment is not attached to an
        // activity.
        return when (variant) {
            0 -> fragment.requireActivity()
            else -> fragment.requireActivity()
        }
    }
}
