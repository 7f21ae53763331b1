package app.payment2

import app.card.repository.HcePaymentInteractor
import app.card.repository.PmpDataSource
import org.koin.core.component.KoinComponent

/**
 * The lazy Koin lookups of the HCE receiver: kind 0 the PMP transaction source (the history that the
 * engine's transaction broadcasts concern), kind 1 the HCE payment interactor.
 */
class ProviderLambda(@JvmField val component: KoinComponent, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> component.getKoin().get<PmpDataSource>()
            else -> component.getKoin().get<HcePaymentInteractor>()
        }
}
