package app.client.main.presentation.p2p.contact

/** What the contact selection dialog tells the contact search when it closes. */
sealed class ContactEvent {
    /** The dialog closed: no contact is being picked any more. */
    object Close : ContactEvent()
    /** The search shows its results again; [refresh] runs it again first. */
    data class Update(val refresh: Boolean) : ContactEvent()
}
