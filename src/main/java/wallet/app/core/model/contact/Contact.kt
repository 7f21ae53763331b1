package wallet.app.core.model.contact

/** What the backend says of one e-mail address or phone number as a P2P beneficiary. */
enum class ContactStatus {
    FOUND,
    NOT_FOUND,
    NOT_FOUND_WITH_NO_MATCHING_EMAIL,
    WRONG_EMAIL,
    WRONG_PHONE_NUMBER_BAD_COUNTRY,
    WRONG_PHONE_NUMBER_FIXE,
    ERROR
}

/**
 * One e-mail address or phone number of a contact, with its status; [type] is [TYPE_MOBILE] for a
 * mobile number, which a transfer can reach by a link even when it is not a customer's.
 */
data class ContactAddressBook(val text: String, val status: ContactStatus, val type: Int) {
    companion object {
        const val TYPE_EMAIL = 0
        const val TYPE_MOBILE = 1
        const val TYPE_OTHER = 2
    }
}

/** A contact of the address book, or a number or address typed in the search, with what reaches them. */
data class Contact(val name: String, val contactInfoList: List<ContactAddressBook>)

/** The beneficiary of the transfer: the contact and which of its addresses or numbers the transfer goes to. */
data class SelectedContact(val contact: Contact, val contactInfo: ContactAddressBook)
