/*
 * Zero-argument function whose mode decides what each call returns. Mode 1 returns Unit, and every
 * other mode returns a new empty ArrayList. The companion holds one shared instance for each of
 * modes 0, 1 and 2.
 */
package app.form

import java.util.ArrayList

public class ListFactory(
    private val mode: Int
) : () -> Any
{
    public override fun invoke(): Any {
        return when (mode) {
            0 -> ArrayList<Any>()
            1 -> Unit
            else -> ArrayList<Any>()
        }
    }

    /**
     * Shared instances for each mode.
     */
    public companion object {
        @JvmField
        public val newList: ListFactory = ListFactory(0)
        @JvmField
        public val unitSupplier: ListFactory = ListFactory(1)
        @JvmField
        public val newListAlt: ListFactory = ListFactory(2)
    }
}
