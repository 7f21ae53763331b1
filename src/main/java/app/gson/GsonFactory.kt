/*
 * Creates a new Gson with default settings on every call.
 */
package app.gson

import com.google.gson.Gson

object GsonFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
