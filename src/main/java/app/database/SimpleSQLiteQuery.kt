/*
 * Holds a SQL string and optional bind arguments for a SqliteProgram.
 */
package app.database

import app.mappers.NoOpMapper

class SimpleSQLiteQuery (
   val query: String,
   val bindArgs: Array<Any?>?
) : SqliteQuery {
    constructor(query: String) : this(query, null) {

    }

    override fun getSql(): String {
        return query
    }

    override fun bindTo(statement: SqliteProgram) {
        // Passes bindArgs as is, including the null set by the one-argument constructor.
        NoOpMapper.bind(statement, bindArgs)
    }

}
