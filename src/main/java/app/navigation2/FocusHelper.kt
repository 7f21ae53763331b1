/*
 * The companion holds Rect geometry for directional focus search, keyed by the Android focus
 * direction constants, beside unrelated static helpers: failure message pairs, an HTTP status
 * test, coroutine sentinel checks, a StringBuffer region match, stderr logging and XML parsing.
 * isBetterCandidate builds on isInBeam and getGapInDirection. Every geometry function takes a
 * direction, the focused rect and another rect, and rejects unknown directions with
 * IllegalArgumentException. The instance side is an abstract base for FocusListener and
 * AuthenticationCallback.
 */
package app.navigation2

import app.converters.ConverterUtils
import app.core.CardListFetcher
import app.di.StringResources
import app.codec.PersistentStorage2
import app.view.FocusListener
import app.fingerprint.AuthenticationCallback
import fingerprint.AuthenticationResult
import coroutines.core.CoroutineSentinel
import coroutines.core.Segment
import app.xml.XmlDocument
import fr.fensavo.macarte.presentation.pmp.AbstractPmpActivity
import com.cysafen.cbp.application.Failure
import app.storage.PreferenceStore
import android.graphics.Rect
import android.view.View
import java.util.HashMap

abstract class FocusHelper : FocusListener, AuthenticationCallback {
    companion object {
        // Directions are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN (130).
        @JvmStatic
        fun isBetterCandidate(direction: Int, focusedRect: Rect, candidateRect: Rect, currentRect: Rect): Boolean {
            // Decides by beam alone whether candidateRect beats currentRect as the next focus from
            // focusedRect. It can return true only when the candidate overlaps the focused rect
            // across the direction and the current rect does not; in every other case it returns
            // false.
            val inBeamCandidate: Boolean = isInBeam(direction, focusedRect, candidateRect);
            val inBeamCurrent: Boolean = isInBeam(direction, focusedRect, currentRect);
            if (!inBeamCurrent && inBeamCandidate) {
                // The current rect does not lie in the direction, so the in-beam candidate wins
                when (direction) {
                    // For example, going left with focused.left 50 and current.right 80 gives 50 <
                    // 80, so the result is true without any distance check.
                    17 -> if (focusedRect.left < currentRect.right) return true
                    33 -> if (focusedRect.top < currentRect.bottom) return true
                    66 -> if (focusedRect.right > currentRect.left) return true
                    130 -> if (focusedRect.bottom > currentRect.top) return true
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                // Left and right end here, since an in-beam candidate always wins sideways. Up and
                // down compare the candidate's near-edge gap with the distance to the current
                // rect's far edge, floored at 1.
                if (direction != 17 && direction != 66) {
                    val gap: Int = getGapInDirection(direction, focusedRect, candidateRect);
                    val minuend: Int;
                    val subtrahend: Int;
                    when (direction) {
                        17 -> { minuend = focusedRect.left; subtrahend = currentRect.left }
                        33 -> { minuend = focusedRect.top; subtrahend = currentRect.top }
                        66 -> { minuend = currentRect.right; subtrahend = focusedRect.right }
                        130 -> { minuend = currentRect.bottom; subtrahend = focusedRect.bottom }
                        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                    // Example going down: focused bottom 50, candidate top 60 and current bottom
                    // 300 give a gap of 10 and a far distance of 250. Since 10 < 250, the
                    // candidate wins; a gap equal to or above the far distance keeps the current
                    // rect.
                    return gap < Math.max(1, minuend - subtrahend);
                }
                return true;
            }
            return false;
        }

        @JvmStatic
        fun isInBeam(direction: Int, focusedRect: Rect, currentRect: Rect): Boolean {
            // Left and right need vertical overlap, up and down need horizontal overlap. The tests
            // are inclusive, so rects that only share an edge count as in beam, e.g.
            // current.bottom 40 against focused.top 40.
            return if (17 == direction || 66 == direction) {
                currentRect.bottom >= focusedRect.top && currentRect.top <= focusedRect.bottom;
            } else if (33 == direction || 130 == direction) {
                currentRect.right >= focusedRect.left && currentRect.left <= focusedRect.right;
            } else {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }

        @JvmStatic
        fun requireSegment(value: Any?): Segment {
            return when {
                // Anything other than the CLOSED sentinel is cast to Segment. Null fails as a null
                // cast to a non-null type, a non-Segment object fails with ClassCastException, and
                // the sentinel itself gives IllegalStateException.
                value !== CoroutineSentinel.CLOSED -> {
                    value as Segment;
                }
                else -> {
                    throw IllegalStateException("Does not contain segment".toString());
                }
            };
        }

        @JvmStatic
        fun getFailureMessages(failureType: Failure.Type, context: AbstractPmpActivity): Pair<String, String> {
            // The map is rebuilt and every string resolved on each call, including a storage read
            // for the NO_CARD text. Five types have fixed pairs of title and detail; any other
            // type gets the generic technical error with the contact-agency detail.
            val defaultFailureMessages = HashMap<Failure.Type, Pair<String, String>>()
            val unknown: Failure.Type = Failure.Type.UNKNOWN;
            val string: String = context.getString(StringResources.generique_service_erreur_inconnue);
            var string1: String = context.getString(StringResources.generique_contactAgence_erreur);
            defaultFailureMessages.put(unknown, Pair(string, string1));
            val unavailble: Failure.Type = Failure.Type.HARDWARE_UNAVAILBLE;
            val webServiceError: String = context.getString(StringResources.generique_service_erreur);
            string1 = context.getString(StringResources.generique_contactAgence_erreur);
            defaultFailureMessages.put(unavailble, Pair(webServiceError, string1));
            val mobileCompromised: Failure.Type = Failure.Type.MOBILE_COMPROMISED;
            val mobileCompromisedProbleme: String = context.getString(StringResources.generique_probleme);
            string1 = context.getString(StringResources.generique_reessayer_ulterieurement);
            defaultFailureMessages.put(mobileCompromised, Pair(mobileCompromisedProbleme, string1));
            val nfc: Failure.Type = Failure.Type.NFC_FEATURE_OFF;
            val ouvrirNFC: String = context.getString(StringResources.pmp_nfc_off_erreur);
            string1 = context.getString(StringResources.pmp_nfc_off_erreur_detail);
            defaultFailureMessages.put(nfc, Pair(ouvrirNFC, string1));
            val noCard: Failure.Type = Failure.Type.NO_CARD_AVAILABLE;
            val plusDeCLown: String = context.getString(StringResources.pmp_no_card_erreur);
            val pourPlusDInformation: Int = StringResources.generique_PourPlusDinformations;
            val sosNumber: String? = PersistentStorage2.instance.readValue("sos_number");
            // The NO_CARD detail formats the stored sos_number into its string resource, or a
            // built-in number when nothing is stored.
            val noCardLabelSuffix: Array<out Any> = arrayOf<Any>(sosNumber ?: "(+33)\u00a01\u00a023\u00a045\u00a067\u00a089")
            string1 = context.getString(pourPlusDInformation, *noCardLabelSuffix);
            defaultFailureMessages.put(noCard, Pair(plusDeCLown, string1));
            val pair: Pair<String, String> = if (defaultFailureMessages.containsKey(failureType)) {
                defaultFailureMessages[failureType]!!;
            } else {
                Pair(context.getString(StringResources.generique_erreur_technique), context.getString(StringResources.generique_contactAgence_erreur));
            };
            return (pair);
        }

        @JvmStatic
        fun isHttpSuccess(statusCode: Int): Boolean {
            // Integer division keeps the hundreds digit: 204 / 100 = 2 passes, 199 gives 1 and 300
            // gives 3. So exactly 200 to 299 succeed, and negative codes never do.
            return statusCode / 100 as Int == 2;
        }

        @JvmStatic
        fun isBeyondInDirection(direction: Int, focusedRect: Rect, currentRect: Rect): Boolean {
            // True when currentRect lies in the direction from focusedRect, with overlap allowed.
            // Going left, focused (left 100, right 200) and current (left 0, right 150) pass,
            // since 200 > 150 and 100 > 0; a current rect with the same left edge fails.
            return if (17 == direction) {
                (focusedRect.right > currentRect.right || focusedRect.left >= currentRect.right) && focusedRect.left > currentRect.left;
            } else if (33 == direction) {
                (focusedRect.bottom > currentRect.bottom || focusedRect.top >= currentRect.bottom) && focusedRect.top > currentRect.top;
            } else if (66 == direction) {
                (focusedRect.left < currentRect.left || focusedRect.right <= currentRect.left) && focusedRect.right < currentRect.right;
            } else if (130 == direction) {
                (focusedRect.top < currentRect.top || focusedRect.bottom <= currentRect.top) && focusedRect.bottom < currentRect.bottom;
            } else {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }

        }

        @JvmStatic
        fun isClosedSentinel(value: Any?): Boolean {
            // Identity comparison, so only the sentinel object itself matches.
            return value === CoroutineSentinel.CLOSED;
        }

        @JvmStatic
        fun getGapInDirection(direction: Int, focusedRect: Rect, currentRect: Rect): Int {
            // Distance from the focused rect's leading edge to the other rect's facing edge,
            // clamped to 0 when they overlap. Going right, focused.right 100 with current.left 130
            // gives 30, and current.left 80 gives 0.
            return Math.max(0, if (17 != direction) {
                if (66 != direction) {
                    if (33 != direction) {
                        if (130 == direction) {
                            currentRect.top - focusedRect.bottom;
                        } else {
                            throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        }
                    } else {
                        focusedRect.top - currentRect.bottom;
                    }
                } else {
                    currentRect.left - focusedRect.right;
                }
            } else {
                focusedRect.left - currentRect.right;
            })
        }

        @JvmStatic
        fun getCenterDistance(direction: Int, focusedRect: Rect, currentRect: Rect): Int {
            // Offset between the two centres on the minor axis: horizontal centres for up and
            // down, vertical centres for left and right, with halves rounded down. Going right,
            // top 0 height 50 (centre 25) against top 40 height 30 (centre 55) gives 30.
            return Math.abs(if (17 != direction && 66 != direction) {
                if (33 == direction) {
                    focusedRect.left + focusedRect.width() / 2 - (currentRect.left + currentRect.width() / 2);
                } else if (130 == direction) {
                    focusedRect.left + focusedRect.width() / 2 - (currentRect.left + currentRect.width() / 2);
                } else throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            } else {

                focusedRect.top + focusedRect.height() / 2 - (currentRect.top + currentRect.height() / 2)
            })
        }

        @JvmStatic
        fun regionMatches2(seq: StringBuffer, flag: Boolean, thisOffset: Int, str: String, count: Int): Boolean {
            val seqAsAny: Any = seq
            if (seqAsAny is String && str is String) {
                return seqAsAny.regionMatches(thisOffset, str, 0, count, flag);
            }
            val seqLength: Int = seq.length;
            // Out-of-range offsets or counts return false instead of throwing. A count of 0 with a
            // valid offset returns true without comparing anything.
            if (thisOffset >= 0 && count >= 0 && seqLength - thisOffset >= count && str.length - 0 >= count) {
                var otherIndex: Int = 0;
                var thisIndex: Int = thisOffset;
                var remaining: Int = count;
                while (remaining > 0) {
                    remaining -= 1;
                    val thisChar: Char = seq[thisIndex++];
                    val otherChar: Char = str[otherIndex++];
                    if (thisChar != otherChar) {
                        // flag is the ignore-case switch; without it, the first differing char
                        // fails the match. With it, 'H' against 'h' matches through upper case,
                        // and lowering the uppercased chars also catches letters whose upper forms
                        // differ.
                        if (!flag) {
                            return false;
                        }
                        val thisUpper: Char = Character.toUpperCase(thisChar);
                        val otherUpper: Char = Character.toUpperCase(otherChar);
                        if (thisUpper != otherUpper && Character.toLowerCase(thisUpper) != Character.toLowerCase(otherUpper)) {
                            return false;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }


        }

        @JvmStatic
        fun printSlf4jMessage(message: String) {
            System.err.println("SLF4J: " + message);
        }

        @JvmStatic
        fun printReportedException(message: String, throwable: Throwable) {
            // printReportedException writes everything to standard error, because printStackTrace
            // also prints there.
            System.err.println(message);
            System.err.println("Reported exception:");
            throwable.printStackTrace();
        }

        /**
         * Parses the string's bytes, which byteInputStream encodes as UTF-8 by default. use closes
         * the stream even when parsing throws.
         */
        @JvmStatic
        fun parseFromString(value: String): XmlDocument = value.byteInputStream().use { ConverterUtils.toXmlDocument(ConverterUtils.parse(it)) }
        /**
         * Mutable statics shared by every caller and exposed to Java as plain fields. They hold
         * null or false until assigned.
         */
        @JvmField
        var authManager: CardListFetcher? = null;
        @JvmField
        var debugEnabled: Boolean = false;
        @JvmField
        var configStore: PreferenceStore? = null;
    }

    /**
     * Only the error callback has a default empty body. The other three authentication callbacks
     * are abstract, so subclasses must implement them.
     */
    open fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}

    abstract fun onAuthenticationFailed()

    abstract fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence)

    abstract fun onAuthenticationSucceeded(result: AuthenticationResult)

    /**
     * Focus hooks are no-ops that subclasses may override.
     */
    override fun onFocusView(view: View?) {}

    override fun onReset() {}
}
