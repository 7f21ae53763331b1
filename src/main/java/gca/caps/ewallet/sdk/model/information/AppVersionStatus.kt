package gca.caps.ewallet.sdk.model.information

/** Where the installed app version stands, as the information API answers. */
enum class AppVersionStatus { UPDATE_AVAILABLE, OBSOLETE, UP_TO_DATE }
