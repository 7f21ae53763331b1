/*
 * Immutable MessageState snapshot combining loading, ready and enabled flags, an optional message,
 * amount event, cache mode, keypad status, VCard, selection, label and reference.
 */
package app.wallet.flow

import app.codec.ConsumableEvent
import app.pmp.events.MessageState
import gca.caps.ewallet.gcv.sdk.model.VCard

data class PaymentState(
    val items: List<Any?>?,
    val isLoading: Boolean,
    val isReady: Boolean,
    val isEnabled: Boolean,
    val message: String?,
    val amount: ConsumableEvent<*>?,
    val mode: CacheMode,
    val status: KeypadEvent?,
    val vCard: VCard?,
    val isSelected: Boolean?,
    val label: String?,
    val reference: String?
) : MessageState
