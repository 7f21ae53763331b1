package app.version.check

import repository.VersionRepository

/**
 * It has no members and only holds the repository.
 */
class VersionCheckUseCase(val checkVersionRepo: VersionRepository) {

}
