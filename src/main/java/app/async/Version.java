/*
 * Parses a version string into three ints held in parts, and is Comparable so versions can be
 * ordered.
 */
package app.async;

import protect.runtime.ClassInitializer;
import protect.runtime.StringTable;

public final class Version implements Comparable {
    public final int[] parts;

    static {
        ClassInitializer.onInitialize(Version.class);
    }

    public Version(String str) {
        int i = 0;
        // Starting from 0, 0, 0 means a shorter version leaves the rest zero; for example, pieces
        // 4 and 2 give [4, 2, 0].
        this.parts = new int[]{0, 0, 0};
        String[] split = VersionRange.c(str).split(StringTable.get("246"));
        while (true) {
            int selector = StringTable.get(177);
            if (i >= (selector >= 0 ? selector != 0 ? 67 : 16 : 3) || split.length <= i) {
                return;
            }
            // Integer.parseInt throws NumberFormatException on a non-numeric piece, which aborts
            // construction.
            this.parts[i] = Integer.parseInt(split[i]);
            i++;
        }
    }

    public final native int a(Version version);

    @Override
    public final native int compareTo(Object obj);
}
