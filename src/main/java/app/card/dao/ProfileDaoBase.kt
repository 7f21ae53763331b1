package app.card.dao

import fr.fensavo.macarte.data.model.Profile

/**
 * Access to the profile table, which holds the customer's single profile. The database's
 * implementation is [ProfileDao].
 */
abstract class ProfileDaoBase {
    abstract fun getProfile(): Profile?
}
