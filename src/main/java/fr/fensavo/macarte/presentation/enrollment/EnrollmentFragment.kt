/*
 * The common base type for the enrolment step fragments; it adds nothing to BaseFragment.
 */
package fr.fensavo.macarte.presentation.enrollment

import fr.fensavo.macarte.presentation.BaseFragment

abstract class EnrollmentFragment : BaseFragment()
