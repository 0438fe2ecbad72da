/*
 * Part of the stand-in server (see StubServer): the calls of the home tab, search, the supply and buy halls and my footprints (issue 7).
 */
package stubserver;

final class HomeCalls {
    private HomeCalls() {
    }

    static void register(StubServer s) {
    }
}
