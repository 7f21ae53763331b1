package app.payment3;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds a primary and a secondary file, a label and a set of entries.
 *
 * <p>This class offers methods to access its properties and a formatted string representation.
 */
public class SplitFileConfig {
    private static char charKeyA = (char) 28906;
    private static int intStateA = 1;
    private static int intStateB;
    private static char charKeyB = (char) 5722;
    private static char charKeyC = (char) 50529;
    private static char charKeyD = (char) 33014;
    /**
     * The primary file associated with the split configuration.
     */
    final File primaryFile;

    /**
     * The secondary file associated with the split configuration.
     */
    final File secondaryFile;

    /**
     * The label assigned to this configuration for identification.
     */
    final String label;

    /**
     * A set of string entries associated with this configuration.
     */
    final Set<String> entries;

    /**
     * Constructs a new {@code SplitFileConfig} instance with the provided properties.
     *
     * @param primaryFile   the primary file for the configuration.
     * @param secondaryFile the secondary file for the configuration.
     * @param label         a label for identifying this configuration.
     * @param entriesString a string of entries, split by a stored separator into a set.
     */
    public SplitFileConfig(File primaryFile, File secondaryFile, String label, String entriesString) {
        this.primaryFile = primaryFile;
        this.secondaryFile = secondaryFile;
        this.label = label;
        this.entries = new LinkedHashSet<>(Arrays.asList(entriesString.split(decode("").intern())));
    }

    /**
     * Decodes a string stored as scrambled character pairs; the first decoded character gives the length.
     */
    private static String decode(String str) {
        char[] charArray;
        int counter = intStateA;
        intStateB = (counter + 89) % 128;
        if (str != null) {
            counter += 81;
            intStateB = counter % 128;
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        char[] decoded = new char[charArray.length];
        char[] pair = new char[2];
        int index = 0;
        while (index < charArray.length) {
            pair[0] = charArray[index];
            int next = index + 1;
            pair[1] = charArray[next];
            TeaCipher.decryptPairs(pair, charKeyC, charKeyD, charKeyB, charKeyA);
            decoded[index] = pair[0];
            decoded[next] = pair[1];
            index += 2;
        }
        int length = decoded[0];
        return new String(decoded, 1, length);
    }

    /**
     * Returns a string representation of this configuration.
     *
     * @return a formatted string containing the primary file, secondary file, label, and entries.
     */
    @Override
    public String toString() {
        int i = (intStateB ^ 119) + ((intStateB & 119) << 1);
        intStateA = i % 128;
        String format = String.format(decode("").intern(), primaryFile, secondaryFile, label, entries);
        i = intStateA + 59;
        intStateB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return format;
    }

    /**
     * Gets the primary file associated with this configuration.
     *
     * @return the primary file.
     */
    public File getPrimaryFile() {
        int i = (intStateB ^ 43) + ((intStateB & 43) << 1);
        intStateA = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return primaryFile;
    }

    /**
     * Gets the secondary file associated with this configuration.
     *
     * @return the secondary file.
     */
    public File getSecondaryFile() {
        int i = intStateA;
        int next = i + 11;
        intStateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        i += 11;
        intStateB = i % 128;
        return secondaryFile;
    }

    /**
     * Gets the label associated with this configuration.
     *
     * @return the label.
     */
    public String getLabel() {
        int i = intStateB;
        intStateA = ((i ^ 113) + ((i & 113) << 1)) % 128;
        return label;
    }

    /**
     * Gets the set of entries associated with this configuration.
     *
     * @return the set of entries.
     */
    public Set<String> getEntries() {
        int i = intStateB;
        i = (i ^ 93) + ((i & 93) << 1);
        intStateA = i % 128;
        i = (i ^ 91) + ((i & 91) << 1);
        intStateB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return entries;
    }
}
