/*
 * Collects the parts of a request one setter at a time and assembles them into an
 * ExtendedKeyParams in a single build call. Each setter stores one value and returns the same
 * builder, so calls can be chained in any order after create(). Build wraps profile, key version,
 * key index, key, signature and nonce into a CardPacket, then picks one of three constructors
 * based on the key pair and the skip flag. That choice decides which of the other settings reach
 * the result, and values never set are passed on as null or zero.
 */
package app.payment3;

import java.security.KeyPair;
import util.ByteArrays;

public final class RequestBuilder3 {
    /**
     * When non-null this takes precedence over both skipKey and level in build.
     */
    private KeyPair keyPair = null;

    /**
     * Reaches the result only when no key pair is set and skipKey is false; it stays 0 if never
     * set.
     */
    private int level = 0;

    /**
     * Passed to all three constructor variants, 0 if never set.
     */
    private int counter = 0;

    /**
     * Selects the constructor without key pair or level, but only while keyPair is null.
     */
    private boolean skipKey = false;

    private KeyContainer.SchemeType scheme;

    private KeyContainer.ProfileType profile;

    private byte keyIndex;

    private byte keyVersion;

    private byte[] sharedInfo;

    private byte[] header;

    private byte[] output;

    private byte[] input;

    private byte[] nonce;

    private byte[] signature;

    private byte[] key;

    private byte[] data;

    /**
     * Private so instances come only from create().
     */
    private RequestBuilder3() {

    }

    public static RequestBuilder3 create() {

        RequestBuilder3 builder = new RequestBuilder3();

        return builder;
    }

    public RequestBuilder3 setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
        return this;
    }

    public RequestBuilder3 setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
        return this;
    }

    /**
     * Reads the fields as they are at call time, so the builder can be reused and each call makes
     * a new CardPacket. With the defaults (no key pair, skipKey false), create().build() takes the
     * last branch with level 0.
     */
    public ExtendedKeyParams build() throws CipherException {
        if (keyPair != null) {
            // The argument order is input, output, header, unlike the order in which the setters
            // appear.
            return new ExtendedKeyParams(
                    input,
                    output,
                    header,
                    scheme,
                    new CardPacket(profile, keyVersion, keyIndex, key, signature, nonce),
                    sharedInfo,
                    data,
                    keyPair,
                    counter
            );
        } else if (skipKey) {
            // skipKey is set and there is no key pair, so level is ignored here.
            return new ExtendedKeyParams(
                    input,
                    output,
                    header,
                    scheme,
                    new CardPacket(profile, keyVersion, keyIndex, key, signature, nonce),
                    sharedInfo,
                    data,
                    counter
            );
        } else {
            // Default path: level is passed even if it was never set, in which case it is 0.
            return new ExtendedKeyParams(
                    input,
                    output,
                    header,
                    scheme,
                    new CardPacket(profile, keyVersion, keyIndex, key, signature, nonce),
                    sharedInfo,
                    data,
                    level,
                    counter
            );
        }
    }

    public RequestBuilder3 setProfile(KeyContainer.ProfileType profile) {
        this.profile = profile;
        return this;
    }

    public RequestBuilder3 setScheme(KeyContainer.SchemeType scheme) {
        this.scheme = scheme;
        return this;
    }

    public RequestBuilder3 setLevel(int level) {
        this.level = level;
        return this;
    }

    public RequestBuilder3 setSkipKey(boolean skipKey) {
        this.skipKey = skipKey;
        return this;
    }

    public RequestBuilder3 setCounter(int counter) {
        this.counter = counter;
        return this;
    }

    public RequestBuilder3 setHeader(byte[] header) {
        this.header = ByteArrays.copy(header);
        return this;
    }

    public RequestBuilder3 setInput(byte[] input) {
        this.input = ByteArrays.copy(input);
        return this;
    }

    public RequestBuilder3 setOutput(byte[] output) {
        this.output = ByteArrays.copy(output);
        return this;
    }

    public RequestBuilder3 setSharedInfo(byte[] sharedInfo) {
        this.sharedInfo = ByteArrays.copy(sharedInfo);
        return this;
    }

    /**
     * keyVersion and keyIndex are primitive bytes, so an unset one reaches the CardPacket as 0
     * rather than null.
     */
    public RequestBuilder3 setKeyVersion(byte keyVersion) {
        this.keyVersion = keyVersion;
        return this;
    }

    public RequestBuilder3 setNonce(byte[] nonce) {
        this.nonce = ByteArrays.copy(nonce);
        return this;
    }

    public RequestBuilder3 setKey(byte[] key) {
        this.key = ByteArrays.copy(key);
        return this;
    }

    public RequestBuilder3 setSignature(byte[] signature) {
        this.signature = ByteArrays.copy(signature);
        return this;
    }

    public RequestBuilder3 setData(byte[] data) {
        this.data = ByteArrays.copy(data);
        return this;
    }
}
