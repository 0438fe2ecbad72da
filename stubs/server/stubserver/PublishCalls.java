/*
 * Part of the stand-in server (see StubServer): the calls of publishing and editing supply listings and buy requests (issue 9).
 */
package stubserver;

final class PublishCalls {
    private PublishCalls() {
    }

    static void register(StubServer s) {
    }
}
