package app.result

/**
 * The outcome of a wallet call: CardsSuccess with the value it gave, or CardsFailure with the
 * error it reported.
 */
sealed class CardsResult<out T, out E>

data class CardsSuccess<out T>(val value: T) : CardsResult<T, Nothing>() {
    /** The same value; some callers read it under this name. */
    val a: T
        get() = value
}

data class CardsFailure<out E>(val error: E) : CardsResult<Nothing, E>() {
    /** The same error; some callers read it under these names. */
    val a: E
        get() = error

    val value: E
        get() = error
}

/** A wallet call's outcome, by the type of its value; the error type is left open. */
typealias ApiResult<T> = CardsResult<T, *>
