/*
 * Maps each Information value to the ResultInformation constant of the same name, and JvmName
 * fixes the Java class name as EWInformationKt.
 */
@file:JvmName("EWInformationKt")

package fr.fensavo.macarte.data.model

import com.cysafen.cbp.infrastructure.broadcast.model.Information

/**
 * This when has no else branch, so every Information value needs its own branch here.
 */
fun Information.toResultInformation() =
    when (this) {
        Information.TRANSACTION_SUCCESS -> ResultInformation.TRANSACTION_SUCCESS
        Information.TRANSACTION_TIMEOUT -> ResultInformation.TRANSACTION_TIMEOUT
        Information.TRANSACTION_FAILURE -> ResultInformation.TRANSACTION_FAILURE
        Information.WRONG_PIN -> ResultInformation.WRONG_PIN
        Information.NEW_PIN_EQUALS_OLD_PIN -> ResultInformation.NEW_PIN_EQUALS_OLD_PIN
        Information.PIN_BLOCKED -> ResultInformation.PIN_BLOCKED
    }
