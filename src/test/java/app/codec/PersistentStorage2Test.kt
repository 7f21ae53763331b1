/*
 * Saves a string and a boolean in PersistentStorage2 and reads both back, using save and read,
 * then write and load, on the same keys. It then clears a key by writing null.
 */
package app.codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistentStorage2Test {

    /** The app's settings store reads back what it saved, and a null value removes the key. */
    @Test
    fun savedValuesAreReadBackAndNullRemovesThem() {
        PersistentStorage2.save("1", "WALLET_TYPE")
        PersistentStorage2.setBoolean(true, "is_mpin_compatible")
        assertEquals("1", PersistentStorage2.read("WALLET_TYPE"))
        assertTrue(PersistentStorage2.getBoolean("is_mpin_compatible"))

        PersistentStorage2.write(null, "WALLET_TYPE")
        assertNull(PersistentStorage2.load("WALLET_TYPE"))
        // control_otp_ok is never set in this test, so getBoolean has to fall back to false.
        assertFalse(PersistentStorage2.getBoolean("control_otp_ok"))
    }
}
