/*
 * A no-argument predicate that is true once EWalletApplication.instance is non-null.
 */
package app.status

import fr.fensavo.macarte.EWalletApplication
import kotlin.jvm.internal.Lambda

object AppReadyCheck : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke() = EWalletApplication.instance != null
}
