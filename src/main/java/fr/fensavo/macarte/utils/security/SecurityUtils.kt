/*
 * Runs device-integrity checks and passes a numeric code to interactor.report for each one that
 * finds something. The checks look at build tags, binaries in known directories, a shell lookup,
 * this process's memory map and mount table, installed package names, the current stack frames and
 * listening local ports. Each suspend check reads system state on its own and returns nothing, so
 * callers pick which checks run and how often. Two checks probe ports: checkFridaDbusPort sends a
 * raw D-Bus AUTH through isFDetectedP, and checkFrida15WebSocketPort goes through scanPortRange to
 * sendProbe using handshakeRequest. Both probe paths share host and use getWifiIpAddress for a
 * second address.
 */
package fr.fensavo.macarte.utils.security

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import fr.fensavo.macarte.EWalletApplication
import shared.android.extensions.FlowUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.random.Random
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import app.shared.core.features.security.SecurityInteractor
import app.shared.core.util.security.SecurityConstants

/**
 * Holds the reporting interactor and the fixed probe objects, which are built once per instance
 * and reused by every check.
 */
public class SecurityUtils(
    @JvmField val interactor: SecurityInteractor
) {
    /**
     * Each directory is joined with binaryName and then secondBinaryName in
     * checkSuspiciousEnvironment, and a single existing file is enough to report.
     */
    @JvmField val searchDirs = arrayOf(
        SecurityConstants.searchPath1,
        SecurityConstants.searchPath2,
        SecurityConstants.searchPath3,
        SecurityConstants.searchPath4,
        SecurityConstants.searchPath5,
        SecurityConstants.searchPath6,
        SecurityConstants.searchPath7,
        SecurityConstants.searchPath8,
        SecurityConstants.searchPath9,
        SecurityConstants.searchPath10,
        SecurityConstants.searchPath11,
        SecurityConstants.searchPath12,
        SecurityConstants.searchPath13,
        SecurityConstants.searchPath14,
        SecurityConstants.searchPath15
    )
    /**
     * Passed to Runtime.exec as a program and its argument; any line printed by the lookup counts
     * as the binary being reachable.
     */
    @JvmField val shellCommand = arrayOf(SecurityConstants.lookupCommand, SecurityConstants.binaryName)
    /** Magisk's own files stand at its mount points. */
    fun isMDetected(): Boolean = arrayOf(
        SecurityConstants.mountMarker1,
        SecurityConstants.mountMarker2,
        SecurityConstants.mountMarker3,
        SecurityConstants.mountMarker4
    ).any { File(it).exists() }

    /**
     * Declared external, so a native library providing it must be loaded before the first call, or
     * the JVM throws UnsatisfiedLinkError.
     */
    external fun isFDetectedM(): Boolean

    /**
     * Frida's D-Bus server on a port of the range, on loopback and on [hostIp] when there is one: a
     * D-Bus server answers a bare AUTH line with REJECTED and the mechanisms it accepts.
     */
    fun isFDetectedP(hostIp: String, from: Int, to: Int): Boolean {
        val hosts = listOf(host) + listOfNotNull(hostIp.ifEmpty { null })
        // The range is inclusive and empty when from > to, which returns false. Each attempt can
        // wait up to 200 ms to connect plus 200 ms to read, so 50 ports on two hosts can take
        // about 40 s.
        for (p in from..to) {
            for (h in hosts) {
                try {
                    Socket().use { socket ->
                        socket.connect(InetSocketAddress(h, p), 200)
                        socket.soTimeout = 200
                        socket.getOutputStream().apply {
                            // D-Bus requires a single nul byte before the first authentication
                            // command.
                            write(0)
                            write("AUTH\r\n".toByteArray())
                            flush()
                        }
                        // readLine waits at most soTimeout; a timeout throws
                        // SocketTimeoutException, an IOException, so the port is treated as not
                        // matching.
                        val reply = BufferedReader(InputStreamReader(socket.getInputStream())).readLine()
                        if (reply != null && reply.startsWith("REJECTED")) return true
                    }
                } catch (e: IOException) {
                    // Nothing listens there, or it does not speak D-Bus.
                }
            }
        }
        return false
    }
    /**
     * Limited to HTTP/1.1 because a WebSocket upgrade answered with 101 is an HTTP/1.1 exchange.
     */
    @JvmField val httpClient = OkHttpClient
        .Builder()
        .protocols(listOf(Protocol.HTTP_1_1))
        .build()

    /**
     * Sixteen random bytes encode to a 24-character base64 value, the key shape the WebSocket
     * handshake expects; it is fixed for this instance.
     */
    @JvmField val challengeKey: String = Random.nextBytes(ByteArray(16)).toByteString().base64()

    @JvmField val host = "127.0.0.1"
    @JvmField val port = "27042"
    @JvmField val encodedTag = "6672696461"

    /**
     * Built once with the default port; scanPortRange copies it with newBuilder, which keeps these
     * headers and only swaps the URL.
     */
    @JvmField val handshakeRequest = Request.Builder()
        .url("ws://$host:$port/ws")
        .header("Upgrade", "websocket")
        .header("Connection", "Upgrade")
        .header("Sec-WebSocket-Key", challengeKey)
        .header("Sec-WebSocket-Version", "13")
        .build()

    @JvmField val probePayload: ByteString = "6C01000104000000020000005500000001016F00150000002F72652F66726964612F486F737453657373696F6E000000020173001600000072652E66726964612E486F737453657373696F6E31350000080167000175000003017300040000004B696C6C0000000001004000".decodeHex()

    /**
     * Null when the service is unavailable, in which case getWifiIpAddress returns null.
     */
    @JvmField val wifiManager: WifiManager? = EWalletApplication.instance.getSystemService(WifiManager::class.java)

    /**
     * The four tests below report independently, so one call can report the same code up to four
     * times.
     */
    suspend fun checkSuspiciousEnvironment() {
        if (Build.TAGS.contains(SecurityConstants.buildTagMarker)) {
            interactor.report(285212673)
        }
        if (searchDirs.any { File(it, SecurityConstants.binaryName).exists() }) {
            interactor.report(285212673)
        }
        if (searchDirs.any { File(it, SecurityConstants.secondBinaryName).exists() }) {
            interactor.report(285212673)
        }
        // Declared outside the try so the catch can still destroy a process that was started.
        var process: Process? = null
        val isRootedByApp: Boolean = try {
            process = Runtime.getRuntime().exec(shellCommand)
            BufferedReader(InputStreamReader(process.inputStream)).use {
                // Empty output makes readLine return null, which means the lookup found nothing.
                it.readLine() != null
            }.also {
                process.destroy()
            }
        } catch (e: Throwable) {
            process?.destroy()
            false
        }
        if (isRootedByApp) {
            interactor.report(285212673)
        }
    }

    /**
     * The package check and the stack-frame check run first and report on their own before the
     * memory map is read.
     */
    suspend fun checkFridaMaps(context: Context) {
        checkInstalledPackages(
            listOf(
                SecurityConstants.flaggedPackage,
                SecurityConstants.flaggedMappedPackage
            ),
            context
        )
        checkStackTraceHooks()
        val pid = android.os.Process.myPid()
        val suspiciousPattern = SecurityConstants.flaggedMappedPackage

        // The map path is prefix + pid + suffix; an unreadable or missing file counts as no match
        // instead of failing the check.
        if (try {
                BufferedReader(FileReader(SecurityConstants.pidPathPrefix + pid + SecurityConstants.mapsPathSuffix)).useLines { lines ->
                    lines.any {
                        it.contains(suspiciousPattern) || it.contains(SecurityConstants.flaggedMapsEntry)
                    }
                }
            } catch (e: Exception) {
                false
            }) {
            interactor.report(285212688)
        }
    }

    suspend fun checkStackTraceHooks() {
        // The repeated class must appear twice; ++count == 2 is true only at the second
        // occurrence, so it reports at most once.
        var count = 0
        // Creating an Exception captures the current call stack without throwing it.
        for (o in Exception().stackTrace) {
            if (o.className == SecurityConstants.repeatedFrameClass && (++count == 2))
                interactor.report(285212688)
            if (o.className == SecurityConstants.flaggedFrameClass &&
                o.methodName == SecurityConstants.flaggedFrameMethod
            )
                interactor.report(285212688)
            if (o.className == SecurityConstants.secondFlaggedFrameClass &&
                o.methodName == SecurityConstants.secondFlaggedFrameMethod
            )
                interactor.report(285212688)
            if (o.className == SecurityConstants.secondFlaggedFrameClass &&
                o.methodName == SecurityConstants.thirdFlaggedFrameMethod
            )
                interactor.report(285212688)
        }
    }

    suspend fun checkFridaDbusPort(fromPort: Int, toPort: Int) {
        FlowUtils.log(this, "SecurityWorker starting Frida DBus PortCheck from port $fromPort to $toPort")
        // Without Wi-Fi the address is empty, so isFDetectedP probes loopback only.
        val ip = getWifiIpAddress() ?: ""
        val time = measureTimeMillis {
            if (isFDetectedP(ip, fromPort, toPort) ) {
                interactor.report(285278209)
            }
        }
        FlowUtils.log(this, "SecurityWorker ended Frida DBus PortCheck from port $fromPort to $toPort in $time ms")
    }

    suspend fun checkMagiskMounts() {
        val suspiciousPattern = arrayOf(
            SecurityConstants.mountMarker1,
            SecurityConstants.mountMarker2,
            SecurityConstants.mountMarker3,
            SecurityConstants.mountMarker4
        )
        // On IOException this stays false, and isMDetected is not consulted either; otherwise
        // isMDetected is evaluated only when no mount line matched.
        var isMounted = false
        try {
            isMounted = BufferedReader(FileReader(SecurityConstants.pidPathPrefix + android.os.Process.myPid() + SecurityConstants.mountsPathSuffix)).useLines { lines ->
                lines.any {
                    suspiciousPattern.any { pattern ->
                        it.contains(pattern)
                    }
                }
            } || isMDetected()
        } catch (e: IOException) {
            FlowUtils.log(this, "MagiskError : ${e.message}")
        }
        if (isMounted) {
            interactor.report(285278224)
        }
    }

    suspend fun checkInstalledPackages(packageList: List<String>, context: Context) {
        val packages = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        packages.forEach { applicationInfo ->
            packageList.forEach {
                // Each installed package matching an entry reports once, so two matches give two
                // reports.
                if (applicationInfo.packageName == it) {
                    interactor.report(285212688)
                }
            }
        }
    }

    suspend fun checkFrida15WebSocketPort(fromPort: Int, toPort: Int) {
        FlowUtils.log(this, "SecurityWorker starting Frida 15 WebSocket PortCheck from port $fromPort to $toPort")
        val time = measureTimeMillis {
            if (scanPortRange(fromPort, toPort)) {
                interactor.report(285278209)
            }
        }
        FlowUtils.log(this, "SecurityWorker ended Frida 15 WebSocket PortCheck from port $fromPort to $toPort in $time ms")
    }


    suspend fun sendProbe(client: OkHttpClient, request: Request): Boolean {
        // execute blocks the thread, so the call runs on the IO dispatcher; use closes the
        // response body.
        return withContext(Dispatchers.IO) {
            // A listening WebSocket server answers the upgrade request with 101 Switching Protocols
            try {
                client.newCall(request).execute().use { it.code == 101 }
            } catch (e: IOException) {
                false
            }
        }
    }

    fun getWifiIpAddress(): String? {
        val mgr = wifiManager ?: return null
        val ip = mgr.connectionInfo.ipAddress
        return String.format("%d.%d.%d.%d",
            ip and 0xff, ip shr 8 and 0xff, ip shr 16 and 0xff, ip shr 24 and 0xff)
    }

    // Probes the default port first, then the Wi-Fi address, then every port of the range on both hosts
    suspend fun scanPortRange(from: Int, to: Int): Boolean {
        if (sendProbe(httpClient, handshakeRequest))
            return true

        // Looked up once and reused for the default-port probe and every port in the range.
        val mobileAddress = getWifiIpAddress()
        if (mobileAddress != null) {
            FlowUtils.log(this, "CAPSEW-6100 wifi-address= $mobileAddress")
            val mobileRequest = handshakeRequest.newBuilder()
                .url("ws://$mobileAddress:$port/ws")
                .build()
            if (sendProbe(httpClient, mobileRequest))
                return true
        }

        // The default port is probed again here if it lies inside the range; the first host and
        // port to answer 101 stops the scan.
        for (p in from..to) {
            val probeUrl = handshakeRequest.newBuilder()
                .url("ws://$host:$p/ws")
                .build()
            if (sendProbe(httpClient, probeUrl)) {
                FlowUtils.log(this, "CAPSEW-6100 frida found on port $p")
                return true
            }

            if (mobileAddress != null) {
                val mobileProbeUrl = handshakeRequest.newBuilder()
                    .url("ws://$mobileAddress:$p/ws")
                    .build()
                if (sendProbe(httpClient, mobileProbeUrl)) {
                    FlowUtils.log(this, "CAPSEW-6100 frida found on port $p")
                    return true
                }
            }
        }
        return false
    }
}
