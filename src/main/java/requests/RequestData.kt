package requests

/**
 * The data of a wallet request that EnrollmentRequest carries to the engine
 * (WalletService.register); the engine's app.payment3.RequestData is one.
 */
interface RequestData
