// Stand-in for the app's back end (test side only): the web sockets of the AI code.
package stubserver;

import okhttp3.WebSocketListener;

import stubserver.Http.Req;

final class Sockets {

    /** The listener that serves the socket at the request's path, or null when none is served there. */
    static WebSocketListener open(StubServer s, Req r) {
        return null;
    }

    private Sockets() {
    }
}
