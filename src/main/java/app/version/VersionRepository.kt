package app.version

import app.ewallet.calls.InformationService

/**
 * The information service that the app's version is checked through, under the name that the
 * app's module and VersionCheckUseCase know it by.
 */
typealias VersionRepository = InformationService
