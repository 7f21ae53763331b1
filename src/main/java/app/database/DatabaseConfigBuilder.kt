/*
 * Builds a DatabaseConfiguration from a context, an optional name and a callback, with
 * multiInstance and allowMainThreadQueries both false.
 */
package app.database

import android.content.Context

class DatabaseConfigBuilder(
    val context: Context)
{
    var name : String ?= null
    var callback:Encoder?=null
    fun build(): DatabaseConfiguration {
        // Fails with IllegalArgumentException until callback is set, so the !! below is only
        // reached with a callback present.
        require(!(callback == null)) { "Must set a callback to create the configuration." }
        return DatabaseConfiguration(context, name, callback!!,false,false)
    }
}
