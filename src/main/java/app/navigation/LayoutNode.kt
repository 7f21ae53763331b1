package app.navigation

import app.navigation.model.TypedHolder

/**
 * Un nœud du layout.
 */
data class LayoutNode(
    val tag: String,
    val info: TypedHolder,
    val childTags: List<String>,
    val controllers: Controllers,
    val pagerPageId: String?
)
