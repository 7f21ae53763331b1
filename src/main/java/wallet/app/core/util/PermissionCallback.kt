package wallet.app.core.util

/** Where the app stands with a permission it asks for. */
interface PermissionCallback {
    fun onRationaleRequired()
    fun onPermissionGranted()
    fun onPermissionBlocked()
    fun onPermissionDialogShown()
}
