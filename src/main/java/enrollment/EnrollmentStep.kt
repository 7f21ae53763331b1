package enrollment

/** The enrolment's steps, in the order the enrolment screen shows them. */
enum class EnrollmentStep {
    BANK,
    LOGIN,
    LOGIN_CODE,
    OTP,
    RGPD,
}
