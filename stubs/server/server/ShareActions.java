/*
 * Stand-in for the app's HTTP server: the Actions of share links.
 */
package server;

final class ShareActions {
    private ShareActions() {
    }

    static void register(StubServer s) {
    }
}
