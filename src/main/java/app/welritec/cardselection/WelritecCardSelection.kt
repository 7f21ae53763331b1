package app.welritec.cardselection

/**
 * The outcome of reading or changing the alerts of the card chosen in the alert thresholds'
 * carousel, under the name that the alert states use.
 */
typealias WelritecCardSelection = AlertsResult
