/*
 * Fluent builder that gathers header, payload, body, IV, signature, aid, trailer and key fields.
 * It packs the key-related fields into a CardPacket and wraps that with the rest in KeyParams or
 * PublicKeyParams. Every setter returns the same builder for chaining. The build methods do not
 * reset the fields, so repeated builds use the current values.
 */
package app.payment3;

import util.ByteArrays;

/**
 * Fields never set are passed on as they are: arrays and enums as null, kind and variant as 0,
 * level as 0, extended as false.
 */
public final class CommandBuilder {
    private byte[] header;
    private KeyContainer.SchemeType mode;
    private byte[] payload;
    private byte[] body;
    private byte[] iv;
    private byte variant;
    private byte[] signature;
    private KeyContainer.ProfileType keyInfo;
    private byte kind;
    private byte[] aid;
    private byte[] trailer;
    private int level = 0;
    private boolean extended = false;

    /**
     * Instances are only obtained through create().
     */
    private CommandBuilder() {
    }

    public static CommandBuilder create() {
        return new CommandBuilder();
    }

    public CommandBuilder setAid(byte[] aid) { this.aid = ByteArrays.copy(aid); return this; }
    public CommandBuilder setTrailer(byte[] trailer) { this.trailer = ByteArrays.copy(trailer); return this; }
    public CommandBuilder setKind(byte kind) { this.kind = kind; return this; }
    public CommandBuilder setLevel(int level) { this.level = level; return this; }
    public CommandBuilder setMode(KeyContainer.SchemeType mode) { this.mode = mode; return this; }
    public CommandBuilder setKeyInfo(KeyContainer.ProfileType keyInfo) { this.keyInfo = keyInfo; return this; }
    public CommandBuilder setExtended(boolean extended) { this.extended = extended; return this; }
    public CommandBuilder setHeader(byte[] header) { this.header = ByteArrays.copy(header); return this; }
    public CommandBuilder setVariant(byte variant) { this.variant = variant; return this; }
    public CommandBuilder setPayload(byte[] payload) { this.payload = ByteArrays.copy(payload); return this; }
    public CommandBuilder setBody(byte[] body) { this.body = ByteArrays.copy(body); return this; }
    public CommandBuilder setSignature(byte[] signature) { this.signature = ByteArrays.copy(signature); return this; }
    public CommandBuilder setIv(byte[] iv) { this.iv = ByteArrays.copy(iv); return this; }

    /**
     * Uses the six-argument KeyParams constructor, so the trailer and extended fields are ignored
     * here.
     */
    public KeyParams buildCommand() throws CipherException {
        CardPacket packet = new CardPacket(keyInfo, kind, variant, signature, iv, aid);
        return new KeyParams(header, payload, body, mode, packet, level);
    }

    /**
     * The only build that passes the trailer, producing PublicKeyParams instead of KeyParams.
     */
    public PublicKeyParams buildWithTrailer() throws CipherException {
        CardPacket packet = new CardPacket(keyInfo, kind, variant, signature, iv, aid);
        return new PublicKeyParams(header, payload, body, mode, packet, level, trailer);
    }

    /**
     * Same as buildCommand, but also passes the extended flag to KeyParams.
     */
    public KeyParams buildExtended() throws CipherException {
        CardPacket packet = new CardPacket(keyInfo, kind, variant, signature, iv, aid);
        return new KeyParams(header, payload, body, mode, packet, level, extended);
    }
}
