/*
 * Part of the stand-in server (see StubServer): the calls of listing details, collecting, call records, reports and offers (issue 8).
 */
package stubserver;

final class DetailCalls {
    private DetailCalls() {
    }

    static void register(StubServer s) {
    }
}
