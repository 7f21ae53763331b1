package errorlog

import java.io.PrintStream

/** The error stream of the program: every line written to it goes into the buffer. */
class ErrorPrintStream(buffer: ErrorBuffer) : PrintStream(buffer, true, Charsets.UTF_8.name())
