package gca.caps.ewallet.sdk.model.information

/** Kind of a message from the information API; the app matches it to its own by name. */
enum class MessageType { PRODUCT, MAINTENANCE, NETWORK }
