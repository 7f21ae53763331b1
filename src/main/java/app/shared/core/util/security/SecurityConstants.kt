package app.shared.core.util.security

/**
 * The names and paths that SecurityUtils' device checks look for: directories searched for root
 * binaries, the build tag of a test build, hooking frameworks' packages, stack frames and mapped
 * files, and Magisk's mount points.
 */
object SecurityConstants {
    // Directories searched for the root binaries below.
    const val searchPath1 = "/data/local/"
    const val searchPath2 = "/data/local/bin/"
    const val searchPath3 = "/data/local/xbin/"
    const val searchPath4 = "/sbin/"
    const val searchPath5 = "/su/bin/"
    const val searchPath6 = "/system/bin/"
    const val searchPath7 = "/system/bin/.ext/"
    const val searchPath8 = "/system/bin/failsafe/"
    const val searchPath9 = "/system/sd/xbin/"
    const val searchPath10 = "/system/usr/we-need-root/"
    const val searchPath11 = "/system/xbin/"
    const val searchPath12 = "/cache/"
    const val searchPath13 = "/data/"
    const val searchPath14 = "/dev/"
    const val searchPath15 = "/vendor/bin/"

    /** The root binary, also looked up on the shell's path with [lookupCommand]. */
    const val binaryName = "su"
    const val secondBinaryName = "magisk"
    const val lookupCommand = "which"

    /** A build signed with the platform's test keys. */
    const val buildTagMarker = "test-keys"

    // Hooking frameworks: the installer's package, and the package whose files a hooked process maps.
    const val flaggedPackage = "de.robv.android.xposed.installer"
    const val flaggedMappedPackage = "com.saurik.substrate"
    const val flaggedMapsEntry = "XposedBridge.jar"

    // Frames that a hooking framework adds to every call stack; the zygote's entry shows twice there.
    const val repeatedFrameClass = "com.android.internal.os.ZygoteInit"
    const val flaggedFrameClass = "com.saurik.substrate.MS\$2"
    const val flaggedFrameMethod = "invoked"
    const val secondFlaggedFrameClass = "de.robv.android.xposed.XposedBridge"
    const val secondFlaggedFrameMethod = "main"
    const val thirdFlaggedFrameMethod = "handleHookedMethod"

    // The process's own files: /proc/<pid>/maps and /proc/<pid>/mounts.
    const val pidPathPrefix = "/proc/"
    const val mapsPathSuffix = "/maps"
    const val mountsPathSuffix = "/mounts"

    // Magisk's mount points.
    const val mountMarker1 = "/sbin/.magisk/"
    const val mountMarker2 = "/sbin/.core/mirror"
    const val mountMarker3 = "/sbin/.core/img"
    const val mountMarker4 = "/sbin/.core/db-0/magisk.db"
}
