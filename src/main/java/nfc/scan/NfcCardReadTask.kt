/*
 * Reads a contactless payment card over NFC as an AsyncTask and reports the outcome to the scan
 * screen. onPreExecute empties the session log, doInBackground runs readCard, which connects
 * IsoDep and lets EmvCardReader fill an EmvCardInfo, and onPostExecute turns connectFailed and the
 * read card into a status string on the shared NfcReaderTask. That status and the NfcReaderTask's
 * cardDetails then pick the feedback that doNotifyAfterScanNfc shows. tag, session and scanState
 * must be set before execute. onPostExecute nulls them afterwards, so each instance serves one
 * scan.
 */
package nfc.scan

import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.AsyncTask
import android.util.Log
import android.view.View
import callbacks.IndexedCallback
import card.EmvCardInfo
import enrollment.CardDetails
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.scanNfc.ScanNFCFragment
import messages.MessageHelper
import reader.EmvCardReader
import resources.Ids
import resources.Strings
import scan.FeedbackType
import scan.NfcReaderTask
import scheme.CardScheme
import scopes.LifecycleScopes
import session.NfcSession
import text.TextChecks
import ui.FragmentUtils
import java.io.IOException

/**
 * The result type is Any? because doInBackground returns the exception it caught, or null when the
 * read completed.
 */
class NfcCardReadTask : AsyncTask<Void, Void, Any?>() {

    /**
     * String forms of the CardScheme values, so handleScanNfcValidation can match the scheme's
     * toString() in a when over String; these are plain vals rather than constants, so each branch
     * is compared with equals.
     */
    companion object {
        val UNKNOWN: String = CardScheme.UNKNOWN.toString()
        val VISA: String = CardScheme.VISA.toString()
        val NAB_VISA: String = CardScheme.NAB_VISA.toString()
        val MASTER_CARD: String = CardScheme.MASTER_CARD.toString()
        val AMERICAN_EXPRESS: String = CardScheme.AMERICAN_EXPRESS.toString()
        val CB: String = CardScheme.CB.toString()
        val LINK: String = CardScheme.LINK.toString()
        val JCB: String = CardScheme.JCB.toString()
        val DANKORT: String = CardScheme.DANKORT.toString()
        val COGEBAN: String = CardScheme.COGEBAN.toString()
        val DISCOVER: String = CardScheme.DISCOVER.toString()
        val BANRISUL: String = CardScheme.BANRISUL.toString()
        val SPAN: String = CardScheme.SPAN.toString()
        val INTERAC: String = CardScheme.INTERAC.toString()
        val ZIP: String = CardScheme.ZIP.toString()
        val UNIONPAY: String = CardScheme.UNIONPAY.toString()
        val EAPS: String = CardScheme.EAPS.toString()
        val VERVE: String = CardScheme.VERVE.toString()
        val TENN: String = CardScheme.TENN.toString()
        val RUPAY: String = CardScheme.RUPAY.toString()
        val PRO100: String = CardScheme.ПРО100.toString()
        val ZKA: String = CardScheme.ZKA.toString()
        val BANKAXEPT: String = CardScheme.BANKAXEPT.toString()
        val BRADESCO: String = CardScheme.BRADESCO.toString()
        val MIDLAND: String = CardScheme.MIDLAND.toString()
        val PBS: String = CardScheme.PBS.toString()
        val ETRANZACT: String = CardScheme.ETRANZACT.toString()
        val GOOGLE: String = CardScheme.GOOGLE.toString()
        val INTER_SWITCH: String = CardScheme.INTER_SWITCH.toString()
    }

    /**
     * Shared scan state that carries the status string, the cardDetails the screen reads, the
     * current cardReadTask and the listener fragment. readCard and onPostExecute dereference it
     * with !!, so it must be set before the task runs.
     */
    var scanState: NfcReaderTask? = null

    /**
     * Receives the connected IsoDep in readCard and is handed to EmvCardReader.
     */
    var session: NfcSession? = null

    var tag: Tag? = null
    /**
     * Filled by readCard; it stays null if the read threw or failed before the card was read.
     */
    var emvCard: EmvCardInfo? = null
    /**
     * Copied from emvCard only when the card number has text, then read back through
     * scanState.cardReadTask.
     */
    var cardNumber: String? = null
    var expiryDate: String? = null
    /**
     * Decides in onPostExecute between validating the card and showing the too-fast warning.
     */
    var connectFailed: Boolean = false

