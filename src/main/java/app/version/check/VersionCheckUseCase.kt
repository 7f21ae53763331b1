/*
 * Holds a VersionRepository as checkVersionRepo; the class declares no methods.
 */
package app.version.check

import app.version.VersionRepository

class VersionCheckUseCase(val checkVersionRepo: VersionRepository) {

}
