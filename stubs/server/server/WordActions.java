/*
 * Stand-in for the app's HTTP server: the Actions of the words lessons.
 */
package server;

final class WordActions {
    private WordActions() {
    }

    static void register(StubServer s) {
    }
}
