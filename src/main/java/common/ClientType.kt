package common

/** The kind of client calling the private API. */
enum class ClientType { EW, GCV }
