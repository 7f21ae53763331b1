package app.network

import fr.fensavo.macarte.R

/** Resource ids of the PAW gateway settings: the token target and the base and API addresses. */
object PawResourceIds {
    @JvmField val ew_sdk_paw_target = R.string.ew_sdk_paw_target
    @JvmField val ew_sdk_paw_url_base = R.string.ew_sdk_paw_url_base
    @JvmField val ew_sdk_paw_url_api_public = R.string.ew_sdk_paw_url_api_public
    @JvmField val ew_sdk_paw_url_api_private = R.string.ew_sdk_paw_url_api_private
}
