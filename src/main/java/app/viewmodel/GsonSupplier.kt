/*
 * Creates a new Gson on each call; it backs CardInfoViewModel's lazy gson.
 */
package app.viewmodel

import com.google.gson.Gson

object GsonSupplier : () -> Gson {
    override fun invoke(): Gson = Gson()
}
