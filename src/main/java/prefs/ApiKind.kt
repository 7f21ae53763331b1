package prefs

/** The API a stored token belongs to. */
enum class ApiKind { EWALLET, GCV2 }
