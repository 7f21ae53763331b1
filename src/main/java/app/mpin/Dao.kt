package app.mpin

/**
 * Where the payment-code reset checks the wallet parameters first; EWalletParamChecker is the one
 * that asks the backend.
 */
interface Dao
