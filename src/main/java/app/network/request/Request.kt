package app.network.request

/**
 * A virtual card (GCV) request: the customer's access token, which the GCV gateway exchanges for
 * a token of its own.
 */
class Request(@JvmField val accessToken: String)
