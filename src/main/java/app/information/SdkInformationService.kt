package app.information

import app.ewallet.calls.InformationService

/** The information service that the messages are fetched through, as MessageFetcher takes it. */
typealias SdkInformationService = InformationService
