package app.vallara.query

import app.card.dao.VallaRaAlertsDao
import app.card.dao.VallaRaAlertsDao_Impl

/**
 * The bank-account cards (`bam_card`) of the database; the card actions of this package read and
 * write them through [dao]. Koin sets [vallaRaDao] right after construction.
 */
class VallaRaRepository {
    lateinit var vallaRaDao: VallaRaAlertsDao

    val dao: VallaRaAlertsDao_Impl
        get() = vallaRaDao as VallaRaAlertsDao_Impl
}
