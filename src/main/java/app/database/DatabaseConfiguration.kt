/*
 * Holds the immutable settings built by DatabaseConfigBuilder; only name may be null.
 */
package app.database

import android.content.Context

class DatabaseConfiguration constructor(
    val context: Context,
    val name: String?,
    val callback: Encoder,
    val multiInstance: Boolean,
    val allowMainThreadQueries: Boolean,
) {


}
