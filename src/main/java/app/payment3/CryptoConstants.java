package app.payment3;

import protect.runtime.StringTable;

/**
 * The engine's cipher and MAC algorithm names (transformation strings that CipherRegistry,
 * SecureChannel and MacComputer hand to the JCA). The build that this comes from kept them
 * hidden; each is a setting of this machine, read through the hidden string table under
 * "CryptoConstants.GROUP.NAME".
 */
public final class CryptoConstants {

    private CryptoConstants() {
    }

    private static String setting(Enum<?> constant) {
        return StringTable.get("CryptoConstants." + constant.getDeclaringClass().getSimpleName() + "." + constant.name());
    }

    public enum AlgorithmType implements Labeled {
        ALGORITHM_1, ALGORITHM_2, ALGORITHM_3, ALGORITHM_4, ALGORITHM_5, ALGORITHM_6, PRIMARY, SECONDARY;

        public String getName() {
            return setting(this);
        }

        @Override
        public String getLabel() {
            return getName();
        }
    }

    public enum Mode implements Labeled {
        DEFAULT;

        @Override
        public String getLabel() {
            return setting(this);
        }
    }

    public enum MacTypes implements Labeled {
        TRUNCATED_MAC_ALGORITHM;

        @Override
        public String getLabel() {
            return setting(this);
        }
    }
}
