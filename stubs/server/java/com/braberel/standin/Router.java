/* Stand-in for the app's backend (test code): paths to handlers; feature classes add their endpoints here. */
package com.braberel.standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class Router {

    public interface Handler {
        HttpResponse handle(HttpRequest request) throws Exception;
    }

    private static class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    /** An endpoint for signed-in users: without a known token it answers "102". */
    public void add(String path, Handler handler) {
        exact.put(path, new Route(handler, true));
    }

    public void addPublic(String path, Handler handler) {
        exact.put(path, new Route(handler, false));
    }

    /** Every path under the prefix (e.g. "files/"). */
    public void addPublicPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, new Route(handler, false));
    }

    HttpResponse dispatch(HttpRequest request) throws Exception {
        Route route = exact.get(request.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                if (request.path.startsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        if (route == null) {
            return HttpResponse.notFound(request.path);
        }
        request.userId = store.userIdForToken(request.token());
        if (route.needsToken && request.userId == null) {
            return HttpResponse.tokenExpired();
        }
        return route.handler.handle(request);
    }
}
