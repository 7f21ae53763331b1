/*
 * Immutable screen state: the current MigrationStep plus a nullable hasVisaCard flag.
 */
package app.vts

import app.pmp.events.MessageState

data class VtsState(val uiState: MigrationStep, val hasVisaCard: Boolean?): MessageState {

}
