/*
 * Shows a one-shot end animation, then runs UpdateSuccessTask with this activity after 3000 ms,
 * scheduled through FlowUtils.runDelayed.
 */
package fr.fensavo.macarte.presentation.splash

import android.os.Bundle
import ewallet.mobile.app.databinding.UpdateSuccessBinding
import ewallet.mobile.app.ui.updatempin.UpdateSuccessTask
import fr.fensavo.macarte.presentation.BaseActivity
import shared.android.extensions.FlowUtils

class UpdateSuccessActivity : BaseActivity() {

    private lateinit var binding: UpdateSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdateSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.lottieAnimationUpdateSuccess.apply {
            setAnimation("end_enrollment.json")
            // A repeatCount of 0 plays the animation once, without looping.
            repeatCount = 0
            playAnimation()
        }

        // The delay starts at creation, alongside the animation, not after the animation ends.
        FlowUtils.runDelayed(
            this@UpdateSuccessActivity,
            3000L,
            UpdateSuccessTask(this@UpdateSuccessActivity)
        )
    }
}
