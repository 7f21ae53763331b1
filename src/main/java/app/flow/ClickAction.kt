package app.flow

import app.di.StringResources
import app.wallet.flow.BiometricWrapper
import app.wallet.flow.PaymentState
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import fr.fensavo.macarte.presentation.home.vcard.VCardAuthenticateMpinFragment

/**
 * A click's action that [kind] ties to its screen: 27 is the fingerprint key of the virtual
 * card's payment-code screen ([target] is the [VCardAuthenticateMpinFragment]), which asks the
 * home for the fingerprint check of the card in the carousel's centre instead of the code.
 */
class ClickAction(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            27 -> {
                val fragment = target as VCardAuthenticateMpinFragment
                val viewModel = fragment.getViewModel()
                val info = BiometricInfo(
                    fragment.getString(StringResources.home_vcard_bio_titre),
                    fragment.getString(StringResources.home_vcard_bio_soustitre),
                    fragment.getString(StringResources.home_vcard_bio_lien_saisirCode),
                    fragment,
                )
                viewModel.dispatch(BiometricWrapper((viewModel.state.value as PaymentState).reference.orEmpty(), info))
            }
        }
    }
}
