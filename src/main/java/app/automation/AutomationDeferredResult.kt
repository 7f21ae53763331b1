/*
 * Pairs an audience-match flag with an optional message event, which may be null.
 */
package app.automation

import work.dispatch.FatalErrorEvent

data class AutomationDeferredResult(
    val isAudienceMatched: Boolean,
    val inAppMessage: FatalErrorEvent?
)
