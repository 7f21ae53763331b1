package request

/** The GCV request, as the session handler names it. */
typealias Request = app.network.request.Request
