package loginflow

/** The screen that hosts the enrolment's steps, as a step sees it: it goes on to the next step. */
interface LoginPresenter {
    fun proceed()
}
