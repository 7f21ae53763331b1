package app.payment2

/**
 * The wallet service that demo mode puts in place of the engine's (AppSingletonsKt.enableDemoMode):
 * it wraps the service it replaces and hands every call on to it.
 */
class CvmDelegate(service: WalletService) : WalletService by service
