package prefs

/** Which gateway a token is asked for and signed with. */
enum class SignatureProvider { EWALLET, GCV2 }
