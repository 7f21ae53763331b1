/*
 * Builds the component name of the contactless entry-point service in the application's context
 * and asks the card-emulation API whether it is the default handler for the payment category,
 * writing the answer into a boolean reference the caller reads afterwards.
 */
package app.nfc.support

import android.content.ComponentName
import android.content.Context
import android.nfc.cardemulation.CardEmulation
import com.cysafen.cbp.application.ContactlessEntryPoint
import kotlin.jvm.internal.Ref

/**
 * Stores in [isDefault] whether [ContactlessEntryPoint] is the default
 * service for the "payment" category.
 */
class DefaultPaymentServiceCheck(
    private val context: Context,
    private val isDefault: Ref.BooleanRef,
) : (CardEmulation) -> Unit {

    override fun invoke(cardEmulation: CardEmulation) {
        // A class without a canonical name ends the call early and leaves the reference unchanged.
        val canonicalName = ContactlessEntryPoint::class.java.getCanonicalName() ?: return
        val hceComponent = ComponentName(
            context.getApplicationContext(),
            canonicalName
        )

        isDefault.element = cardEmulation.isDefaultServiceForCategory(
            hceComponent,
            "payment"
        )
    }
}
