/*
 * Stand-in for the app's HTTP server: the Actions of the child's and parent's profiles, tags, feedback.
 */
package server;

final class ProfileActions {
    private ProfileActions() {
    }

    static void register(StubServer s) {
    }
}
