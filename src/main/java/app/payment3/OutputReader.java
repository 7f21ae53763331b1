/*
 * Thread that drains an InputStream line by line into a buffer until end of stream or an
 * IOException. getOutput should be read after the thread ends, since StringBuilder is not
 * synchronized.
 */
package app.payment3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class OutputReader extends Thread {
    private final StringBuilder output;
    private final BufferedReader reader;

    public OutputReader(final InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in));
        this.output = new StringBuilder();
    }

    @Override
    public final void run() {
        while (true) {
            try {
                final String line = reader.readLine();
                if (line != null) {
                    // each collected line ends with a newline
                    output.append(new StringBuilder().append(line).append(new String(new byte[] {10}, 0 )).toString());
                } else {
                    // At end of stream the reader, and with it the underlying stream, is closed.
                    reader.close();
                    break;
                }
            } catch (final IOException ex) {
                // A read failure stops the loop silently, keeping the lines already collected.
                break;
            }
        }
    }

    public final String getOutput() {
        return output.toString();
    }
}
