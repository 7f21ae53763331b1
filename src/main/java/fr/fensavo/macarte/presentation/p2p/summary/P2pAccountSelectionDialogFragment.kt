/*
 * Shows a full-screen dialog listing the cards held in the shared P2P state so that one can be
 * picked as the transfer account. onCreateView binds the layout by hand and fails fast if a view
 * is absent. onStart stretches the transparent window over the screen. onViewCreated wires the
 * close button and background, feeds the cards slice of P2pViewModel into
 * AccountSelectionPresenter, and installs that presenter as the RecyclerView adapter. When the
 * presenter reports a choice through onCardSelected, the selection is dispatched to the shared
 * view model and the dialog dismisses itself.
 */
package fr.fensavo.macarte.presentation.p2p.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import shared.ui.extensions.trackEVar
import shared.ui.window.style.applyWindowColor
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.wallet.core.data.card.model.CardInformation
import app.client.wallet.databinding.AccountSelectionBinding
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import app.wallet.core.ui.p2p.selection.AccountSelectionPresenter
import app.client.wallet.presentation.p2p.summary.BackgroundClickListener
import app.client.wallet.presentation.p2p.summary.CloseSelectionClickListener
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class P2pAccountSelectionDialogFragment : DialogFragment(), AccountSelectionPresenter.AccountSelectionListener {

  /**
   * Set only between onCreateView and onDestroyView and null outside that window, which is why
   * onViewCreated reaches views through safe calls.
   */
  private var binding: AccountSelectionBinding? = null
  /**
   * Built with the fragment rather than the view, so it survives view recreation. It is handed
   * this fragment as its selection listener and is later installed as the list adapter.
   */
  private val presenter: AccountSelectionPresenter = AccountSelectionPresenter(this)

  /**
   * Koin's sharedViewModel scopes the instance to the host activity, so this dialog reads and
   * writes the same P2P state as the summary screen.
   */
  private val viewModel: P2pViewModel by sharedViewModel()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_dialog_p2p_account_selection, container, false)
    // Bind every required view; the id of the first missing one is reported
    var missingId = R.id.buttonCloseSelection
    val buttonCloseSelection = view.findViewById<Button>(missingId)
    if (buttonCloseSelection != null) {
      missingId = R.id.guideBot
      val guideBot = view.findViewById<Guideline>(missingId)
      if (guideBot != null) {
        missingId = R.id.guideTop
        val guideTop = view.findViewById<Guideline>(missingId)
        if (guideTop != null) {
          missingId = R.id.recyclerViewP2pAccountSelection
          val recyclerViewP2pAccountSelection = view.findViewById<RecyclerView>(missingId)
          if (recyclerViewP2pAccountSelection != null) {
            missingId = R.id.spaceBottom
            val spaceBottom = view.findViewById<Space>(missingId)
            if (spaceBottom != null) {
              missingId = R.id.spaceTop
              val spaceTop = view.findViewById<Space>(missingId)
              if (spaceTop != null) {
                missingId = R.id.textViewPopinAccountDescription
                val textViewPopinAccountDescription = view.findViewById<TextView>(missingId)
                if (textViewPopinAccountDescription != null) {
                  missingId = R.id.textViewPopinAccountTitle
                  val textViewPopinAccountTitle = view.findViewById<TextView>(missingId)
                  if (textViewPopinAccountTitle != null) {
                    missingId = R.id.viewBackgroundP2pAccountSelection
                    val viewBackgroundP2pAccountSelection = view.findViewById<View>(missingId)
                    if (viewBackgroundP2pAccountSelection != null) {
                      // The cast assumes the layout root is a ConstraintLayout. Any other root
                      // type fails with ClassCastException rather than the missing-view message
                      // below.
                      binding = AccountSelectionBinding(
                        view as ConstraintLayout, buttonCloseSelection, guideBot, guideTop,
                        recyclerViewP2pAccountSelection, spaceBottom, spaceTop,
                        textViewPopinAccountDescription, textViewPopinAccountTitle,
                        viewBackgroundP2pAccountSelection
                      )
                      return binding!!.root
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. missingId still holds that id, and getResourceName
    // renders it as package:type/entry for the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases view references, so a fragment that outlives its view does not
    // keep the destroyed hierarchy alive.
    binding = null
  }

  override fun onStart() {
    super.onStart()

    // This is done in onStart because the dialog window exists by then. A transparent, full-screen
    // window lets the layout's own background view cover the screen and take the taps outside the
    // list.
    dialog?.window?.let { applyWindowColor(Color.TRANSPARENT, it) }
    dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.buttonCloseSelection?.setOnClickListener(CloseSelectionClickListener(this))
    binding?.viewBackgroundP2pAccountSelection?.setOnClickListener(BackgroundClickListener(this))

    // Only the cards slice is watched. distinctUntilChanged skips lists equal to the previous one,
    // so unrelated state changes do not reach the presenter, and the LiveData stops with the view
    // lifecycle.
    viewModel.state.map { it.cards }.distinctUntilChanged().asLiveData().observe(viewLifecycleOwner) { cards ->
      presenter.updateCards(cards)
    }

    val listDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If the blank drawable cannot be loaded, the decoration keeps its default divider.
    AppCompatResources.getDrawable(
      requireContext(), R.drawable.divider_item_decoration_blank
    )?.let { listDecoration.setDrawable(it) }

    binding?.recyclerViewP2pAccountSelection?.apply {
      addItemDecoration(listDecoration)
      layoutManager = LinearLayoutManager(context)
      // The presenter is both the target of updateCards and the adapter, so the object that
      // receives card updates is the one supplying the rows.
      adapter = presenter
    }

    // Logs this screen's analytics event once per view creation, using the fragment's lifecycle
    // scope.
    lifecycleScope.trackEVar(AnalyticsEvent.choix_compte_recapitulatif)
  }

  override fun onCardSelected(position: Int, cardInformation: CardInformation) {
    lifecycleScope.trackEVar(AnalyticsEvent.choix_compte_selection)
    // The choice goes through the shared view model rather than being returned to a caller, so any
    // screen observing the shared state sees it.
    viewModel.dispatch(P2pAction.AccountSelected(cardInformation, false))
    // Dismisses only after dispatching. The safe call makes this a no-op when no dialog is
    // attached.
    dialog?.dismiss()
  }

  companion object {
    private const val DEFAULT_POSITION = 0
  }

}
