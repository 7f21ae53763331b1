/*
 * Lists the transfer states, each carrying its wire string through the value property that
 * SValueEnum requires; every string matches its constant name.
 */
package gca.caps.ewallet.sdk.model.p2p

import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum

enum class P2pTransferStatus(override val value: String) : SValueEnum {
    CREATED("CREATED"),
    ACCEPTED("ACCEPTED"),
    PAUSED("PAUSED"),
    REJECTED("REJECTED"),
    EXPIRED("EXPIRED"),
    CANCELLED("CANCELLED"),
    IN_PROGRESS("IN_PROGRESS"),
    CREDITED("CREDITED"),
    UNKNOWN("UNKNOWN");

}
