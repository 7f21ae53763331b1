/*
 * Holds two byte arrays, each cloned at construction so later edits to the caller's arrays don't
 * reach it; the getters return the stored copies themselves, not fresh ones.
 */
package app.payment3;

public class ByteArrayPair {
        byte[] second;
        byte[] first;

        public ByteArrayPair(byte[] byteArr, byte[] byteArr2) {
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
