/*
 * Shows a summary screen driven by a view model shared at activity scope. The binding exists only
 * between onCreateView and onDestroyView, and onViewCreated uses it to attach click listeners and
 * start observing the view model. Two projections of vadStateFlow are each passed through
 * distinctUntilChanged, so their observers run only when the projected value changes. Transaction
 * events arrive through LiveData tied to the view lifecycle.
 */
package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.fensavo.macarte.presentation.BaseFragment

import common.android.extensions.collectIn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

import app.main.common.databinding.FragmentVadSummaryBinding
import app.main.common.ui.vad.AmountMapper
import app.main.common.ui.vad.ConfirmClickListener
import app.main.common.ui.vad.DateMapper
import app.main.common.ui.vad.DateObserver
import app.main.common.ui.vad.DenyClickListener
import app.main.common.ui.vad.StateObserver
import app.main.common.ui.vad.TxStateObserver
import app.main.common.ui.vad.VadViewModel

internal class VadSummaryFragment : BaseFragment() {

  /**
   * Resolved on first access from the activity's scope, so other fragments of the same activity
   * share it; NONE means no locking, so first access must stay on one thread.
   */
  internal val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getActivityViewModel<VadViewModel>()
  }

  internal var binding: FragmentVadSummaryBinding? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = FragmentVadSummaryBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the destroyed view hierarchy is not held after the view goes away.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let { binding ->
      binding.buttonConfirmVad.setOnClickListener(ConfirmClickListener(this))
      viewModel.vadStateFlow.map(AmountMapper.INSTANCE).distinctUntilChanged()
          .collectIn(this, DateObserver(this))

      viewModel.vadStateFlow.map(DateMapper.INSTANCE).distinctUntilChanged()
          .collectIn(this, StateObserver(this))

      viewModel.transactionEvent.liveData.observe(viewLifecycleOwner, TxStateObserver(this))

      binding.textViewDenyVad?.setOnClickListener(DenyClickListener(this))
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
