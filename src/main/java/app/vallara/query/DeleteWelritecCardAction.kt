/*
 * When invoked as a suspending call, deletes the stored eligible card whose idelex matches the
 * given card, going through the repository's DAO.
 */
package app.vallara.query

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

internal class DeleteWelritecCardAction(
    private val repository: WelritecCardRepositoryImpl,
    private val card: EligibleWelritecCard
) {

    suspend operator fun invoke() {
        repository.dao.deleteByIdelex(card.idelex)
    }

}
