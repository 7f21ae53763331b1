package events

/**
 * What a wallet request hands the engine (EnrollmentRequest for WalletService.register).
 */
interface IntentResult
