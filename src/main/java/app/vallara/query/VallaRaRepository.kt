package app.vallara.query

import app.card.dao.VallaRaAlertsDao
import app.card.dao.VallaRaAlertsDao_Impl
import fr.fensavo.macarte.data.model.card.VallaRa
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The bank-account cards (`bam_card`) of the database; the card actions of this package read and
 * write them through [dao]. Koin sets [vallaRaDao] right after construction.
 */
class VallaRaRepository {
    lateinit var vallaRaDao: VallaRaAlertsDao

    val dao: VallaRaAlertsDao_Impl
        get() = vallaRaDao as VallaRaAlertsDao_Impl

    /** The card of that stored card contract (idelco), with its alerts; it must be stored. */
    suspend fun getCardByContract(contract: String): VallaRa =
        withContext(Dispatchers.IO) { GetCardByContractAction(this@VallaRaRepository, contract)()!! }
}
