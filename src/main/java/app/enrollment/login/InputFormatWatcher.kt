/*
 * Rewrites an edit field's text after each change, in a mode fixed at construction: 0 keeps up to
 * 11 digits, 1 groups digits in fours like a card number, and any other value builds a month/year
 * date. Each pass strips non-digits, rebuilds the text, sets a length cap and writes the result
 * over the whole buffer, which fires this watcher again.
 */
package app.enrollment.login

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

class InputFormatWatcher(private val format: Int) : TextWatcher {
    /**
     * Holds the last text this watcher wrote. A change that equals it is the watcher's own
     * write-back and is skipped, which ends the re-entry.
     */
    private var previousText: String = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        when (format) {
            0 -> { // Digits only, at most 11
                val currentText = s.toString()
                if (currentText != previousText) {
                    val digitsOnly = currentText.replace("[^\\d]".toRegex(), "")
                    previousText = digitsOnly
                    // The filter is set before the replace, so input longer than 11 digits is cut
                    // to 11 when written back.
                    s.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                    s.replace(0, s.length, previousText, 0, previousText.length)
                }
            }

            1 -> { // Card number (format XXXX XXXX XXXX XXXX)
                val currentText = s.toString()
                if (currentText != previousText) {
                    val digitsOnly = currentText.replace("[^\\d]".toRegex(), "")
                    val builder = StringBuilder()
                    for (i in digitsOnly.indices) {
                        // A space goes before every fourth digit after the first, so 12345 becomes
                        // 1234 5, and 16 digits fill the 19-character cap.
                        if (i % 4 == 0 && i > 0) {
                            builder.append(" ")
                        }
                        builder.append(digitsOnly[i])
                    }
                    previousText = builder.toString()
                    s.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(19))
                    s.replace(0, s.length, previousText, 0, previousText.length)
                }
            }

            else -> { // Expiry date (MM/YY)
                val currentText = s.toString()
                if (currentText != previousText) {
                    var digitsOnly = currentText.replace("[^\\d]".toRegex(), "")

                    // Once there are more than two digits, a first pair outside 01 to 12 clears
                    // all the input.
                    if (digitsOnly.length > 2) {
                        val monthValue = digitsOnly.take(2).toIntOrNull()
                        if (monthValue == null || monthValue !in 1..12) {
                            digitsOnly = ""
                        }
                    }

                    // A single digit from 2 to 9 can only be a month's second digit, so 5 becomes
                    // 05. A 0 or 1 waits for the next digit.
                    if (digitsOnly.length == 1) {
                        if (digitsOnly[0] == '0' || digitsOnly[0] == '1') {
                            // Allow month to start with 0 or 1
                        } else {
                            digitsOnly = "0$digitsOnly"
                        }
                    }

                    if (digitsOnly.length == 2) {
                        if (digitsOnly[0] == '0' && digitsOnly[1] == '0') {
                            digitsOnly = "0"
                        }
                        // A pair such as 13 is read as month 01 plus a year digit, so 013 comes
                        // out as 01/3.
                        if (digitsOnly[0] == '1') {
                            val secondDigit = digitsOnly[1].toString().toInt()
                            if (secondDigit > 2) {
                                digitsOnly = "0$digitsOnly"
                            }
                        }
                    }

                    val builder = StringBuilder()
                    for (i in digitsOnly.indices) {
                        // The slash goes before the third digit, so 1225 becomes 12/25.
                        if (i == 2) {
                            builder.append("/")
                        }
                        builder.append(digitsOnly[i])
                    }
                    previousText = builder.toString()
                    s.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                    s.replace(0, s.length, previousText, 0, previousText.length)
                }
            }
        }
    }
}
