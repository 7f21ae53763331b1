package app.welritec.cardselection

/** The alert thresholds' interactor, under the name that the app's module and AlertViewModel use. */
typealias FeatureFlags = CardAlertsInteractor
