package app.payment3;

import java.io.IOException;
import a.ValueUtils;

/**
 * Holds three byte-array components that are combined in reverse order:
 * {@code tail + middle + head}.
 */
public class PayloadParts {

    private byte[] head;
    private byte[] middle;
    private byte[] tail;

    /** 
     * Constructs a {@code PayloadParts} instance from three byte arrays.
     *
     * @param  head   the first payload part.
     * @param  middle the second payload part.
     * @param  tail   the third payload part.
     *
     */
    public PayloadParts(byte[] head, byte[] middle, byte[] tail) {
      this.head = head.clone();
      this.middle = middle.clone();

      this.tail = tail.clone();
    }

    /**
     * Sets the head array part.
     *
     * @param  head the array to set.
     */
    public void setHead(byte[] head) {

      this.head = head.clone();
    }

    /**
     * Returns the value of the head array part.
     */
     public byte[] getHead() {
       return this.head;
     }

    /**
     * Combines the three byte array parts in reverse order (tail, middle, head)
     * and returns the concatenated result.
     *
     * @return the concatenated byte array of tail, middle, and head.
     * @throws IOException if an I/O error occurs during concatenation.
     */
     public byte[] combine() throws IOException {

      return ValueUtils.concat2(tail, middle, head);
     }

    /**
     * Sets the tail array part.
     *
     * @param  tail the array to set.
     */
     public void setTail(byte[] tail) {
       this.tail = tail.clone();
     }

/**
* Returns the value of the tail array part.
*/
     public byte[] getTail() {
       return this.tail;
     }

    /**
     * Sets the middle array part.
     *
     * @param  middle the array to set.
     */
     public void setMiddle(byte[] middle) {
       this.middle = middle.clone();
     }

/**
* Returns the value of the middle array part.
*/
     public byte[] getMiddle() {
       return this.middle;
     }
}
