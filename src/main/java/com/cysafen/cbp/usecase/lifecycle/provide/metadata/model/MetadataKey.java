package com.cysafen.cbp.usecase.lifecycle.provide.metadata.model;

/**
 * Key of a card's metadata in the engine's card store (stored under its name), with the class
 * its value must have.
 */
public enum MetadataKey {
    ;

    public final Class metadataClass;

    MetadataKey(Class metadataClass) {
        this.metadataClass = metadataClass;
    }
}
