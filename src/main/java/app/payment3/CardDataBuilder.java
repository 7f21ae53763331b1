/*
 * Collects eight byte-array fields through chainable setters and hands them to the
 * ExtendedKeyParams constructor in build. Each setter stores the result of ByteArrays.copy.
 * Setters may be called in any order and repeated, and the last call wins. A field that is never
 * set reaches the constructor as null.
 */
package app.payment3;

import util.ByteArrays;

public final class CardDataBuilder {

    private byte[] trailer;
    private byte[] payload;
    private byte[] secret;
    private byte[] exponent;
    private byte[] sequence;
    private byte[] modulus;
    private byte[] identifier;
    private byte[] type;

    private CardDataBuilder() {}

    public static CardDataBuilder create() { return new CardDataBuilder(); }

    public CardDataBuilder withIdentifier(byte[] data) { this.identifier = ByteArrays.copy(data); return this; }
    public CardDataBuilder withTrailer(byte[] data) { this.trailer = ByteArrays.copy(data); return this; }
    public CardDataBuilder withModulus(byte[] data) { this.modulus = ByteArrays.copy(data); return this; }
    public CardDataBuilder withSequence(byte[] data) { this.sequence = ByteArrays.copy(data); return this; }
    public CardDataBuilder withExponent(byte[] data) { this.exponent = ByteArrays.copy(data); return this; }

    /**
     * Argument order is sequence, modulus, exponent, secret, payload, identifier, type, trailer,
     * which differs from the field order; since every argument is byte[], swapping two would
     * compile and silently mix fields.
     */
    public ExtendedKeyParams build() throws CipherException {
        return new ExtendedKeyParams(sequence, modulus, exponent, secret, payload, identifier, type, trailer);
    }

    public CardDataBuilder withPayload(byte[] data) { this.payload = ByteArrays.copy(data); return this; }
    public CardDataBuilder withType(byte[] data) { this.type = ByteArrays.copy(data); return this; }
    public CardDataBuilder withSecret(byte[] data) {this.secret = ByteArrays.copy(data); return this; }
}
