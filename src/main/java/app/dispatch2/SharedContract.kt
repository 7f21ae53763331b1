package app.dispatch2

/** The contract of the one shared instance, [SharedInstance.INSTANCE]. */
interface SharedContract : DispatchProvider
