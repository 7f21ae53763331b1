package sdkservice

/** The SDK's handler of card types; the SDK holds it in EWalletSDK.cardTypeHandler. */
object CardTypeHandler
