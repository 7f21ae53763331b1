/*
 * Shows how much has been sent by peer-to-peer transfer today and this week, with a progress bar
 * for each and the amount that can still be sent. The data comes from the ceilingInfo in the
 * shared P2pViewModel state. A CeilingInfo passed in the arguments is dispatched into that view
 * model when the view is created. Each state change stores the sent amounts in two fields that
 * updateProgress animates, then rewrites the texts and any warning. The close cross appears only
 * if clickListener was set before onViewCreated runs.
 */
package fr.fensavo.macarte.presentation.p2p.amount

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import wallet.app.core.ui.p2p.amount.AmountMessages
import app.mobile.common.ui.p2p.amount.CeilingCloseClickListener
import app.mobile.common.ui.p2p.amount.CeilingCloseListener
import fr.fensavo.macarte.presentation.p2p.model.CeilingInfo
import core.util.extensions.distinctValues
import core.util.extensions.formatAmount
import core.util.extensions.mapValue
import core.util.extensions.observeChanges
import core.util.extensions.toLiveData
import core.util.extensions.track
import fr.fensavo.macarteca.R
import fr.fensavo.macarteca.databinding.FragmentP2pCeilingInformationBinding
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class P2pCeilingInformationFragment : Fragment() {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    private val viewModel: P2pViewModel by sharedViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through binding?.let and
     * does nothing while no view exists.
     */
    private var binding: FragmentP2pCeilingInformationBinding? = null

    /**
     * Amount already sent, computed as ceiling minus remaining by the state observer; it stays
     * zero until the first ceilingInfo arrives.
     */
    private var weeklyAmount: BigDecimal = BigDecimal.ZERO
    private var dailyAmount: BigDecimal = BigDecimal.ZERO

    /**
     * Must be assigned before onViewCreated, because that is the only place the cross button is
     * wired and made visible.
     */
    var clickListener : CeilingCloseListener? = null

    /**
     * When both ceilings are reached this runs twice, and the weekly message replaces the daily
     * one because the weekly check comes second.
     */
    private fun showError(msg: String) {
        binding?.let { view ->
            view.hearderLinearLayout.visibility = View.GONE
            view.warningLinearLayout.visibility = View.VISIBLE

            view.warningTextView.text = msg
        }
    }

    private fun updateProgress(){
        binding?.let { view ->

            view.progressBarWeekly.progress = DEFAULT_POSITION
            view.progressBarDaily.progress = DEFAULT_POSITION

            animateProgress(view.progressBarWeekly, weeklyAmount.toInt())
            animateProgress(view.progressBarDaily, dailyAmount.toInt())
        }
    }

    /**
     * toInt drops any fractional part, so a sent amount of 12.75 animates the bar to 12.
     */
    private fun animateProgress(progressBar: ProgressBar, endPosition: Int){
        ObjectAnimator.ofInt(progressBar, "progress", endPosition)
                .setDuration(1_000)
                .start()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentP2pCeilingInformationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment holds none after its view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Replays the animation with the latest stored amounts each time the screen returns to the
        // foreground.
        updateProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state
                .mapValue { it.ceilingInfo }
                .distinctValues()
                .toLiveData()
                .observeChanges(viewLifecycleOwner) { ceilingInfo ->
            // The info carries what is still available, the screen shows what was already sent
            weeklyAmount = AmountMessages.WEEKLY_AMOUNT_CEILING.minus(ceilingInfo.remainingWeekly)
            // Example: with a daily ceiling of 100 and 40 remaining, dailyAmount becomes 60 and is
            // shown as sent today.
            dailyAmount =  AmountMessages.DAILY_AMOUNT_CEILING.minus(ceilingInfo.remainingDaily)

            binding?.let { bind ->
                bind.textViewSendWeek.text = resources.getString(R.string.p2p_plafond_envoyeCetteSemaine, weeklyAmount.toDouble().formatAmount())
                bind.textViewSendDaily.text = resources.getString(R.string.p2p_plafond_envoyeAujourdhui, dailyAmount.toDouble().formatAmount())

                // The warning appears either when the flag is set or when the whole daily ceiling
                // has been used.
                if (ceilingInfo.isDailyCeilingReached || dailyAmount == AmountMessages.DAILY_AMOUNT_CEILING){
                    val errorMsg = getString(R.string.p2p_plafond_vousAvezAtteintPlafondJour)
                    showError(errorMsg)
                    bind.textViewMaxDaily.visibility = View.VISIBLE
                }

                if (ceilingInfo.isWeeklyCeilingReached || weeklyAmount == AmountMessages.WEEKLY_AMOUNT_CEILING){
                    val errorMsg = getString(R.string.p2p_plafond_vousAvezAtteintLePlafondSemaine
                    )
                    showError(errorMsg)
                    bind.textViewMaxWeekly.visibility = View.VISIBLE
                }

                // Disponible
                if (!ceilingInfo.isWeeklyCeilingReached && !ceilingInfo.isDailyCeilingReached){
                    // Subtracting the sent amount from the ceiling gives back the remaining weekly
                    // amount from ceilingInfo.
                    val remaningWeek = AmountMessages.WEEKLY_AMOUNT_CEILING.minus(weeklyAmount)
                    val remaningDay = AmountMessages.DAILY_AMOUNT_CEILING.minus(dailyAmount)

                    val smallerRemaining = remaningWeek.min(remaningDay)
                    // Example: with 300 left this week, 150 left today and a per-transaction cap
                    // of 250, the smaller remaining amount is 150, and 150 is shown.
                    val sendable = AmountMessages.CEILING_TRANSACTION.min(smallerRemaining).toDouble()
                    bind.availableAmount.text = resources.getString(R.string.p2p_plafond_sommeRestante, sendable.formatAmount())
                }
            }
        }

        // Without a listener, the cross keeps the visibility set in the layout.
        clickListener?.let { clickListener ->
            binding?.buttonCrossP2pCeiling?.let { cross ->
                cross.visibility = View.VISIBLE
                cross.setOnClickListener(CeilingCloseClickListener(clickListener))
            }
        }


        (arguments?.getParcelable<Parcelable>("P2P_CEILING_INFO") as? CeilingInfo)?.let { info ->
                viewModel.dispatch(P2pAction.SetCeilingInfo(info))
        }

        // Animates with whatever amounts are stored at this point, which are zero if no
        // ceilingInfo has been observed yet.
        updateProgress()

        lifecycleScope.track(AnalyticsEvent.detail_plafond)
    }
}
