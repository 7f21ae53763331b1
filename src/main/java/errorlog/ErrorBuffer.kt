package errorlog

import java.io.ByteArrayOutputStream

/**
 * Holds what the program writes to the error stream once EWalletApplication has pointed
 * System.err at it.
 */
class ErrorBuffer : ByteArrayOutputStream()