    /**
     * Any exception from readCard is logged and returned instead of thrown, so onPostExecute still
     * runs. Such a failure leaves connectFailed false, and if it happens before emvCard is set,
     * the user ends up seeing unknownEmvCard.
     */
    override fun doInBackground(vararg params: Void?): Any? {
        try {
            this.readCard()
        } catch (e: Exception) {
            Log.e(NfcCardReadTask::class.java.name, e.message, e)
            return e
        }

        return null
    }

    /**
     * Read card method performed in a background thread.
     */
    fun readCard() {
        // Look for EMV
        val isoDep = IsoDep.get(this.tag)
        // A tag that does not support IsoDep ends the read here with the too-fast warning and no
        // connection attempt.
        if (null == isoDep) {
            this.scanState!!.status = "doNotMoveCardSoFast"
            connectFailed = true
            return
        }

        // Reset on every read. Only a missing IsoDep or an IOException sets it, and any other
        // exception goes up to doInBackground.
        connectFailed = false
        try {
            isoDep.connect()
            // The session must hold the connected IsoDep before EmvCardReader reads through it.
            this.session!!.isoDep = isoDep

            val emvCardReader = EmvCardReader()
            emvCardReader.session = this.session
            emvCardReader.enabled = true
            emvCardReader.card = EmvCardInfo()
            // On an IOException anywhere from connect to the end of the read, emvCard keeps its
            // previous value and connectFailed records the failure.
            this.emvCard = emvCardReader.readCard()

        } catch (e: IOException) {
            connectFailed = true

        } finally {
            // Close the connection quietly
            try {
                // Runs whether the read succeeded or not. A failure while closing is ignored, so
                // it cannot replace the outcome already recorded.
                isoDep.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Card read task UI dependent code.
     *
     * We compute the result first, do the non-UI work and then
     * update the scan screen accordingly.
     */
    override fun onPostExecute(o: Any?) {

        // Check the result
        if (!connectFailed) {
            // Sets cardNumber and expiryDate, or a failure status, from emvCard.
            this.handleScanNfcValidation()

        } else {
            this.scanState!!.status = "doNotMoveCardSoFast"
        }

        val currentState = this.scanState!!

        // Clear the card reading task
        currentState.cardReadTask = null

        // Inform the user of the result
        val cardDetail = currentState.cardDetails
        // Non-null number and expiry in cardDetails override any status set so far, and an empty
        // string still counts as present. Otherwise a status set earlier, such as
        // cardWithLockedNfc, is kept, and only an empty one becomes unknownEmvCard.
        if (null != cardDetail.cardNumber && null != cardDetail.expiryDate) {
            currentState.status = "scanSucceed"

        } else if ("" == currentState.status) {
            currentState.status = "unknownEmvCard"
        }

        this.doNotifyAfterScanNfc(currentState, currentState.status, cardDetail)

        // Do some internal clean up
        currentState.status = ""
        // The status was emptied just above, so a later read on this NfcReaderTask starts with no
        // status, which the unknownEmvCard fallback depends on.
        this.scanState = null
        this.session = null
        this.emvCard = null
        this.tag = null
        this.cardNumber = null
        this.expiryDate = null
    }

    override fun onPreExecute() {
        super.onPreExecute()

        // Runs on the UI thread before the read and throws if session was not set. Emptying the
        // log means it holds only this read's entries.
        this.session!!.logBuilder.setLength(0)
    }

    private fun handleScanNfcValidation() {
        // No EmvCardInfo gives unknownEmvCard, a number with text copies the card data, and no
        // number on a locked card gives cardWithLockedNfc. A card with no number that is not
        // locked leaves the status untouched for onPostExecute's fallback.
        this.emvCard?.let {
            if (TextChecks.hasText(it.number)) {
                val cardInfos = this.emvCard
                this.cardNumber = cardInfos?.number
                this.expiryDate = cardInfos?.expiry

                // A null scheme becomes the string "null" and reaches else. Every listed branch is
                // empty, so the scheme does not change the result.
                val scheme = cardInfos?.scheme.toString()
                when (scheme) {
                    UNKNOWN -> {
                        // no particular handling
                    }

                    VISA -> {
                        // no particular handling
                    }

                    NAB_VISA -> {
                        // no particular handling
                    }

                    MASTER_CARD -> {
                        // no particular handling
                    }

                    AMERICAN_EXPRESS -> {
                        // no particular handling
                    }

                    CB -> {
                        // no particular handling
                    }

                    LINK -> {
                        // no particular handling
                    }

                    VERVE -> {
                        // no particular handling
                    }

                    JCB -> {
                        // no particular handling
                    }

                    DANKORT -> {
                        // no particular handling
                    }

                    COGEBAN -> {
                        // no particular handling
                    }

                    DISCOVER -> {
                        // no particular handling
                    }

                    BANRISUL -> {
                        // no particular handling
                    }

                    SPAN -> {
                        // no particular handling
                    }

                    INTERAC -> {
                        // no particular handling
                    }

                    ZIP -> {
                        // no particular handling
                    }

                    UNIONPAY -> {
                        // no particular handling
                    }

                    EAPS -> {
                        // no particular handling
                    }

                    TENN -> {
                        // no particular handling
                    }

                    RUPAY -> {
                        // no particular handling
                    }

                    PRO100 -> {
                        // no particular handling
                    }

                    ZKA -> {
                        // no particular handling
                    }

                    BANKAXEPT -> {
                        // no particular handling
                    }

                    BRADESCO -> {
                        // no particular handling
                    }

                    MIDLAND -> {
                        // no particular handling
                    }

                    PBS -> {
                        // no particular handling
                    }

                    ETRANZACT -> {
                        // no particular handling
                    }

                    GOOGLE -> {
                        // no particular handling
                    }

                    INTER_SWITCH -> {
                        // no particular handling
                    }

                    else -> {

                    }
                }

                // Copy the values read by the current card reading task into the card details
                val readerTask = this.scanState!!
                // Reads the values back through whatever task scanState points at, not through
                // this task's own fields. onPostExecute clears cardReadTask only after this call,
                // and if cardReadTask is null, both details become null.
                val cardReadTask = readerTask.cardReadTask
                readerTask.cardDetails.cardNumber = cardReadTask?.cardNumber
                readerTask.cardDetails.expiryDate = cardReadTask?.expiryDate

            } else if (it.locked) {
                this.scanState!!.status = "cardWithLockedNfc"
            }

        } ?: run {
            this.scanState!!.status = "unknownEmvCard"
        }
    }

    /**
     * Updates the scan screen according to the scan status.
     */
    private fun doNotifyAfterScanNfc(readerTask: NfcReaderTask, status: String, cardDetails: CardDetails) {
        // Throws ClassCastException if the listener is not a ScanNFCFragment.
        val fragment = readerTask.listener as ScanNFCFragment

        // Done for every status before any feedback is shown.
        fragment.scanJob?.a(null)
        fragment.nfcReaderTask?.cardReadTask = null

        when (status) {
            "doNotMoveCardSoFast" -> {
                // The feedback strings come from the activity, so a fragment with no activity
                // shows no warning.
                val activity = fragment.activity
                if (activity != null) {
                    fragment.showFeedback(
                        FeedbackType.WARNING,
                        activity.getString(Strings.enrolement_scanNFC_erreur_trop_rapide_titre),
                        activity.getString(Strings.enrolement_scanNFC_erreur_trop_rapide)
                    )
                }
            }

            "cardWithLockedNfc" -> {
                val activity = fragment.activity
                if (activity != null) {
                    fragment.showFeedback(
                        FeedbackType.ERROR,
                        activity.getString(Strings.enrolement_scanNFC_erreur_carte_lockee_titre),
                        activity.getString(Strings.enrolement_scanNFC_erreur_carte_lockee)
                    )
                }
            }

            "scanSucceed" -> {
                // Hides both the feedback view and its content before the success message.
                fragment.binding?.feedbackView?.visibility = View.GONE
                fragment.binding?.feedbackView?.let { it.binding.content.visibility = View.GONE }

                fragment.updateFeedback(FeedbackType.NONE)

                val activity = fragment.activity as? BaseActivity
                if (activity != null) {
                    MessageHelper.show(activity, activity.getString(Strings.enrolement_scanPhoto_scanReussi), null)
                }

                // After 1500 ms, hands cardDetails to the fragment through IndexedCallback, and
                // dispatches the success id on the fragment's lifecycle scope.
                FragmentUtils.postDelayed(fragment, 1500L, IndexedCallback(11, fragment, cardDetails))
                FragmentUtils.dispatch(LifecycleScopes.of(fragment), Ids.scan_carte_nfc_reussie)
            }

            "unknownEmvCard" -> {
                // As in the other error cases, nothing is shown when the fragment has no activity.
                val activity = fragment.activity
                if (activity != null) {
                    fragment.showFeedback(
                        FeedbackType.ERROR,
                        activity.getString(Strings.enrolement_scanNFC_erreur_carte_inconnue_titre),
                        activity.getString(Strings.enrolement_scanNFC_erreur_carte_inconnue)
                    )
                }
            }

            else -> {
            }
        }
    }
}
