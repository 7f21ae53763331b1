package selectors

import wallet.app.core.ui.p2p.contact.ContactSearchState

/** The parts of the contact search's state that the contact step follows. */
object ContactStateSelectors {
    @JvmField
    val LOADING: (ContactSearchState) -> Boolean = { it.loading }
    @JvmField
    val ERROR: (ContactSearchState) -> String? = { it.error }
    @JvmField
    val SEARCH_RESULTS: (ContactSearchState) -> List<wallet.app.core.model.contact.Contact>? = { it.searchResults }
    @JvmField
    val EDIT_PARAMS: (ContactSearchState) -> Boolean = { it.editParams }
    @JvmField
    val SEARCH_STATE: (ContactSearchState) -> Boolean = { it.searching }
}
