package logging

/** Level of a line that the SDK logs, lowest first. */
enum class LogLevel { DEBUG, INFO, WARN, ERROR }
