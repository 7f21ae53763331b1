package app.payment3;

import java.nio.charset.StandardCharsets;

import protect.runtime.StringTable;

/**
 * The keys of the fields of a configuration record (ConfigRecord's range table). The build that
 * this comes from kept their bytes hidden; like {@link CryptoConstants}, each is a setting of this
 * machine, read through the hidden string table under "KeyConstants.NAME".
 */
public enum KeyConstants {
    FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH;

    public byte[] bytes() {
        return StringTable.get("KeyConstants." + name()).getBytes(StandardCharsets.ISO_8859_1);
    }
}
