/*
 * Part of the stand-in server (see StubServer): the calls of shops, collections, follows, recent contacts and editing my shop (issue 11).
 */
package stubserver;

final class ShopCalls {
    private ShopCalls() {
    }

    static void register(StubServer s) {
    }
}
