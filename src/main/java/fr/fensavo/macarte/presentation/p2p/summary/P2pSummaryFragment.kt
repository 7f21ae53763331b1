/*
 * Builds the peer-to-peer transfer summary screen: it inflates the layout, looks up each required
 * child view by hand, and bundles them with the root into a P2pSummaryBinding. Once the view
 * exists, click handling goes to listener objects that receive the fragment itself, and an Init
 * action is sent to the shared P2pViewModel. Separate slices of the view model state, each picked
 * by a selector, then feed their own observers. Every subscription is tied to the view lifecycle,
 * so it stops when the view is destroyed. The binding lives only between onCreateView and
 * onDestroyView, which also cancels the refresh timer.
 */
package fr.fensavo.macarte.presentation.p2p.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.client.wallet.auth.events.AuthEvents
import app.client.wallet.databinding.P2pSummaryBinding
import app.client.wallet.presentation.AppState
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import app.client.wallet.presentation.p2p.summary.AccountInformationClickListener
import app.client.wallet.presentation.p2p.summary.AccountObserver
import app.client.wallet.presentation.p2p.summary.AccountSelector
import app.client.wallet.presentation.p2p.summary.AmountClickListener
import app.client.wallet.presentation.p2p.summary.ApplicationStateObserver
import app.client.wallet.presentation.p2p.summary.CardNumberObserver
import app.client.wallet.presentation.p2p.summary.CardNumberSelector
import app.client.wallet.presentation.p2p.summary.ClientClickListener
import app.client.wallet.presentation.p2p.summary.ClientObserver
import app.client.wallet.presentation.p2p.summary.ClientSelector
import app.client.wallet.presentation.p2p.summary.FingerprintObserver
import app.client.wallet.presentation.p2p.summary.FingerprintRequestObserver
import app.client.wallet.presentation.p2p.summary.FingerprintSelector
import app.client.wallet.presentation.p2p.summary.LogoObserver
import app.client.wallet.presentation.p2p.summary.LogoSelector
import app.client.wallet.presentation.p2p.summary.ReasonClickListener
import app.client.wallet.presentation.p2p.summary.SavingObserver
import app.client.wallet.presentation.p2p.summary.SavingSelector
import app.client.wallet.presentation.p2p.summary.ValidateClickListener
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen logic lives mostly in the listener, observer and selector classes. This fragment only
 * builds the view, wires those classes to it and manages the binding's lifetime.
 */
class P2pSummaryFragment : BaseFragment() {

  /**
   * Assigned only when every lookup in onCreateView succeeds. It is cleared in onDestroyView so
   * the fragment holds no view references after its view is gone, and onViewCreated skips wiring
   * while it is null.
   */
  private var binding: P2pSummaryBinding? = null

  /**
   * Cancelled through cancelRefreshTimer when the view is destroyed. A null value just means there
   * is nothing to cancel.
   */
  private var refreshTimer: TimerTask? = null

  /**
   * With Koin's sharedViewModel the instance is scoped to the host activity, so other fragments of
   * the same flow see the same state. The viewModel() delegate on the next line is scoped to this
   * fragment alone.
   */
  private val viewModel: P2pViewModel by sharedViewModel()
  private val appState: AppState by viewModel()

