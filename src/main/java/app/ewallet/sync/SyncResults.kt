package app.ewallet.sync

import app.ewallet.SdkResult

/** The cards sync brought the cards in. */
object SyncSuccess : SdkResult()

/** The cards sync had nothing to do. */
object SyncStopped : SdkResult()
