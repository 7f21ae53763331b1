/*
 * Builds a map from each permission that the permissions manager lists as configured to that
 * permission's current status, as reported by the manager's own status check.
 */
package app.notification

import app.core.IdFetcher
import app.core.ListFetcher
import app.fetch.ValueFetcher
import app.permission.Permission
import app.permission.PermissionStatus
import app.permission.PermissionsManager

public class PermissionStatusMapper(
    private val notificationStatusFetcher: ValueFetcher,
    private val privacyFeatureFetcher: IdFetcher,
    private val channelTagsFetcher: ListFetcher,
    private val channelIdFetcher: ListFetcher,
    private val versionFetcher: ValueFetcher,
    private val permissionsManager: PermissionsManager,
    private val contactIdFetcher: IdFetcher,
    private val platform: String,
) : CvmRecord {

    public suspend fun fetchPermissionStatuses(): Map<Permission, PermissionStatus> {
        // Looks up the current status of a single configured permission
        val permissionStatusFetchBlock: suspend (Permission) -> PermissionStatus = { permission ->
            permissionsManager.checkPermissionStatus(permission)
        }
        // associateWith is inline, so the suspend check can be called inside it; checks run one
        // after another in the configured order, the returned map keeps that order, and a
        // permission listed twice keeps its last status.
        return permissionsManager.configuredPermissions.associateWith { permission ->
            permissionStatusFetchBlock(permission)
        }
    }
}
