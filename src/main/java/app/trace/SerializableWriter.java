/*
 * Action that sends its stored Serializable value through the CharMath it is given; that CharMath
 * must be a ClientEventWriter or the casts throw ClassCastException.
 */
package app.trace;

import java.io.Serializable;

public final class SerializableWriter implements CharCipher {
    final BlockCipher owner;
    final Serializable value;

    public SerializableWriter(BlockCipher owner, Serializable value) {
        this.owner = owner;
        this.value = value;
    }

    public void writeValue(EventWriterBase writer) {
        ((ClientEventWriter) writer).send(value);
    }

    @Override
    public void process(CharMath charMath) {
        writeValue((EventWriterBase) charMath);
    }
}
