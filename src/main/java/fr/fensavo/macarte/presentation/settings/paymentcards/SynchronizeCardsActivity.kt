package fr.fensavo.macarte.presentation.settings.paymentcards

import actions.SynchronizeCardsHandler
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ewallet.CardsSyncInteractor
import fr.fensavo.macarte.presentation.BaseActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Opened from the notification of a new card ready to pay (PmpCardStateInteractor, its "mettre à
 * jour" action): brings the customer's cards from the wallet into the device's store, whatever the
 * day, then closes (SynchronizeCardsHandler).
 */
class SynchronizeCardsActivity : BaseActivity() {

    private val cardsSyncInteractor: CardsSyncInteractor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            flow { emit(cardsSyncInteractor.synchronize(forceReload = false, forceSync = true, checkHce = true)) }
                .collect(SynchronizeCardsHandler(this@SynchronizeCardsActivity, 0))
        }
    }
}
