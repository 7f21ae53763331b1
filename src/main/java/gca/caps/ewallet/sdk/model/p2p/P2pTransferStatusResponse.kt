package gca.caps.ewallet.sdk.model.p2p

import gca.caps.ewallet.sdk.model.wallet.transaction.TransactionStatus
import i0.k.a.k
import i0.k.a.m

/**
 * status is required. isIP defaults to null, so a missing isIP and an explicit JSON null end up
 * the same.
 */
@m(generateAdapter = true)
internal data class P2pTransferStatusResponse(
    @k(name = "status") var status: TransactionStatus,
    @k(name = "isIP") var isIP: Boolean? = null
)
