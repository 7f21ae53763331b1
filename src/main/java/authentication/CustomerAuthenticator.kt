package authentication

import prefs.AppSettings

/** Holds the settings of the signed-in customer; the SDK keeps it in EWalletSDK.tracingService. */
class CustomerAuthenticator(val settings: AppSettings)
