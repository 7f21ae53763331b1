package enrollment

/** The enrolment's steps, in the order the enrolment screen shows them. */
enum class EnrollmentStep {
    BANK,
    LOGIN,
    CARD_RECOGNITION,
    CARD_INFO,
    LOGIN_CODE,
    OTP,
    RGPD,
    CGU,
    WELRITEC_ONBOARDING,
    WELRITEC_CREATION,
    PAYMENT_CODE,
}
