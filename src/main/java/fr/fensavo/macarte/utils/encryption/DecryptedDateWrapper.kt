package fr.fensavo.macarte.utils.encryption

import org.threeten.bp.LocalDate

/** A day of the operations list: the header row above that day's operations. */
data class DecryptedDateWrapper(val value: LocalDate)
