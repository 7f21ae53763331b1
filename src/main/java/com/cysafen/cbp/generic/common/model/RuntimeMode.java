package com.cysafen.cbp.generic.common.model;

/**
 * The engine's run mode, named by a hidden setting: PRIMARY reads its parameters from the card
 * field configuration, SECONDARY from the message catalogue.
 */
public enum RuntimeMode {
    PRIMARY, SECONDARY;

    /** The mode of that name; any other name (a hidden one is not decoded here) is SECONDARY. */
    public static RuntimeMode fromName(String name) {
        for (RuntimeMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return SECONDARY;
    }
}
