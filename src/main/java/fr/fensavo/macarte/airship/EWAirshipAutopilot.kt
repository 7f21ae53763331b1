package fr.fensavo.macarte.airship

import app.ids.ObfuscatedStrings

class EWAirshipAutopilot : EWAirshipBaseAutopilot() {
    @JvmField
    val productionKey: String = ObfuscatedStrings.decode(byteArrayOf())

    @JvmField
    val productionSecret: String = ObfuscatedStrings.decode(byteArrayOf())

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
