package app.viewmodel

/** The screen that hosts the card-information step: it goes on once the card is typed. */
interface CardInfoPresenter {
    fun proceed()
}
