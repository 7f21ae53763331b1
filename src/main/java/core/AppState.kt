package core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import fr.fensavo.macarte.EWalletApplication

/**
 * Whether the device reaches the network, for the screens that ask the backend as the customer
 * types: they hear when the network comes back (true) or goes (false).
 */
object AppState {
    private val online = MutableLiveData<Boolean>()
    private var listening = false

    private fun connectivity() =
        EWalletApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** True when the device has a network now. */
    @JvmStatic
    fun isReady(): Boolean = connectivity().activeNetwork != null

    /**
     * [callback] hears each change of the network while [owner] is started, in place of any
     * callback [owner] set before, as screens call this on each resume.
     */
    @JvmStatic
    fun observe(owner: LifecycleOwner, callback: (Any?) -> Unit) {
        if (!listening) {
            listening = true
            connectivity().registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = online.postValue(true)
                override fun onLost(network: Network) = online.postValue(false)
            })
        }
        online.removeObservers(owner)
        online.observe(owner) { callback(it) }
    }
}
