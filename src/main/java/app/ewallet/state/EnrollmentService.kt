package app.ewallet.state

/**
 * The enrolment calls that the legal-text holder (CguRepoHolder) hands on; WalletEnrollmentService
 * makes them.
 */
interface EnrollmentService
