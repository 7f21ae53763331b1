/*
 * Keeps cloned copies of two byte arrays, so later edits by the caller don't change it; the
 * getters hand out the stored copies rather than new ones.
 */
package app.payment3;

public class DataPair {
    byte[] second;
    byte[] first;

    public DataPair(byte[] byteArr, byte[] byteArr2) {
        this.first = (byte[]) byteArr.clone();
        this.second = (byte[]) byteArr2.clone();
    }

    public byte[] getFirst() {
        return this.first;
    }


    public byte[] getSecond() {
        return this.second;
    }

}
