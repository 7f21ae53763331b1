package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.fensavo.macarte.presentation.BaseFragment

import i0.n.d0.d1

import o0.b.f.b

import app.shared.core.databinding.FragmentVadSummaryBinding
import app.shared.core.features.vad.AmountMapper
import app.shared.core.features.vad.ConfirmClickListener
import app.shared.core.features.vad.DateMapper
import app.shared.core.features.vad.DateObserver
import app.shared.core.features.vad.DenyClickListener
import app.shared.core.features.vad.StateObserver
import app.shared.core.features.vad.TxStateObserver
import app.shared.core.features.vad.VadViewModel

internal class VadSummaryFragment : BaseFragment() {

  private val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
    b.a_2.w(this, null, VadViewModel::class, null) as VadViewModel
  }

  private var binding: FragmentVadSummaryBinding? = null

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
    // Views are released here while the fragment instance can outlive them. Clearing the field
    // keeps the old view hierarchy from being held.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let { binding ->
      binding.buttonConfirmVad.setOnClickListener(ConfirmClickListener(this))
      d1.u(
          d1.d0(d1.q1(d1.o1(viewModel.vadStateFlow, AmountMapper.INSTANCE)), null, 1),
          this,
          DateObserver(this))

      d1.u(
          d1.d0(d1.q1(d1.o1(viewModel.vadStateFlow, DateMapper.INSTANCE)), null, 1),
          this,
          StateObserver(this))

      // Tied to the view lifecycle rather than the fragment, so no event is delivered after
      // binding has been cleared.
      viewModel.transactionEvent.liveData.observe(viewLifecycleOwner, TxStateObserver(this))

      // The binding field is nullable because this view exists only in some layout variants, so
      // the listener is set only where it is present.
      binding.textViewDenyVad?.setOnClickListener(DenyClickListener(this))
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
