/*
 * Turns each edit of the amount field into an AmountFieldState for the screen. The text is parsed
 * with the comma read as a point, then checked in a fixed order. The order matters: with limits
 * 300 and 500, "400,123" reports the unit limit, not the extra decimal.
 */
package wallet.app.core.ui.form.amount

import android.text.Editable
import android.text.TextWatcher
import wallet.app.core.ui.p2p.amount.AmountFieldState
import wallet.app.core.ui.p2p.amount.AmountFormat

/** A screen with an amount field, which shows what the typed amount is. */
interface AmountFieldView {
    fun renderAmountState(amountFieldState: AmountFieldState)
}

/** Checks each amount that the field shows against [amountState]'s limits and tells [amountFieldView]. */
class AmountTextWatcher(
    private val amountFieldView: AmountFieldView,
    private val amountState: AmountFormat?
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val amount = editable.toString().replace(',', '.').toBigDecimalOrNull()
        amountFieldView.renderAmountState(
            when {
                // An empty field, a non-number such as "abc", or "0" all end here.
                amount == null || amount.signum() <= 0 -> AmountFieldState.AMOUNT_INVALID
                amountState == null -> AmountFieldState.AMOUNT_VALID_FOR_FORM_COMPLETION
                // The per-transfer limit is reported only when it is the tighter one. With unit
                // 300 and max 500, 350 gives UNIT_MAX_REACHED. With unit 300 and max 200, 250
                // falls through to MAX_REACHED.
                amount > amountState.unitMaxAmount && amountState.unitMaxAmount <= amountState.maxAmount -> AmountFieldState.AMOUNT_UNIT_MAX_REACHED
                amount > amountState.maxAmount -> AmountFieldState.AMOUNT_MAX_REACHED
                // "1.50" has scale 2 and passes, while "1.505" has scale 3 and is refused.
                amount.scale() > 2 -> AmountFieldState.AMOUNT_NOT_ALLOWED
                else -> AmountFieldState.AMOUNT_VALID_FOR_FORM_COMPLETION
            }
        )
    }
}
