/*
 * Collects controller tags for a layout node without mutation. Each withTag call returns a copy
 * with one slot set according to the form element type, and LayoutNodeBuilder later turns the
 * result into Controllers.
 */
package app.navigation

import actions2.FormElementType

/**
 * Constructeur des controlers associés à un layout node
 * **/
data class ControllersBuilder(
    val form: List<String> = mutableListOf(),
    val pager: String? = null,
    val checkbox: String? = null,
    val radio: String? = null,
    val layout: String? = null,
    val story: String? = null
) {
    fun withTag(type: FormElementType, tag: String) = when (type) {
        FormElementType.STORY -> this.copy(story = tag)
        FormElementType.CHECKBOX -> this.copy(checkbox = tag)
        FormElementType.RADIO -> this.copy(radio = tag)
        FormElementType.PAGER -> this.copy(pager = tag)
        FormElementType.LAYOUT -> this.copy(layout = tag)
        // Select tags are prepended, so adding a and then b gives form [b, a]. Single slots are
        // overwritten by a later tag, and any other type returns the builder unchanged.
        FormElementType.SELECT, FormElementType.SELECT_MULTIPLE -> this.copy(form = listOf(tag) + this.form)
        else -> this
    }

    override fun toString(): String =
        "Builder(form=$form, pager=$pager, checkbox=$checkbox, radio=$radio, layout=$layout, story=$story)"
}
