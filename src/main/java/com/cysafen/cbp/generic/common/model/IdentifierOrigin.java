package com.cysafen.cbp.generic.common.model;

/** Where a profile's identifier comes from: given in the message, or this device's own. */
public enum IdentifierOrigin {
    PROVIDED, LOCAL;

    /** The value the message's ORIGIN field holds for this origin. */
    public String getValue() {
        return name();
    }
}
