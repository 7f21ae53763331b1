/*
 * Holds a set of credential values (access token, refresh token, user name, email and phone
 * strings, plus four byte arrays) and moves the five strings to and from a JSONObject under keys
 * built at run time by decryptString. readFields, which is also reached through the setJson
 * override, hands the object to the superclass and then fills the strings with the inherited
 * optString; newJsonObject writes the same five strings back. decryptFields then derives four byte
 * arrays from four of the strings through the inherited getBytes, so it must run after the strings
 * are set. equals and hashCode cover all nine fields, call String methods reflectively, and pass
 * any checked throwable out through rethrow$.
 */
package app.payment3;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Credentials2 extends BaseRecord2 implements Serializable {

    private static final long serialVersionUID = -7717666756644207052L;

    private static final String ID_KEY = null;
    private static final String SECRET_KEY = null;
    /**
     * Private and never assigned in this class, so it stays 0, and its XOR in decryptString leaves
     * each char unchanged.
     */
    private static long keyLong;
    /**
     * Private and never assigned in this class, so it stays 0, and like keyLong it has no effect
     * on the XOR.
     */
    private static int keyInt;
    private static final String NAME_KEY = null;
    private static final String EMAIL_KEY = null;
    private static final String PHONE_KEY = null;
    /**
     * XORed into every char that decryptString produces.
     */
    private static char keyChar = '\uacc5';

    private String accessToken;
    /**
     * Set only by decryptFields or setAccessKey. getAccessKey returns this array itself, so a
     * caller's change to it alters the record.
     */
    private byte[] accessKey;
    private String refreshToken;
    private byte[] saltBytes;
    private String email;
    private String phone;
    /**
     * Derived from phone, not from email, by decryptFields.
     */
    private byte[] ivBytes;
    private byte[] secretBytes;
    private String userName;

    /**
     * Works on copies of sr and keyPart, because CharMixer.mixChars is handed those arrays on
     * every step. The output has one char per char of panData. sr needs at least four chars,
     * because the loop reads panCopy[(i + 3) % 4], and keyPart needs at least three, because of
     * the keyCopy[2] adjustment.
     */
    private static String decryptString(String panData, String sr, char initialXor, String keyPart, int f2key) {
        char[] encryptedChars = keyPart != null ? keyPart.toCharArray() : null;
        char[] panChars = sr != null ? sr.toCharArray() : null;
        char[] xored = panData != null ? panData.toCharArray() : null;
        // A null sr or keyPart leaves its array null, and clone then throws NullPointerException.
        char[] panCopy = panChars.clone();
        char[] keyCopy = encryptedChars.clone();
        panCopy[0] ^= initialXor;
        // The cast keeps only the low 16 bits of f2key. For example, 65537 adds 1 and 65536 adds
        // nothing.
        keyCopy[2] += (char) f2key;
        char[] output = new char[xored.length];

        for (int i = 0; i < xored.length; i++) {
            // Runs before each output char is read, so char i depends on every earlier mixing step
            // as well as on i.
            CharMixer.mixChars(panCopy, keyCopy, i);
            // The XOR with keyLong widens the value to long, and the (char) cast keeps the low 16
            // bits. The index cycles 3, 0, 1, 2, so i = 0 reads panCopy[3] and i = 1 reads
            // panCopy[0].
            output[i] = (char) (int) (xored[i] ^ panCopy[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }

        return new String(output);
    }

    @Override
    public boolean equals(Object other) {
        // Every step runs inside this try so that checked throwables from the reflective calls can
        // leave through rethrow$ even though equals declares none.
        try {
            // the comparison method is looked up by a decoded name and invoked reflectively
            String methodName = decryptString("", "", '\uec78', "\0\0\0\0", 0).intern();

            if (other == this) {
                return true;
            }
            if (!(other instanceof Credentials2)) {
                return false;
            }
            Credentials2 o = (Credentials2) other;
            // Asks the other object whether it accepts this one, so a subclass that overrides
            // matchesType can refuse to equal a plain Credentials2, and equality stays symmetric.
            if (!o.matchesType(this)) {
                return false;
            }

            final Object this$accessToken = this.getAccessToken();
            final Object other$accessToken = o.getAccessToken();
            if (this$accessToken == null) {
                if (other$accessToken != null) {
                    return false;
                }
            } else {
                try {
                    // getMethod on Object.class with one Object parameter still dispatches to
                    // String's own override when it is invoked on the String value.
                    if (!((Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$accessToken,
                            new Object[] { other$accessToken }))) {
                        return false;
                    }
                } catch (Throwable e) {
                    // invoke wraps a throwable raised inside the target in
                    // InvocationTargetException. Throwing its cause shows the caller the original
                    // error, and a throwable with no cause is rethrown as it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            // Arrays.equals compares contents and treats two null arrays as equal, so records
            // whose arrays are unset still match.
            if (!Arrays.equals(this.getAccessKey(), o.getAccessKey())) {
                return false;
            }

            final Object this$refreshToken = this.getRefreshToken();
            final Object other$refreshToken = o.getRefreshToken();
            if (this$refreshToken == null) {
                if (other$refreshToken != null) {
                    return false;
                }
            } else {
                try {
                    if (!((Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$refreshToken,
                            new Object[] { other$refreshToken }))) {
                        return false;
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            if (!Arrays.equals(this.getSecretBytes(), o.getSecretBytes())) {
                return false;
            }

            final Object this$userName = this.getUserName();
            final Object other$userName = o.getUserName();
            if (this$userName == null) {
                if (other$userName != null) {
                    return false;
                }
            } else {
                try {
                    if (!((Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$userName,
                            new Object[] { other$userName }))) {
                        return false;
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            if (!Arrays.equals(this.getSaltBytes(), o.getSaltBytes())) {
                return false;
            }

            // Comparing 'email' fields
            final Object this$email = this.getEmail();
            final Object other$email = o.getEmail();
            if (this$email == null) {
                if (other$email != null) {
                    return false;
                }
            } else {
                try {
                    if (!((Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$email,
                            new Object[] { other$email }))) {
                        return false;
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            // Comparing 'phone' fields
            final Object this$phone = this.getPhone();
            final Object other$phone = o.getPhone();
            if (this$phone == null) {
                if (other$phone != null) {
                    return false;
                }
            } else {
                try {
                    if (!((Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$phone,
                            new Object[] { other$phone }))) {
                        return false;
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            // Reached only after every earlier field has matched. Comparison stops at the first
            // field that differs.
            return Arrays.equals(this.getIvBytes(), o.getIvBytes());
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Holds no state of its own. It is the hook that the equals check above calls on the other
     * object.
     */
    public boolean matchesType(Object other) {
        return other instanceof Credentials2;
    }

    @Override
    public int hashCode() {
        try {
            // the hash method is looked up by a decoded name and invoked reflectively
            String methodName = decryptString("", "", '\0', "\0\0\0\0", 0).intern();
            // Each null string contributes 43 in place of its hash, and each non-null field is
            // folded in as (result + h) * 59.
            final int PRIME = 59;

            final Object this$accessToken = this.getAccessToken();
            int $accessToken;
            if (this$accessToken == null) {
                $accessToken = 43;
            } else {
                try {
                    // A null parameter-type array selects the no-argument method, and the boxed
                    // Integer result is unboxed on assignment.
                    $accessToken = (Integer) Object.class.getMethod(methodName, null).invoke(this$accessToken, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // first accumulation step is done by the shared arithmetic helper
            int result = IntOps.combine((PRIME ^ $accessToken | PRIME & $accessToken) << 1,
                    ~-($accessToken & ~PRIME | ~$accessToken & PRIME), 1, 59);

            // Arrays.hashCode gives 0 for a null array, so an unset array adds nothing before the
            // multiply.
            result = (result + Arrays.hashCode(this.getAccessKey())) * PRIME;

            final Object this$refreshToken = this.getRefreshToken();
            int $refreshToken;
            if (this$refreshToken == null) {
                $refreshToken = 43;
            } else {
                try {
                    $refreshToken = (Integer) Object.class.getMethod(methodName, null).invoke(this$refreshToken, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result + $refreshToken) * PRIME;

            result = (result + Arrays.hashCode(this.getSecretBytes())) * PRIME;

            final Object this$userName = this.getUserName();
            int $userName;
            if (this$userName == null) {
                $userName = 43;
            } else {
                try {
                    $userName = (Integer) Object.class.getMethod(methodName, null).invoke(this$userName, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result + $userName) * PRIME;

            result = (result + Arrays.hashCode(this.getSaltBytes())) * PRIME;

            final Object this$email = this.getEmail();
            int $email;
            if (this$email == null) {
                $email = 43;
            } else {
                try {
                    $email = (Integer) Object.class.getMethod(methodName, null).invoke(this$email, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result + $email) * PRIME;

            final Object this$phone = this.getPhone();
            int $phone;
            if (this$phone == null) {
                $phone = 43;
            } else {
                try {
                    $phone = (Integer) Object.class.getMethod(methodName, null).invoke(this$phone, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result + $phone) * PRIME;

            // The ivBytes hash is added last and not multiplied, so it changes only the final sum.
            return Arrays.hashCode(this.getIvBytes()) + result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public byte[] getSaltBytes ()
    {
        return saltBytes ;
    }

    public String getEmail ()
    {
        return email ;
    }

    public String getPhone ()
    {
        return phone ;
    }

    /**
     * super.setJson is called first so the superclass holds this JSON before optString reads from
     * it. The key arguments match those in newJsonObject field for field, so the two methods read
     * and write the same keys.
     */
    public Credentials2 readFields(JSONObject json) throws JSONException {
        super.setJson(json);

        accessToken = optString(decryptString("", "", '\0', "\0\0\0\0", 1205571485).intern());
        refreshToken = optString(decryptString("", "", '\0', "\0\0\0\0", 2056793507).intern());
        userName = optString(decryptString("", "", '\0', "\0\0\0\0", 0).intern());
        email = optString(decryptString("", "", '\0', "\0\0\0\0", 0).intern());
        phone = optString(decryptString("", "", '\uc931', "\0\0\0\0", -677682342).intern());
        return this;
    }

    public String getAccessToken ()
    {
        return accessToken ;
    }

    public void setEmail (String email)
    {
        this.email = email ;
    }

    public void setIvBytes (byte[] ivBytes)
    {
        this.ivBytes = ivBytes ;
    }

    /**
     * Sends every setJson call to readFields. Because readFields calls super.setJson rather than
     * this.setJson, the two methods do not recurse into each other.
     */
    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        BaseRecord2 result = readFields(json);
        return result;
    }

    public void setRefreshToken (String refreshToken)
    {
        this.refreshToken = refreshToken ;
    }

    public void setSecretBytes (byte[] secretBytes)
    {
        this.secretBytes = secretBytes ;
    }

    public byte[] getAccessKey ()
    {
        return accessKey;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // A null field leaves its key out of the result, since org.json's put with a null value
        // removes the key. The byte arrays are not written.
        JSONObject json = new JSONObject()
                .put(decryptString("", "", '\0', "\0\0\0\0", 1205571485).intern(), accessToken)
                .put(decryptString("", "", '\0', "\0\0\0\0", 2056793507).intern(), refreshToken)
                .put(decryptString("", "", '\0', "\0\0\0\0", 0).intern(), userName)
                .put(decryptString("", "", '\0', "\0\0\0\0", 0).intern(), email)
                .put(decryptString("", "", '\uc931', "\0\0\0\0", -677682342).intern(), phone);
        return json;
    }

    public String getRefreshToken ()
    {
        return refreshToken ;
    }

    public void setUserName (String userName)
    {
        this.userName = userName ;
    }

    public void setSaltBytes (byte[] saltBytes)
    {
        this.saltBytes = saltBytes ;
    }

    public void setAccessToken (String accessToken)
    {
        this.accessToken = accessToken ;
    }

    public void setAccessKey (byte[] accessKey)
    {
        this.accessKey = accessKey ;
    }

    public byte[] getSecretBytes ()
    {
        return secretBytes ;
    }

    public byte[] getIvBytes ()
    {
        return ivBytes ;
    }

    public String getUserName ()
    {
        return userName ;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Overwrites any arrays set earlier through the setters. Email has no derived array, and phone
     * feeds ivBytes.
     */
    public void decryptFields() throws JSONException {
        this.accessKey = getBytes(this.accessToken);
        this.secretBytes = getBytes(this.refreshToken);
        this.saltBytes = getBytes(this.userName);
        this.ivBytes = getBytes(this.phone);
    }

    /**
     * Type inference binds T to RuntimeException at each call site, so a checked throwable is
     * thrown without being declared. The method never returns, and its RuntimeException return
     * type only lets callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
