/*
 * Returns the stored profile, or null, straight from the DAO without switching dispatcher.
 */
package app.vallara.query

import fr.fensavo.macarte.data.model.Profile

internal class GetProfileAction(private val repository: ProfileRepository2) {

    suspend operator fun invoke(): Profile? {
        return repository.profileDao.getProfile()
    }
}
