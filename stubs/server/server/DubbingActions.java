/*
 * Stand-in for the app's HTTP server: the Actions of parent-child dubbing.
 */
package server;

final class DubbingActions {
    private DubbingActions() {
    }

    static void register(StubServer s) {
    }
}
