/*
 * Stand-in for the app's HTTP server: the Actions of public classes: lists, details, sign-up and the classroom.
 */
package server;

final class PublicClassActions {
    private PublicClassActions() {
    }

    static void register(StubServer s) {
    }
}
