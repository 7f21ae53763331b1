/*
 * Gives the Airship autopilot a key and secret, each looked up by name in StringTable when the
 * object is built, and always reports production mode, so the base class takes its production
 * branch.
 */
package fr.fensavo.macarte.airship

import protect.runtime.StringTable

class EWAirshipAutopilot : EWAirshipBaseAutopilot() {
    @JvmField
    val productionKey: String = StringTable.get("airship.productionKey")

    @JvmField
    val productionSecret: String = StringTable.get("airship.productionSecret")

    @JvmField
    val productionMode: Boolean

    init {
        productionMode = true
    }

    override fun getProductionKey(): String {
        return productionKey
    }

    override fun getProductionSecret(): String {
        return productionSecret
    }

    override fun isProductionMode(): Boolean {
        return productionMode
    }
}
