package app.card.repository

/**
 * Why a wallet operation of the payment screens failed: the fingerprint CVM, the wallet service or
 * its CVM list.
 */
sealed class Operation

object CvmErrorOperation : Operation()
object CancelledOperation : Operation()
object CvmNotSupportedOperation : Operation()
object FingerprintNotSupportedOperation : Operation()
object FingerprintErrorOperation : Operation()
object SensorErrorOperation : Operation()
object FingerprintUnavailableOperation : Operation()
object TechnicalErrorOperation : Operation()
object NoFingerprintOperation : Operation()
object NetworkErrorOperation : Operation()
object AlreadyActivatedOperation : Operation()
object DefaultErrorOperation : Operation()
object WalletUnavailable : Operation()
object EmptyCvmList : Operation()
