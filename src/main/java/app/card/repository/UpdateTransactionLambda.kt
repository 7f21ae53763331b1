/*
 * Applies a card payment result to its stored transaction record, then updates a local
 * rating-prompt counter and shows a user notification. The invoke operator looks up the record by
 * reference on the IO dispatcher and stops if none is found. It merges the incoming amount,
 * currency, status and merchant into one TransactionUpdate and writes it through the repository
 * from outer. On success it advances the rating counter and state kept in LocalStorage. It then
 * picks a notification text from the result and financial status.
 */
package app.card.repository

import android.util.Log
import common.CurrencyCode
import common.LocalStorage
import common.PmpNotifier
import app.codec.RatingStatus
import formatting.AmountFormatter
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.EWInformation
import fr.fensavo.macarte.data.model.ResultInformation
import fr.fensavo.macarte.presentation.pmp.repo.FinancialTransactionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.transactions2.FindTransactionByRef
import text.TextValue
import app.payment.TransactionStatus
import transaction.TransactionUpdate

/**
 * Holds the interactor that owns the repository and the pinBlocked flow, plus one payment result;
 * each instance handles that single result when invoked.
 */
internal class UpdateTransactionLambda(
    private val outer: PmpTransactionInteractor,
    private val ewInformation: EWInformation,
) {
    /**
     * Steps run in a fixed order: lookup, record update, pin-blocked signal, rating bookkeeping,
     * notification. The notification compares against the amount read before the update, so moving
     * the update first would not change amountChanged.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        var customAmount = 0
        val transactionRepository = outer.transactionRecordsRepository

        // The lookup runs on Dispatchers.IO; a null result ends the call with no update, no rating
        // change and no notification.
        val transaction = ewInformation.run {
            withContext(
                Dispatchers.IO,
                FindTransactionByRef(
                    transactionRepository,
                    transactionReference,
                    cardReference,
                    cardType,
                    transactionType,
                ),
            )
        } ?: return
        val resultInformation = ewInformation.resultInformation
        val financialStatus = ewInformation.financialStatus
        Log.d("PmpTransactionInteractor", "CAPSEW-4364 updateTransaction with cause=$resultInformation and financialStatus=$financialStatus")

        val currencyAlpha: String
        val initialAmount: TextValue?
        val mccType: TransactionStatus
        // The name is used as it stands: this value is the record's id, passed as the id field of
        // the update.
        val amount = transaction.id
        val currentAmount = transaction.currentAmount

        // The stored amount is kept when no new amount arrives or it is equal; for example, stored
        // "12.50" and incoming "12.50" keep the stored TextValue, while incoming "10.00" replaces
        // it.
        val finalizedAmount = if (currentAmount.value == ewInformation.amount || ewInformation.amount == null) {
            currentAmount
        } else {
            TextValue(ewInformation.amount!!)
        }

        run {
            // An unknown or unmapped numeric currency code falls back to the "EUR" alpha code
            // written into the record.
            currencyAlpha = CurrencyCode.ofNumeric(ewInformation.currencyCode)?.name ?: "EUR"
            initialAmount = ewInformation.initialAmount?.run { TextValue(this) }
        }
        // A TRANSACTION_SUCCESS result always yields ACCEPTED. Otherwise a null financial status
        // gives REFUSED, and the five refusal-like statuses map as listed. The status mapping is
        // evaluated before the success check, so a non-null status outside the listed branches
        // throws even on success.
        mccType = ewInformation.resultInformation.let {
            (
                if (ewInformation.financialStatus != null) {
                    run {
                        when (ewInformation.financialStatus) {
                            FinancialTransactionStatus.PENDING -> TransactionStatus.PENDING
                            FinancialTransactionStatus.UNKNOWN_CARD,
                            FinancialTransactionStatus.AUTHORIZATION_REFUSED,
                            FinancialTransactionStatus.CARD_EXPIRED,
                            FinancialTransactionStatus.BLOCKED_CARD -> TransactionStatus.REFUSED
                            FinancialTransactionStatus.INSUFFICIENT_FUNDS -> TransactionStatus.INSUFFICIENT_FUNDS
                            FinancialTransactionStatus.CARD_LIMIT_REACHED -> TransactionStatus.CARD_LIMIT_REACHED
                            FinancialTransactionStatus.AUTHORIZATION_ACCEPTED -> TransactionStatus.ACCEPTED
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                } else {
                    TransactionStatus.REFUSED
                }
                ).takeUnless { _ ->
                when (it) {
                    ResultInformation.TRANSACTION_SUCCESS -> true
                    else -> false
                }
            } ?: TransactionStatus.ACCEPTED
        }
        val merchant = ewInformation.merchantName?.let {
            // Only the text before the first backslash is kept, so "SHOP\PARIS" becomes "SHOP"; a
            // name without a backslash is kept whole.
            TextValue(it.split("\\").first())
        } ?: TextValue(EWalletApplication.appContext.getString(R.string.pmp_unidentified_merchant))
        val transactionUpdate = TransactionUpdate(
            mccType,
            null,
            finalizedAmount,
            initialAmount,
            merchant,
            amount,
            currencyAlpha,
            null,
            ewInformation.financialStatus != FinancialTransactionStatus.PENDING,
        )
        transactionRepository.update(transactionUpdate)

        // Emits only when the flag is true; a false value emits nothing, so earlier emissions are
        // not cleared here.
        if (ewInformation.isPinBlocked == true) {
            outer.pinBlocked.emit(true)
        }

        val timeSinceLastRatingUI: Int
        // Rating bookkeeping happens only on a successful transaction; failures leave both stored
        // keys untouched.
        if (ewInformation.resultInformation == ResultInformation.TRANSACTION_SUCCESS) {
            val w = LocalStorage
            val v = w.get("ratingPmpCounter")
            // A missing counter counts as 0, so the first success stores 1; a stored value that is
            // not an integer makes parseInt throw and aborts the rest of invoke.
            timeSinceLastRatingUI = (
                if (v != null) {
                    Integer.parseInt(v)
                } else {
                    0
                }
                ) + 1
            w.put("$timeSinceLastRatingUI", "ratingPmpCounter")
            val s = w.get("ratingStatus")
            // Only the first component of the pair is used. RatingStatus.valueOf throws on a
            // stored name that matches no enum constant.
            val (ratingAction) =
                if (s == null) {
                    Pair(null, 0)
                } else {
                    Pair(RatingStatus.valueOf(s), 0)
                }
            // With no stored status, INITIALIZED is written and used, so the first success on a
            // device takes the first-display branch below.
            val status = ratingAction ?: run {
                w.put(RatingStatus.INITIALIZED.name, "ratingStatus")
                RatingStatus.INITIALIZED
            }

            // Ordinals 0 and 4 lead to a first display, 2 and 6 to a new display; the others change nothing
            when (status.ordinal) {
                0, 4 -> {
                    w.put(if (status == RatingStatus.INITIALIZED) "TO_BE_SHOWN" else "UI_TO_BE_SHOWN", "ratingStatus")
                }
                2, 6 -> {
                    // The prompt is re-armed on the first success after a reset and again once the
                    // counter reaches 20. For example, with 19 stored this run sees 20, re-arms
                    // and resets.
                    if (timeSinceLastRatingUI == 1 || timeSinceLastRatingUI >= 20) {
                        w.put(if (status == RatingStatus.POSTPONED) "TO_BE_SHOWN_AGAIN" else "UI_TO_BE_SHOWN_AGAIN", "ratingStatus")
                    }
                    // Resetting to 0 means the next success stores 1, which meets the first
                    // condition above again.
                    if (timeSinceLastRatingUI >= 20) {
                        customAmount = 0
                        w.put("$customAmount", "ratingPmpCounter")
                    }
                }
            }
        }

        // Both sides are formatted to two decimals before comparing, so differences beyond the
        // second decimal do not count as a change; the right side is the amount read before the
        // update.
        val amountChanged = AmountFormatter.format(2, ewInformation.amount) != AmountFormatter.format(2, transaction.currentAmount.value)
        Log.v(scope.javaClass.simpleName, "amountChanged = $amountChanged")
        val context = EWalletApplication.appContext
        // An unknown currency falls back to two fraction digits and the EUR symbol. The amount
        // shown is finalizedAmount, the one written by the update.
        val decimals = CurrencyCode.fromCode(transaction.currency)
        // The display uses the record's currency, while the update used the currency code from the
        // incoming result.
        val finalAmount = AmountFormatter.format(decimals?.fractionDigits ?: 2, finalizedAmount.value)
        val finalCurrency = decimals?.symbol ?: CurrencyCode.EUR.symbol
        when (ewInformation.resultInformation) {
            ResultInformation.TRANSACTION_SUCCESS -> {
                PmpNotifier.show(
                    context.getString(R.string.pmp_notification_title_transaction_success),
                    if (amountChanged) {
                        context.getString(R.string.pmp_notification_message_transaction_changed, finalAmount, finalCurrency)
                    } else {
                        context.getString(R.string.pmp_notification_message_transaction_success, finalAmount, finalCurrency)
                    },
                )
            }
            // Both PIN results show the wrong-PIN message with the remaining tries rendered via
            // toString.
            ResultInformation.WRONG_PIN, ResultInformation.NEW_PIN_EQUALS_OLD_PIN -> {
                PmpNotifier.show(
                    context.getString(R.string.pmp_notification_title_transaction_failed),
                    context.getString(R.string.pmp_notification_message_wrong_pin, finalAmount, finalCurrency, ewInformation.remainingPinTries.toString()),
                )
            }
            ResultInformation.PIN_BLOCKED -> {
                PmpNotifier.show(
                    context.getString(R.string.pmp_notification_title_transaction_failed),
                    context.getString(R.string.pmp_notification_message_pin_blocked, finalAmount, finalCurrency),
                )
            }
            ResultInformation.TRANSACTION_TIMEOUT -> {
                PmpNotifier.show(
                    context.getString(R.string.pmp_notification_title_transaction_failed),
                    context.getString(R.string.pmp_notification_message_timeout, finalAmount, finalCurrency),
                )
            }
            // Failures are described by financial status; PENDING gets its own title, and any
            // other status, including null, shows nothing.
            ResultInformation.TRANSACTION_FAILURE -> {
                val title = context.getString(R.string.pmp_notification_title_transaction_failed)
                when (ewInformation.financialStatus) {
                    FinancialTransactionStatus.PENDING -> PmpNotifier.show(
                        context.getString(R.string.pmp_notification_title_transaction_pending),
                        context.getString(R.string.pmp_notification_message_transaction_failure_pending, finalAmount, finalCurrency),
                    )
                    FinancialTransactionStatus.UNKNOWN_CARD -> PmpNotifier.show(
                        title,
                        context.getString(R.string.pmp_notification_message_transaction_failure_unknown_card, finalAmount, finalCurrency),
                    )
                    FinancialTransactionStatus.INSUFFICIENT_FUNDS -> PmpNotifier.show(
                        title,
                        context.getString(R.string.pmp_notification_message_transaction_failure_insufficient_funds, finalAmount, finalCurrency),
                    )
                    FinancialTransactionStatus.CARD_EXPIRED -> PmpNotifier.show(
                        title,
                        context.getString(R.string.pmp_notification_message_transaction_failure_card_expired, finalAmount, finalCurrency),
                    )
                    FinancialTransactionStatus.BLOCKED_CARD -> PmpNotifier.show(
                        title,
                        context.getString(R.string.pmp_notification_message_transaction_failure_blocked_card, finalAmount, finalCurrency),
                    )
                    FinancialTransactionStatus.AUTHORIZATION_REFUSED -> PmpNotifier.show(
                        title,
                        when {
                            // A wrong PIN is checked before a blocked PIN, so when both flags hold
                            // the wrong-PIN text with remaining tries is shown.
                            ewInformation.isWrongPin -> context.getString(R.string.pmp_notification_message_wrong_pin, finalAmount, finalCurrency, ewInformation.remainingPinTries.toString())
                            ewInformation.isPinBlocked -> context.getString(R.string.pmp_notification_message_pin_blocked, finalAmount, finalCurrency)
                            else -> context.getString(R.string.pmp_notification_message_transaction_failure_authorization_refused, finalAmount, finalCurrency)
                        },
                    )
                    FinancialTransactionStatus.CARD_LIMIT_REACHED -> PmpNotifier.show(
                        title,
                        context.getString(R.string.pmp_notification_message_transaction_failure_card_limit_reached, finalAmount, finalCurrency),
                    )
                    else -> {
                    }
                }
            }
            else -> {}
        }
    }
}
