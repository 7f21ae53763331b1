/*
 * Shows an animated invitation screen with two actions, receiving an SMS and cancelling, each
 * wired to its own click listener that is given this fragment. The view binding exists only
 * between onCreateView and onDestroyView. onViewCreated reads it through safe calls, so nothing
 * touches it after it has been cleared.
 */
package fr.fensavo.macarte.presentation.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ewallet.mobile.app.databinding.UpdateMPinInviteBinding
import ewallet.mobile.app.ui.updatempin.InviteCancelClickListener
import ewallet.mobile.app.ui.updatempin.InviteSmsClickListener
import ewallet.mobile.app.ui.updatempin.UpdateMPinViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UpdateMPinInviteFragment : Fragment() {

    /** The update's view model, shared with its screen. */
    val viewModel: UpdateMPinViewModel by activityViewModel()

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view tree while it
     * sits on the back stack.
     */
    private var binding: UpdateMPinInviteBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UpdateMPinInviteBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.animation?.run {
            // The speed of 0.7 is set before the animation is loaded and started.
            speed = 0.7f
            setAnimation("onboarding_3.json")
            playAnimation()
        }

        binding?.receiveSmsButton?.run {
            setOnClickListener(InviteSmsClickListener(this@UpdateMPinInviteFragment))
        }

        binding?.cancelLink?.run {
            setOnClickListener(InviteCancelClickListener(this@UpdateMPinInviteFragment))
        }
    }
}
