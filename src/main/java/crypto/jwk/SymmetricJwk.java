/*
 * Octet-sequence key holding raw keyBytes, which addParams writes base64url-encoded.
 */
package crypto.jwk;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.IntUtils;
import crypto.base64.Base64UrlCodec;

/**
 * A JSON Web Key that represents an octet sequence (symmetric key).
 */
public final class SymmetricJwk extends BaseJwk {
    /**
     * Passes a null map to BaseJwk, so keyBytes is filled by assigning the public field rather
     * than by parsing.
     */
    protected SymmetricJwk() {
        super((Map) null);
    }

    public byte[] keyBytes;

    @Override
    public String getKeyType() {
        return "";
    }

    @Override
    public final void addParams(LinkedHashMap<String, Object> keySet, int level) {
        // The key is written only when IntUtils.compare(2, level) is non-negative; other levels
        // leave keySet unchanged.
        if (IntUtils.compare(2, level) >= 0) {
            Base64UrlCodec base64 = new Base64UrlCodec(-1, null, true);
            keySet.put("", base64.encode(keyBytes));
        }
    }
}
