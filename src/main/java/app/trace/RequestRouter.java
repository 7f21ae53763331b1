package app.trace;

/** Looks up the handler for a request by its request URI. */
public final class RequestRouter implements HandlerLookup {
  private final PathMatcher routes;

  public RequestRouter(PathMatcher routes) {
    this.routes = routes;
  }

  @Override public RequestHandler route(Request request) {
    // Keyed on the request-line URI. Whatever the matcher returns is passed back unchanged.
    return routes.lookup(request.getRequestLine().uri());
  }
}
