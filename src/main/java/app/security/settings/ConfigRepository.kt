package app.security.settings

/** The wallet configuration that the security settings and the home card screen are handed. */
interface ConfigRepository
