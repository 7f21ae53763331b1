package config

import fr.fensavo.macarte.R

/** Resource ids of the HTTP timeouts, in seconds. */
object TimeoutConfig {
    @JvmField val connect_timeout_sec = R.integer.connect_timeout_sec
    @JvmField val read_timeout_sec = R.integer.read_timeout_sec
    @JvmField val write_timeout_sec = R.integer.write_timeout_sec
}
