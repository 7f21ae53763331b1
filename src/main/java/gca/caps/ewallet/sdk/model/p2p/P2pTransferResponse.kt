package gca.caps.ewallet.sdk.model.p2p

import i0.k.a.k
import i0.k.a.m

/**
 * Only status is required. transactionReference may be missing from the JSON and then stays null.
 */
@m(generateAdapter = true)
internal data class P2pTransferResponse(
    @k(name = "status") var status: P2pTransferStatus,
    @k(name = "transactionReference") var transactionReference: String? = null
)
