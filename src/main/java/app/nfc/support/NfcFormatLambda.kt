package app.nfc.support

// Small shared function objects, selected by [kind].
class NfcFormatLambda private constructor(private val kind: Int) : (Any?) -> Any {

    /**
     * Kind 2 example: "  ab--cd " trims to "ab--cd" and drops the empty part, giving "Ab-Cd".
     */
    override fun invoke(input: Any?): Any = when (this.kind) {
        // Returns Unit.
        0 -> { /* no-op */ }
        // toByte keeps the low 8 bits, and the formatter prints negatives unsigned. For example,
        // 0x1A5 gives "a5" and -1 gives "ff".
        1 -> String.format("%02x", (input as Number).toByte())
        else -> (input as String).trim()
            .split("-")
            .filter { it.isNotBlank() }
            .joinToString("-") { part ->
                part.replaceFirstChar { it.uppercase() }
            }
    }

    companion object {
        /** No-op card emulation callback. */
        val NO_OP_CARD_EMULATION = NfcFormatLambda(0)

        /** Formats a byte as two lowercase hex digits. */
        val HEX_BYTE_FORMATTER = NfcFormatLambda(1)

        /** Trims, splits on "-", drops blank parts, capitalizes each part's first char and rejoins. */
        val HYPHEN_PARTS_FORMATTER = NfcFormatLambda(2)
    }
}
