/*
 * Stand-in for the app's HTTP server: the Actions of packages, orders and payment.
 */
package server;

final class PayActions {
    private PayActions() {
    }

    static void register(StubServer s) {
    }
}