  private var shouldRefresh = true

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToRoot is false because the fragment manager attaches the view that this method
    // returns.
    val view = inflater.inflate(R.layout.fragment_p2p_summary, container, false)
    // Bind every required view; the id of the first missing one is reported
    var missingId = R.id.buttonP2pAmount
    val buttonP2pAmount = view.findViewById<Button>(missingId)
    if (buttonP2pAmount != null) {
      missingId = R.id.buttonP2pClient
      val buttonP2pClient = view.findViewById<Button>(missingId)
      if (buttonP2pClient != null) {
        missingId = R.id.buttonP2pReason
        val buttonP2pReason = view.findViewById<Button>(missingId)
        if (buttonP2pReason != null) {
          missingId = R.id.buttonValidateP2p
          val buttonValidateP2p = view.findViewById<Button>(missingId)
          if (buttonValidateP2p != null) {
            missingId = R.id.constraintLayoutAccountInformation
            val constraintLayoutAccountInformation = view.findViewById<ConstraintLayout>(missingId)
            if (constraintLayoutAccountInformation != null) {
              missingId = R.id.imageViewEpargneLogo
              val imageViewEpargneLogo = view.findViewById<ImageView>(missingId)
              if (imageViewEpargneLogo != null) {
                missingId = R.id.linearLayoutWelritecLogo
                val linearLayoutWelritecLogo = view.findViewById<LinearLayoutCompat>(missingId)
                if (linearLayoutWelritecLogo != null) {
                  missingId = R.id.textViewAccount
                  val textViewAccount = view.findViewById<TextView>(missingId)
                  if (textViewAccount != null) {
                    missingId = R.id.textViewCardNumber
                    val textViewCardNumber = view.findViewById<TextView>(missingId)
                    if (textViewCardNumber != null) {
                      missingId = R.id.textViewClientName
                      val textViewClientName = view.findViewById<TextView>(missingId)
                      if (textViewClientName != null) {
                        missingId = R.id.textViewHintP2pAccountInformation
                        val textViewHintP2pAccountInformation = view.findViewById<TextView>(missingId)
                        if (textViewHintP2pAccountInformation != null) {
                          missingId = R.id.textViewHintP2pAmount
                          val textViewHintP2pAmount = view.findViewById<TextView>(missingId)
                          if (textViewHintP2pAmount != null) {
                            missingId = R.id.textViewHintP2pClient
                            val textViewHintP2pClient = view.findViewById<TextView>(missingId)
                            if (textViewHintP2pClient != null) {
                              missingId = R.id.textViewHintP2pReason
                              val textViewHintP2pReason = view.findViewById<TextView>(missingId)
                              if (textViewHintP2pReason != null) {
                                // The layout's root must be a ScrollView. Any other root makes
                                // this cast throw ClassCastException instead of the missing-view
                                // error below.
                                binding = P2pSummaryBinding(
                                  view as ScrollView, buttonP2pAmount, buttonP2pClient, buttonP2pReason,
                                  buttonValidateP2p, constraintLayoutAccountInformation, imageViewEpargneLogo,
                                  linearLayoutWelritecLogo, textViewAccount, textViewCardNumber,
                                  textViewClientName, textViewHintP2pAccountInformation, textViewHintP2pAmount,
                                  textViewHintP2pClient, textViewHintP2pReason
                                )
                                // binding was assigned on the line above, so the non-null
                                // assertion cannot fail here.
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
            }
          }
        }
      }
    }
    // Control only gets here after one lookup returned null. getResourceName turns the integer id
    // into its readable package:type/name form for the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The timer is cancelled before the binding is dropped.
    cancelRefreshTimer()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // onResume can run many times for the same view, for instance after the app returns from the
    // background. Removing the old observers first keeps only one ApplicationStateObserver
    // registered on foreground.
    appState.foreground.removeObservers(viewLifecycleOwner)
    appState.foreground.observe(viewLifecycleOwner, ApplicationStateObserver(this))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.apply {
      // Each listener gets the fragment rather than a view, so it can reach the fragment's view
      // model and binding when clicked.
      buttonP2pAmount.setOnClickListener(AmountClickListener(this@P2pSummaryFragment))
      buttonP2pClient.setOnClickListener(ClientClickListener(this@P2pSummaryFragment))
      buttonP2pReason.setOnClickListener(ReasonClickListener(this@P2pSummaryFragment))
      constraintLayoutAccountInformation.setOnClickListener(AccountInformationClickListener(this@P2pSummaryFragment))
      buttonValidateP2p.setOnClickListener(ValidateClickListener(this@P2pSummaryFragment))
    }

    // onViewCreated runs every time the view is recreated, such as when returning from the back
    // stack, so Init is dispatched each time too.
    viewModel.dispatch(P2pAction.Init)

    // The selector maps the full state to one slice, and distinctUntilChanged drops a slice equal
    // to the previous one, so the observer runs only on real changes. asLiveData collects the flow
    // only while the view lifecycle is at least STARTED.
    viewModel.state.map(CardNumberSelector).distinctUntilChanged().asLiveData()
      .observe(viewLifecycleOwner, CardNumberObserver(this))

    viewModel.state.map(AccountSelector).distinctUntilChanged().asLiveData()
      .observe(viewLifecycleOwner, AccountObserver(this))

    viewModel.state.map(LogoSelector).distinctUntilChanged().asLiveData().observe(viewLifecycleOwner, LogoObserver(this))

    viewModel.state.map(ClientSelector).distinctUntilChanged().asLiveData().observe(viewLifecycleOwner, ClientObserver(this))

    viewModel.state.map(SavingSelector).distinctUntilChanged().asLiveData().observe(viewLifecycleOwner, SavingObserver(this))

    // This stream comes from AuthEvents rather than from the view model state, so it goes straight
    // to its observer with no selector or distinct filter.
    AuthEvents.fingerprint.observe(viewLifecycleOwner, FingerprintObserver(this))

    // Like the other streams, the owner is viewLifecycleOwner, so this subscription ends at
    // onDestroyView.
    viewModel.state.map(FingerprintSelector).distinctUntilChanged().asLiveData()
      .observe(viewLifecycleOwner, FingerprintRequestObserver(this))

  }

  /**
   * The safe call makes this a no-op when no timer was ever set. cancel stops any future runs of
   * the task but does not interrupt a run already in progress.
   */
  private fun cancelRefreshTimer() {
    refreshTimer?.cancel()
  }

  companion object {
    private const val DEFAULT_INDEX = 0
  }

}
