package app.notification

import app.cache.Clock
import app.entries.EntryType
import app.entries.RawEntry
import app.model.AppEntry
import app.store.BamConfigStore
import kotlin.concurrent.withLock

/**
 * Resolves a [ResolvedConfig] for a key by merging several sources:
 * 1. Effective device ID (provided or via [fallbackProvider])
 * 2. Unexpired sources in [store]: app configurations whose key matches the key,
 *    communication states whose key matches the effective device ID
 * 3. App-side configuration via [appLookup]
 * 4. Device-side configuration via [deviceLookup]
 *
 * Returns the union of all matched sources; lists that stay empty are returned as null.
 */
class ConfigResolver {
    val store = BamConfigStore(Clock.DEFAULT_CLOCK)

    var fallbackProvider: (suspend () -> String?)? = null
    var appLookup: ((key: String) -> ResolvedConfig?)? = null
    var deviceLookup: ((deviceId: String) -> CommunicationState?)? = null

    private fun extractAppEntries(list: List<RawEntry>): List<AppEntry> {
        return list.mapNotNull { entry ->
            if (entry.type == EntryType.APP) {
                AppEntry(entry.id, entry.name, entry.label)
            } else null
        }
    }

    /**
     * fallbackProvider is consulted only when deviceId is null.
     */
    suspend fun resolve(key: String, deviceId: String?): ResolvedConfig {
        // Stage 1: Resolve Effective Device ID
        val effectiveDeviceId = deviceId ?: fallbackProvider?.invoke()

        // Stage 2: Get App-side and Device-side configurations
        val appConfig = appLookup?.invoke(key)
        // Without an effective device ID, deviceLookup is never called.
        val deviceConfig = if (effectiveDeviceId != null) {
            deviceLookup?.invoke(effectiveDeviceId)
        } else {
            null
        }

        // Stage 3: Drop expired entries from the store and take the remaining sources
        val bamSources = store.lock.withLock {
            val now = store.clock.currentTimeMillis()
            // Entries whose expiry equals the current time count as expired, and they are removed
            // from the store itself while the lock is held.
            store.entries.removeAll { it.expiresAt <= now }
            // The values go into a new list under the lock, so the loop below reads that list, not
            // the live store.
            store.entries.map { it.value }
        }

        // Stage 4: Union everything
        val allApps = mutableListOf<String>()
        val allNotifications = mutableListOf<String>()
        val allAppList = mutableListOf<AppEntry>()

        // Lists are joined without removing duplicates: store sources first, then app-side, then
        // device-side configuration.
        for (bamSource in bamSources) {
            val config = bamSource.config
            if (config is ResolvedConfig) {
                if (bamSource.key == key) {
                    config.apps?.let { allApps.addAll(it) }
                    config.notifications?.let { allNotifications.addAll(it) }
                    config.appList?.let { allAppList.addAll(it) }
                }
                // A ResolvedConfig source never reaches the device check below, even when its key
                // does not match.
                continue
            }
            if (config is CommunicationState && bamSource.key == effectiveDeviceId) {
                config.apps?.let { allApps.addAll(it) }
                config.notifications?.let { allNotifications.addAll(it) }
                // Only raw entries of type APP are kept; every other type is dropped.
                config.appList?.let { allAppList.addAll(extractAppEntries(it)) }
            }
        }

        // Add app-side configurations
        appConfig?.let {
            it.apps?.let { values -> allApps.addAll(values) }
            it.notifications?.let { values -> allNotifications.addAll(values) }
            it.appList?.let { values -> allAppList.addAll(values) }
        }

        // Add device-side configurations
        deviceConfig?.let {
            it.apps?.let { values -> allApps.addAll(values) }
            it.notifications?.let { values -> allNotifications.addAll(values) }
            it.appList?.let { values -> allAppList.addAll(extractAppEntries(values)) }
        }

        // A list that gathered nothing is returned as null, never as an empty list.
        return ResolvedConfig(
            apps = if (allApps.isEmpty()) null else allApps,
            notifications = if (allNotifications.isEmpty()) null else allNotifications,
            appList = if (allAppList.isEmpty()) null else allAppList
        )
    }
}
