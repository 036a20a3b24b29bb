/*
 * Stand-in for the app's HTTP server: the Actions of courses, textbooks, teachers, booking a class, preview and review.
 */
package server;

final class CourseActions {
    private CourseActions() {
    }

    static void register(StubServer s) {
    }
}
