package app.home.history

/**
 * What the operations screen reads the card's operations through; OperationsInteractorImpl is the
 * one the app's module declares, and OperationsViewModel reaches its repository by that class.
 */
interface BalanceSource
