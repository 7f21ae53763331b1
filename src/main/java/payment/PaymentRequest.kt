package payment

/**
 * The request that a payment dialog of BaseActivity carries.
 */
class PaymentRequest
