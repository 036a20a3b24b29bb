/*
 * Stand-in for the app's HTTP server: the Actions of the index screen and its tabs (home, booking, mine), user info, banners and the version check.
 */
package server;

final class IndexActions {
    private IndexActions() {
    }

    static void register(StubServer s) {
    }
}
