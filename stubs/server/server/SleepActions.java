/*
 * Stand-in for the app's HTTP server: the Actions of bedtime listening.
 */
package server;

final class SleepActions {
    private SleepActions() {
    }

    static void register(StubServer s) {
    }
}
