/*
 * Kinds of message, which Message parcels by constant name.
 */
package fr.fensavo.macarte.data.model.message

enum class MessageType {
    MAINTENANCE,
    PRODUCT,
    NETWORK;

    companion object
}
