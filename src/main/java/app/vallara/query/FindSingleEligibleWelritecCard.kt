/*
 * Takes the DAO's favorite usable cards and keeps those passing isObsoleteDateRecent. singleOrNull
 * returns null when none or several remain.
 */
package app.vallara.query

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.isObsoleteDateRecent

class FindSingleEligibleWelritecCard(
    private val owner: WelritecCardRepositoryImpl
) {
    suspend operator fun invoke(): EligibleWelritecCard? {
        return owner
            .dao
            .getFavoriteUsableCards()
            .filter(EligibleWelritecCard::isObsoleteDateRecent)
            .singleOrNull()
    }
}
