/*
 * Acts as a view model built on an EnrollmentRequest that exposes the given preferences and
 * analytics as public fields. Intent handling in the suspend f and the method i are both native.
 */
package app.enrollment2

import app.analytics.Analytics
import app.enrollment3.UserPreferences
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import protect.runtime.ClassInitializer

class VallaRaRepository(
    enrollmentRequest: EnrollmentRequest,
    preferences: UserPreferences,
    analytics: Analytics
) : BaseIntentViewModel(enrollmentRequest) {

    @JvmField
    val userPreferences: UserPreferences = preferences

    @JvmField
    val analytics: Analytics = analytics

    external override suspend fun f(intent: Event2)

    external fun i()

    companion object {
        init {
            ClassInitializer.onInitialize(VallaRaRepository::class.java)
        }
    }
}
