package errors

/** A value that the backend or the store should have had was not there (a card's art, its card). */
class MissingValueException : Exception()
