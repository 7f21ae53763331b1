/*
 * Function1 object that captures a card id, an alert type, a card selection and a result callback,
 * each nullable, for its single-argument invoke; invoke is declared external, so it is bound to a
 * native implementation.
 */
package app.alerts

import protect.runtime.ClassInitializer
import app.ids.DecryptedStringWrapper
import app.welritec.cardselection.WelritecCardSelection
import fr.fensavo.macarte.data.model.card.AlertType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class AlertCardLambda(
    @JvmField val cardId: DecryptedStringWrapper?,
    @JvmField val type: AlertType?,
    @JvmField val selection: WelritecCardSelection?,
    @JvmField val parentAlert: AlertValueCallback?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override external fun invoke(p1: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(AlertCardLambda::class.java)
        }
    }
}
