/*
 * Stand-in for the app's HTTP server: the Actions of the speaking show: videos, questions and learning ends.
 */
package server;

final class SpeakingActions {
    private SpeakingActions() {
    }

    static void register(StubServer s) {
    }
}
