/*
 * Takes the DAO's usable cards from getUsableCardsByObsolete and copies those passing
 * isObsoleteDateRecent into a new ArrayList, keeping their order.
 */
package app.vallara.query

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.isObsoleteDateRecent

class GetUsableEligibleWelritecCards(
    private val owner: WelritecCardRepositoryImpl
) {
    suspend operator fun invoke(): ArrayList<EligibleWelritecCard> {
        return owner
            .dao
            .getUsableCardsByObsolete()
            .filterTo(arrayListOf(), EligibleWelritecCard::isObsoleteDateRecent)
    }
}
