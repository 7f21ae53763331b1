package fr.fensavo.macarte.data.model.card

import app.ids.DecryptedStringWrapper

/**
 * A card alert as stored in `card_alert`: one row per card contract ([idelco]) and [type].
 */
data class Alert(
    val idelco: DecryptedStringWrapper,
    val type: AlertType,
    var topAlert: TopAlert,
    var activated: Boolean,
    var minValue: Int,
    var maxValue: Int,
    var alertLimit: Int,
    var eligible: Boolean,
    var updateTime: Long?,
    var confirmed: Boolean
)
