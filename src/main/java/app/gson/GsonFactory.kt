package app.gson

import com.google.gson.j_2

object GsonFactory : () -> j_2 {
    override fun invoke(): j_2 = j_2()
}
