/*
 * Value record for one stack entry; as a data class, it compares equal by all five fields.
 */
package app.navigation

import app.navigation.model.TypedHolder

public data class StackEntry(
    public val tag: String,
    public val parentTag: String?,
    public val info: TypedHolder<*>,
    public val controllers: ControllersBuilder,
    public val pagerPageId: String?,
)
