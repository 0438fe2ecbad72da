/*
 * Part of the stand-in server (see StubServer): the calls of the my tab, my supply listings, my buy requests, the offers on them and my offers (issue 10).
 */
package stubserver;

final class MyCalls {
    private MyCalls() {
    }

    static void register(StubServer s) {
    }
}
