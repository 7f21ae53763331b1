package com.cysafen.cbp.usecase.lifecycle.provide.metadata.model;

import java.io.Serializable;

/**
 * One metadata value of a card, stored under its MetadataKey; the value's class must be the key's
 * metadataClass.
 */
public class Metadata implements Serializable {

    public Serializable value;

    public Metadata(Serializable value) {
        this.value = value;
    }
}
