package app.main.core.ui.settings.identifiers

/** The identifiers as the screen shows them; null when the customer has none of that kind. */
data class IdentifiersUi(val purchaseId: String?, val transferIds: String?, val p2pAvailable: Boolean)

/**
 * The Welritec e-mail is the purchase identifier; the P2P e-mails and phones, one a line, are the
 * transfer identifiers, or, while none is stored, the e-mail and phone that the login stored, at
 * which transfers reach the customer. The P2P reception link is offered to a customer with the P2P
 * option.
 */
object IdentifiersFlowMapper : (IdentifiersState) -> IdentifiersUi {
    override fun invoke(state: IdentifiersState): IdentifiersUi {
        val profile = state.profile
        val transfer = listOfNotNull(profile?.p2pEmail1, profile?.p2pPhone1, profile?.p2pEmail2, profile?.p2pPhone2)
            .ifEmpty { listOfNotNull(profile?.email, profile?.phone) }
            .map { it.value }
        return IdentifiersUi(
            profile?.emailWelritec?.value,
            transfer.takeIf { it.isNotEmpty() }?.joinToString("\n"),
            profile?.customerOptionsProfile?.hasP2p == true
        )
    }
}
