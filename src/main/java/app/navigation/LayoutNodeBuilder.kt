/*
 * Holds a layout node while the tree is assembled: childTags can grow and controllers can be
 * replaced. build then freezes these into an immutable LayoutNode carrying Controllers.
 */
package app.navigation

import app.navigation.model.TypedHolder

/*
Classe utilisée pour construire un nœud de layout (LayoutNode)
 */
data class LayoutNodeBuilder(
    val tag: String,
    val info: TypedHolder,
    val childTags: MutableList<String> = mutableListOf(),
    val style: String? = null,
    var controllers: ControllersBuilder,
    val pagerPageId: String?
) {

    /**
     * toList copies the lists, so later edits to this builder leave the built node untouched;
     * style is not carried into LayoutNode.
     */
    fun build(): LayoutNode =
        LayoutNode(
            tag,
            info,
            childTags.toList(),
            Controllers(
                controllers.form.toList(),
                controllers.pager,
                controllers.checkbox,
                controllers.radio,
                controllers.layout,
                controllers.story
            ),
            pagerPageId
        )

    override fun toString(): String =
        "Builder(tag=$tag, info=$info, childTags=$childTags, style=$style, controllers=$controllers, pagerPageId=$pagerPageId)"

}
