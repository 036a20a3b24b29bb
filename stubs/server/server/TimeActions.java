/*
 * Stand-in for the app's HTTP server: the Actions of the time tab: learning videos, likes and time records.
 */
package server;

final class TimeActions {
    private TimeActions() {
    }

    static void register(StubServer s) {
    }
}
