/*
 * Holds one card packet as a mutable bean: a CipherSuites profile type, two single-byte flags and
 * three byte arrays for data, MAC and signature. The constructor and setters keep the array
 * references they are given, and the getters return those same references, so a caller that
 * changes an array also changes the packet.
 */
package app.payment3;

public class CardPacket {

    private CipherSuites.ProfileType cardKey;
    private byte modeFlag;
    private byte typeFlag;
    /**
     * None of the three arrays is checked for length or null. Any of them may be empty or null.
     */
    private byte[] dataBlock;
    private byte[] macBlock;
    private byte[] signatureBlock;

    /**
     * Arguments map one to one onto the fields, in the order the fields are declared.
     */
    public CardPacket(CipherSuites.ProfileType cardKey, byte modeFlag, byte typeFlag, byte[] dataBlock, byte[] macBlock, byte[] signatureBlock) {
        this.cardKey = cardKey;
        this.modeFlag = modeFlag;
        this.typeFlag = typeFlag;
        this.dataBlock = dataBlock;
        this.macBlock = macBlock;
        this.signatureBlock = signatureBlock;
    }

    public byte[] getSignatureBlock() {
        return signatureBlock;
    }

    public CipherSuites.ProfileType getCardKey() {
        return cardKey;
    }

    public void setModeFlag(byte modeFlag) {
        this.modeFlag = modeFlag;
    }

    public void setCardKey(CipherSuites.ProfileType  cardKey) {
        this.cardKey = cardKey;
    }

    public void setDataBlock(byte[] dataBlock) {
        this.dataBlock = dataBlock;
    }

    public byte getModeFlag() {
        return modeFlag;
    }

    public void setTypeFlag(byte typeFlag) {
        this.typeFlag = typeFlag;
    }

    public void setMacBlock(byte[] macBlock) {
        this.macBlock = macBlock;
    }

    public byte getTypeFlag() {
        return typeFlag;
    }

    public void setSignatureBlock(byte[] signatureBlock) {
        this.signatureBlock = signatureBlock;
    }

    public byte[] getDataBlock() {
        return dataBlock;
    }

    public byte[] getMacBlock() {
        return macBlock;
    }
}
