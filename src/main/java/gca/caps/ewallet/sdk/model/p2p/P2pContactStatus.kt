/*
 * Lists P2pContact status states, each exposing a fixed integer code as its IValueEnum value;
 * UNKNOWN uses -1.
 */
package gca.caps.ewallet.sdk.model.p2p

import gca.caps.ewallet.sdk.remote.client.converters.json.IValueEnum

/**
 * status values
 */
enum class P2pContactStatus(private val code: Int) : IValueEnum {

    NOT_FOUND(0),
    FOUND(1),
    ERROR(2),
    LANDLINE(3),
    INVALID_COUNTRY(4),
    UNKNOWN(-1);

    override val value: Int
        get() = code
}
