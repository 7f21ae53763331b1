package gca.caps.ewallet.sdk.remote.client

import protect.runtime.ClassInitializer
import y4.Moshi

object MoshiHelper {

    init {
        ClassInitializer.onInitialize(MoshiHelper::class.java)
    }

    @JvmStatic
    external fun buildMoshi(): Moshi
}
