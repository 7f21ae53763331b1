/*
 * Holds the four string values for an enrollment request, and Gson reads and writes them under the
 * JSON names in the annotations. The fields are read-only, so withCredentials builds a changed
 * copy instead. equals and hashCode compare all four fields in the same order. toString joins the
 * fields with label text that the companion deciphers at each call.
 */
package app.payment3

import com.google.gson.annotations.SerializedName

class MdesEnrollmentParams(@field:SerializedName("hceTechnicalId") val hceTechnicalId: String, @field:SerializedName("dcId") val dcId: String, @field:SerializedName("mdesHost") val mdesHost: String, @field:SerializedName("authenticationCode") val authenticationCode: String) {
    /**
     * Each parameter defaults to this instance's value, so a call naming only dcId copies the
     * other three unchanged into a new object and leaves the receiver as it was.
     */
    fun withCredentials(
        hceTechnicalId: String = this.hceTechnicalId,
        dcId: String = this.dcId,
        mdesHost: String = this.mdesHost,
        authenticationCode: String = this.authenticationCode
    ): MdesEnrollmentParams = MdesEnrollmentParams(hceTechnicalId, dcId, mdesHost, authenticationCode)

    /** Returns mdesHost. */
    val mdesHostAlias: String
        get() = mdesHost

    /** Returns hceTechnicalId. */
    val hceTechnicalIdAlias: String
        get() = hceTechnicalId

    /** Returns authenticationCode. */
    val authenticationCodeAlias: String
        get() = authenticationCode

    /** Returns dcId. */
    val dcIdAlias: String
        get() = dcId

    companion object {
        /**
         * These four chars are passed to TeaCipher.decryptPairs on every call, so changing any of
         * them changes what decrypt returns for every literal.
         */
        private var keyA: Char = '\uceb5'
        private var keyB: Char = '\u2404'
        private var keyC: Char = '\u31d3'
        private var keyD: Char = '\u64b5'

        // Deciphers an obfuscated string two chars at a time; the first deciphered char holds the length.
        @JvmStatic
        private fun decrypt(str: String): String {
            val s = str.toCharArray()
            val out = CharArray(s.size)
            val pair = CharArray(2)
            var j = 0
            // Expects an even char count, since each step reads positions j and j+1 and writes
            // both deciphered chars back at the same indices.
            while (j < s.size) {
                pair[0] = s[j]
                pair[1] = s[j + 1]
                TeaCipher.decryptPairs(pair, keyA, keyB, keyC, keyD)
                out[j] = pair[0]
                out[j + 1] = pair[1]
                j += 2
            }
            // The first deciphered char gives the length and is itself skipped: if out[0] has code
            // 5, chars 1 through 5 are returned.
            return String(out, 1, out[0].code)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MdesEnrollmentParams) return false
        if (hceTechnicalId != other.hceTechnicalId) return false
        if (dcId != other.dcId) return false
        if (mdesHost != other.mdesHost) return false
        if (authenticationCode != other.authenticationCode) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the fields in the order equals checks them, so equal objects give equal hashes;
        // overflow from the multiplication by 31 simply wraps.
        var result = hceTechnicalId.hashCode()
        result = result * 31 + dcId.hashCode()
        result = result * 31 + mdesHost.hashCode()
        result = result * 31 + authenticationCode.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
            .append(decrypt("").intern()).append(hceTechnicalId)
            .append(decrypt("").intern()).append(dcId)
            .append(decrypt("").intern()).append(mdesHost)
            .append(decrypt("").intern()).append(authenticationCode)
        return builder.append(decrypt("")).toString()
    }
}
