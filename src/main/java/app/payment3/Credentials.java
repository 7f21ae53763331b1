/*
 * Holds a username, a password and key bytes as a JSON-backed record, built through the nested
 * Builder or loaded from JSON. Both setJson and readFields route to loadFromJson, which reads the
 * superclass fields and then the two strings. newJsonObject writes those same two strings on top
 * of the superclass output. keyBytes never comes from JSON: checkState sets it from the password,
 * so it reflects the password held when checkState last ran. equals and hashCode cover all three
 * values, with key bytes compared by content.
 */
package app.payment3;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Record holding a username, a password and the key bytes derived from the password.
 */
public class Credentials extends PagedJsonRecord {

    private static final long serialVersionUID = 1487949445320039836L;
    private static final String unusedString = null;
    /**
     * These four chars form the key for decodeString, which passes them to TeaCipher.decryptPairs
     * in the order 1, 2, 3, 4 rather than the order they are declared here.
     */
    private static char cipherKey1 = '\u0ea5';
    private static char cipherKey3 = '\u0334';
    private static char cipherKey4 = '\u8bef';
    private static char cipherKey2 = '\u2823';
    private static final String otherUnusedString = null;

    private String username;
    private String password;
    /**
     * Stored as passed in by the constructor, builder or setter, without copying, and returned the
     * same way by getKeyBytes.
     */
    private byte[] keyBytes;

    public static Builder newBuilder() {
        return new Builder();
    }
    public static class Builder {
        private static int[] wordKey = {};

        private String password;
        private String username;
        private byte[] keyBytes;

        // Decodes an obfuscated string packed as pairs of chars in each int.
        private static String decodeWords(int length, int[] data) {
            // Each pair of ints yields four chars, taking the high 16 bits and then the low 16
            // bits of each int; for example, 0x00410042 gives the chars 0x41 and 0x42. The data
            // array must have an even length.
            char[] block = new char[4];
            char[] result = new char[data.length << 1];
            // transform receives a fresh copy of wordKey on each call, so any change it makes to
            // the key cannot reach the shared static array.
            int[] key = wordKey.clone();
            for (int i = 0; i < data.length; i += 2) {
                int first = data[i];
                block[0] = (char) (first >> 16);
                block[1] = (char) first;
                int second = data[i + 1];
                block[2] = (char) (second >> 16);
                block[3] = (char) second;
                IntBlockCipher.transform(block, key, false);
                int offset = i << 1;
                result[offset] = block[0];
                result[offset + 1] = block[1];
                result[offset + 2] = block[2];
                result[offset + 3] = block[3];
            }
            // Trims the padding left by the four-char blocks; length must not exceed twice
            // data.length.
            return new String(result, 0, length);
        }

        public Builder withPassword(String password) { this.password = password; return this; }
        public Builder withUsername(String username) { this.username = username; return this; }
        public Builder withKeyBytes(byte[] keyBytes) {this.keyBytes = keyBytes; return  this;}

        public Credentials build() {
            return new Credentials(username, password, keyBytes);
        }

        @Override
        public String toString() {
            // Joins fixed decoded text with the three builder values, including the password;
            // Arrays.toString prints null key bytes as "null".
            return
                    decodeWords(69, new int[]{}).intern()+
                            username+
                            decodeWords(16, new int[]{}).intern()+
                            password+
                            decodeWords(21, new int[]{}).intern()+
                            Arrays.toString(keyBytes)+
                            decodeWords(1, new int[]{});
        }
    }

    public Credentials(){}

    public Credentials(String username, String password, byte[] keyBytes) {
        this.username = username;
        this.password = password;
        this.keyBytes = keyBytes;
    }

    // Decodes an obfuscated string; the first decoded char holds the length.
    private static String decodeString(String encoded) {
        // Chars are decrypted two at a time, so encoded must have an even length. The first output
        // char gives the result length and the text starts at index 1; for example, a first char
        // of 3 returns output chars 1 to 3.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[source.length];
        char[] pair = new char[2];
        for (int i = 0; i < source.length; i += 2) {
            pair[0] = source[i];
            pair[1] = source[i + 1];
            TeaCipher.decryptPairs(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
            result[i] = pair[0];
            result[i + 1] = pair[1];
        }
        return new String(result, 1, result[0]);
    }

    @Override
    public JsonRecord setJson(JSONObject json) throws JSONException {
        return loadFromJson(json);
    }

    /**
     * Reads the base fields, then the username and password, from the given JSON.
     * @param json Source object.
     * @return This (for chaining)
     * @throws JSONException If reading the JSON fails.
     */
    public Credentials loadFromJson(JSONObject json) throws JSONException {
        super.readFields(json);
        username = readString(decodeString("").intern());
        password = readString(decodeString("").intern());
        return this;
    }

    @Override
    public void checkState() throws JSONException {
        // Overwrites any key bytes set through the builder, the constructor or setKeyBytes with
        // the result of decodeBytes on the current password.
        keyBytes = decodeBytes(password);
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }
    public void setKeyBytes(byte[] hash) {
        this.keyBytes = hash;
    }

    @Override
    public PagedJsonRecord readFields(JSONObject json) throws JSONException {
        return loadFromJson(json);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof Credentials;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Credentials)) return false;
        Credentials other = (Credentials) o;
        // Asks the other object's canEqual with this, so a subclass that narrows canEqual is
        // unequal to a plain Credentials in both directions.
        if (!other.canEqual(this)) return false;

        // Two null values match; a null on only one side does not.
        if (this.getUsername() == null ? other.getUsername() != null : !this.getUsername().equals(other.getUsername())) return false;
        if (this.getPassword() == null ? other.getPassword() != null : !this.getPassword().equals(other.getPassword())) return false;
        // Compares arrays by content, and two null arrays count as equal.
        return Arrays.equals(this.getKeyBytes(), other.getKeyBytes());
    }

    @Override
    public int hashCode() {
        // Mixes the fields with multiplier 59, counting a null string as 43 and null key bytes as
        // 0; with all three null the result is (102*59+43)*59 = 357599.
        int result = 1;
        final int PRIME = 59;
        result = (result*PRIME) + (getUsername() == null ? 43 : getUsername().hashCode());
        result = (result*PRIME) + (getPassword() == null ? 43 : getPassword().hashCode());
        result = (result*PRIME) + Arrays.hashCode(getKeyBytes());
        return result;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // keyBytes is not written here, so after loading this output back, checkState is needed to
        // rebuild it.
        JSONObject json = super.newJsonObject()
                .put(decodeString("").intern(), username)
                .put(decodeString("").intern(), password);
        return json;
    }

    public byte[] getBytesOfUsername() {
        // Passes the username as is, including null, to Base64Codec.toBytes.
        return Base64Codec.toBytes(username);
    }
}
