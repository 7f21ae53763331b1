package app.ewallet.base

/** Base of the objects through which screens make their SDK calls. */
open class CoroutineCalls
