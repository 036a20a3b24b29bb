/*
 * Stand-in for the app's HTTP server: the Actions of the letters (ABC) lessons.
 */
package server;

final class LetterActions {
    private LetterActions() {
    }

    static void register(StubServer s) {
    }
}
