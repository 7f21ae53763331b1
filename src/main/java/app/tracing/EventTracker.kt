package app.tracing

import prefs.AppSettings

/** Tracks the virtual card SDK's events with the app's settings; EWalletConfig holds it. */
class EventTracker(val settings: AppSettings)
