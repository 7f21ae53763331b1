package app.payment3;

import protect.runtime.StringTable;

/**
 * The cipher transformations that DesEdeCipher creates at start and caches by name. Their names
 * were hidden in the build this comes from; each is a setting of this machine, read through the
 * hidden string table under "CipherSuites.CipherSpec.NAME".
 */
public final class CipherSuites {

    private CipherSuites() {
    }

    public enum CipherSpec implements Labeled {
        FIRST, SECOND, THIRD, FOURTH;

        public String getName() {
            return StringTable.get("CipherSuites.CipherSpec." + name());
        }

        @Override
        public String getLabel() {
            return getName();
        }
    }
}
