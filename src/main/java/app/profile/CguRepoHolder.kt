/*
 * Wraps an EnrollmentService and exposes it as the public cguRepo property.
 */
package app.profile

import app.ewallet.state.EnrollmentService

class CguRepoHolder (val cguRepo: EnrollmentService){
}
