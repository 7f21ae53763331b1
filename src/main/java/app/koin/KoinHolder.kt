package app.koin

import app.codec.PersistentStorage2
import app.codec.RatingStatus

/** Where the app-rating invitation stands, as the screens that may lead to it read it. */
object KoinHolder {

    /**
     * The status kept under "ratingStatus"; a missing one is kept as INITIALIZED first. A stored
     * name that is no RatingStatus constant makes valueOf throw IllegalArgumentException.
     */
    fun getRatingStatus(): RatingStatus {
        val stored = PersistentStorage2.read("ratingStatus")
        if (stored != null) {
            return RatingStatus.valueOf(stored)
        }
        PersistentStorage2.write(RatingStatus.INITIALIZED.name, "ratingStatus")
        return RatingStatus.INITIALIZED
    }
}
