/*
 * Two static strings, filled when the class loads by passing byte arrays to StringDecoder.decode.
 */
package net.ralmero;

import uuid.StringDecoder;

public abstract class StringConstants {

    public static String firstDecoded = "";
    public static String secondDecoded = "";


    static {

        firstDecoded = StringDecoder.decode(new byte[]{});


        secondDecoded = StringDecoder.decode(new byte[]{});
    }
}
