package app.request

/** The GCV request, as the virtual card screens name it. */
typealias Request = app.network.request.Request
