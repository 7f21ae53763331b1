/*
 * Stores card records and their alert lists in two tables, and reads alerts back per card.
 * replaceCards drops old card rows and writes the new cards with their alerts in one transaction.
 * While doing so it stamps each alert with its card's owner id and masked PAN. loadAlerts later
 * uses those same two values to fetch the alerts into a card.
 */
package app.card.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAlerts
import app.ids.DecryptedStringWrapper
import org.threeten.bp.Instant

@Dao
interface VallaRaAlertsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVallaRa(list: List<VallaRa>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAlerts(list: List<VallaRaAlerts>)

    @Query("DELETE FROM bam_card WHERE last_update < :threshold")
    fun deleteBefore(threshold: Instant)

    @Query("DELETE FROM bam_card_alerts")
    fun clearAlerts()

    @Transaction
    fun replaceCards(listCards: List<VallaRa>) {
        // Passing the current time removes every card row whose last_update is earlier than this
        // call. Alert rows are not deleted here.
        deleteBefore(Instant.now())
        insertVallaRa(listCards)
        listCards.forEach { card ->
            card.alertsList.forEach { item ->
                item.maskedPAN = card.maskedPAN
                item.idElementContratExterne = card.idElementContratExterne
            }

            insertAlerts(card.alertsList)
        }
    }

    @Query("SELECT * FROM bam_card_alerts WHERE idElementContratExterne = :ownerId and maskedPAN = :maskedPan")
    fun getBamListCardAlerts(
        ownerId: DecryptedStringWrapper?,
        maskedPan: String?
    ): MutableList<VallaRaAlerts?>?

    fun loadAlerts(card: VallaRa) {
        // A null result and null items are dropped, so the card always ends with a non-null list,
        // which is empty when nothing matches.
        card.alertsList = getBamListCardAlerts(card.idElementContratExterne, card.maskedPAN).orEmpty().filterNotNull()
    }
}
