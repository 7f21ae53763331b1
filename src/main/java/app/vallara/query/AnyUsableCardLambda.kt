/*
 * Returns true as soon as any card from clearWelritecCards passes isObsoleteDateRecent and has
 * families, and false when none does.
 */
package app.vallara.query

import kotlinx.coroutines.CoroutineScope
import fr.fensavo.macarte.data.model.card.isObsoleteDateRecent

class AnyUsableCardLambda(
    private val repository: WelritecCardRepositoryImpl,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        repository.clearWelritecCards()
            .filter { it.isObsoleteDateRecent() }
            .any { it.hasFamilies() }
}
