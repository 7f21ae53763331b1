package cards

import gca.caps.ewallet.gcv.sdk.model.VCard

/** How the virtual card's details show. */
object VCardExtensions {

    /** A card whose number is hidden (stars) or absent has nothing to show. */
    @JvmStatic
    fun isMasked(card: VCard): Boolean = card.pan.isEmpty() || card.pan.contains('*')

    /** Sixteen digits in four groups of four; any other number as it is. */
    @JvmStatic
    fun displayNumber(card: VCard): String =
        if (card.pan.length == 16) Regex("(\\d{4})(?=\\d)").replace(card.pan, "$1 ") else card.pan

    /** "MMyy" as "MM/yy"; any other length as it is. */
    @JvmStatic
    fun displayExpiry(card: VCard): String = card.expiration_date.let {
        if (it.length == 4) "${it.substring(0, 2)}/${it.substring(2, 4)}" else it
    }
}
