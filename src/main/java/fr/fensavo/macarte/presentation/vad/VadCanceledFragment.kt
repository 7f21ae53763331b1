/*
 * Shows a cancellation screen that closes itself. Three seconds after the view is created it asks
 * the navigator to finish. Touches on the whole view go to VadTouchListener, and the close icon
 * has its own CloseClickListener.
 */
package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.common.databinding.FragmentVadCanceledBinding
import app.main.common.ui.vad.CloseClickListener
import app.main.common.ui.vad.VadCanceledNavigator
import app.main.common.ui.vad.VadTouchListener
import common.android.extensions.runAfterDelay
import fr.fensavo.macarte.presentation.BaseFragment

internal class VadCanceledFragment : BaseFragment() {

  /**
   * Set from outside, and if it is still null when the delay ends, the screen just stays open.
   */
  var navigator: VadCanceledNavigator? = null
  private var binding: FragmentVadCanceledBinding? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentVadCanceledBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.setOnTouchListener(VadTouchListener(view,this))
    // The 3000 ms delay starts from view creation, not from the first touch.
    runAfterDelay(3000, ::whenAnalysisFinished)

    binding?.imageViewClose?.setOnClickListener(CloseClickListener(this))
  }

  private fun whenAnalysisFinished() {
    navigator?.finish()
  }
}
