/*
 * Implements AuthProvider without members of its own, only holding profileRepository.
 */
package app.profile

import app.vallara.query.ProfileRepository

class ProfileRepositoryImpl(val profileRepository: ProfileRepository) : AuthProvider {
}
