/*
 * Each constant carries a one-letter code, or UNKNOWN its own name, which is returned as the
 * SValueEnum value; for example, DEBIT_CREDIT gives "E".
 */
package gca.caps.ewallet.sdk.model.wallet.card

import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum

enum class Ifr(private val code: String) : SValueEnum {
    CREDIT("C"),
    DEBIT("D"),
    DEBIT_CREDIT("E"),
    UNKNOWN("UNKNOWN");

    override val value: String
        get() = code
}
