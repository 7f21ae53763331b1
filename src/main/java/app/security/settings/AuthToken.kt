/*
 * Data class holding one token string; it extends ProfileRepository and registers its class with
 * ClassInitializer.
 */
package app.security.settings

import protect.runtime.ClassInitializer

data class AuthToken(val token: String) : ProfileRepository() {
    companion object {
        init {
            ClassInitializer.onInitialize(AuthToken::class.java)
        }
    }
}
