/*
 * Data class carrying one FlowSession as a ResultEvent value.
 */
package app.wallet.flow

data class SessionWrapper(val session: FlowSession) : ResultEvent()
