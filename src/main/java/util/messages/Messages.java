/*
 * Holds two public strings, each set in the static initializer by decoding a byte array.
 */
package util.messages;

import uuid.StringDecoder;

public abstract class Messages {

    public static String primaryText = "";
    public static String secondaryText = "";

    static {
        primaryText = StringDecoder.decode(new byte[]{});
        secondaryText = StringDecoder.decode(new byte[]{});
    }
}
