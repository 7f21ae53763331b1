package fr.fensavo.macarte.presentation.enrollment

import android.content.Intent
import android.view.View
import fr.fensavo.macarte.presentation.settings.GDPRPolicyActivity

/** The personal-data paragraph opens the privacy policy. */
class OpenPolicyListener(private val fragment: RgpdFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(Intent(fragment.requireContext(), GDPRPolicyActivity::class.java))
    }
}

/** The cookies paragraph opens the cookies screen with [intent]. */
class OpenCookiesListener(private val fragment: RgpdFragment, private val intent: Intent) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(intent)
    }
}

/** The continue button hands the step back to the fragment's host. */
class ContinueListener(private val fragment: RgpdFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel?.onRgpdDone()
    }
}
