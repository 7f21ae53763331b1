package app.payment3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads an input stream line by line on its own thread until the end of the stream or a read
 * error. It logs each line with the thread's name through Logger4, hands the line to a list or a
 * listener, and finally closes the reader. The constructor used fixes which of the two receives
 * lines. Static counters shared by every instance, kept within 0 to 127, advance along the way.
 */
public class StreamReaderThread extends Thread {
    private static char gridSize = 3;
    private static int flowState = 1;
    private static char[] alphabet = new char[]{};
    private static int flowMirror = 0;
    private List<String> lines;
    private BufferedReader reader;
    private String name;
    private LineListener listener;

    /**
     * Listener variant: lines stays null, so run passes each line to tmp and keeps no list.
     * Because InputStreamReader gets no charset, the reader uses the platform default.
     */
    public StreamReaderThread(String nnn, InputStream in, LineListener tmp) {
        this.reader = null;
        this.lines = null;
        this.listener = null;

        this.name = nnn;
        this.reader = new BufferedReader(new InputStreamReader(in));
        this.listener = tmp;
    }

    /**
     * List variant: listener stays null, so run only appends lines to lll.
     */
    public StreamReaderThread(String nnn, InputStream in, List<String> lll) {
        this.reader = null;
        this.lines = null;
        this.listener = null;

        this.name = nnn;
        this.reader = new BufferedReader(new InputStreamReader(in));
        this.lines = lll;
    }

    /**
     * Decodes a string whose characters are enciphered in pairs over a square character grid.
     */
    private static String decode(String text, byte shift, int length) {
        Object source = text;
        if (text != null) {
            flowState = (flowMirror + 13) % 128;
            source = text.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] table = alphabet;
        char size = gridSize;
        char[] result = new char[length];
        // An odd length leaves the last char outside any pair, so it is only shifted back. For
        // length 7, result[6] is chars[6] minus shift, and the pairs are 0-1, 2-3 and 4-5.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            flowState = (flowMirror + 123) % 128;
            int i1 = 0;
            while (i1 < length) {
                char bi1 = chars[i1];
                int i2 = i1 + 1;
                char bi2 = chars[i2];
                // A pair of two equal chars is only shifted back, with no table lookup.
                if (bi1 == bi2) {
                    result[i1] = (char) (bi1 - shift);
                    result[i2] = (char) (bi2 - shift);
                } else {
                    // GridMath splits each char into two coordinates, q and r. The branches below
                    // cover a shared r, a shared q and neither shared.
                    int q1 = GridMath.quotient(bi1, size);
                    int r1 = GridMath.remainder(bi1, size);
                    int q2 = GridMath.quotient(bi2, size);
                    int r2 = GridMath.remainder(bi2, size);
                    // Shared r: each char keeps r and has its q moved by wrapIndex before the
                    // table lookup; the next branch does the same with r when q is shared.
                    if (r1 == r2) {
                        int k1 = GridMath.wrapIndex(q1, size);
                        int k2 = GridMath.wrapIndex(q2, size);
                        int cell1 = GridMath.multiplyAdd(k1, r1, size);
                        int cell2 = GridMath.multiplyAdd(k2, r2, size);
                        result[i1] = table[cell1];
                        result[i2] = table[cell2];
                        flowState = (flowMirror + 27) % 128;
                    } else if (q1 == q2) {
                        int k1 = GridMath.wrapIndex(r1, size);
                        int k2 = GridMath.wrapIndex(r2, size);
                        int cell1 = GridMath.multiplyAdd(q1, k1, size);
                        int cell2 = GridMath.multiplyAdd(q2, k2, size);
                        result[i1] = table[cell1];
                        result[i2] = table[cell2];
                    } else {
                        int cell1 = GridMath.multiplyAdd(q1, r2, size);
                        int cell2 = GridMath.multiplyAdd(q2, r1, size);
                        result[i1] = table[cell1];
                        result[i2] = table[cell2];
                    }
                }
                i1 += 2;
                flowState = (flowMirror + 77) % 128;
            }
        }
        // The result always has the requested length. Chars of text past that length are ignored,
        // and a shorter text throws ArrayIndexOutOfBoundsException.
        return new String(result);
    }

    @Override
    public void run() {
        int state = flowState;
        int mirror = ((state & 0x35) + (state | 0x35)) % 128;
        flowMirror = mirror;
        int low = mirror & 0x4f;
        flowState = (((mirror | 0x4f) & ~low) + (low << 1)) % 128;
        // A null from readLine marks the end of the stream, and an IOException is handled the same
        // way. Both leave the loop and go on to close the reader.
        while (true) {
            String str;
            try {
                str = this.reader.readLine();
            } catch (IOException e) {
                break;
            }
            if (str == null) {
                int current = flowMirror;
                int sum = (current & 0x6a) + (current | 0x6a);
                flowState = (~sum + (sum << 1)) % 128;
                break;
            }
            // The parity of flowMirror + 5 chooses between two decoded format strings, and both
            // are filled with the name and the line.
            int current = flowMirror;
            int mixed = current ^ 5;
            int next = ((current & 5 | mixed) << 1) - ~-mixed - 1;
            flowState = next % 128;
            if (next % 2 == 0) {
                Logger4.logError(String.format(decode("", (byte) 88, 117).intern(), this.name, str));
            } else {
                Logger4.logError(String.format(decode("", (byte) 15, 7).intern(), this.name, str));
            }
            // Appends happen on this thread with no locking here, so code that reads the list
            // while the thread runs needs its own synchronization.
            if (this.lines != null) {
                flowMirror = (flowState + 17) % 128;
                this.lines.add(str);
                int added = flowMirror;
                flowState = ((added & 0x38) + (added | 0x38)) % 128;
            }
            LineListener target = this.listener;
            if (target != null) {
                int before = flowState;
                int common = before & 0x4f;
                int rest = (before | 0x4f) & ~common;
                int carry = -(-(common << 1));
                flowMirror = ((rest ^ carry) + ((rest & carry) << 1)) % 128;
                // onLine runs on this reader thread, so slow work inside it delays the next read.
                target.onLine(str);
                int after = flowMirror;
                flowState = ((after ^ 0x21) + ((after & 0x21) << 1)) % 128;
            }
        }
        // Closing the BufferedReader also closes the wrapped input stream. A failure to close is
        // ignored because reading has already stopped.
        try {
            this.reader.close();
            int closed = flowState;
            flowMirror = (((closed | 0x41) << 1) - (closed ^ 0x41)) % 128;
        } catch (IOException e) {
            // the stream is finished either way
        }
        int end = flowMirror;
        int last = (end & 0x42) + (end | 0x42) - 1;
        flowState = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
    }

    /**
     * Receives each line in the order it was read, on the reader thread.
     */
    public interface LineListener {
        void onLine(String str);
    }
}
