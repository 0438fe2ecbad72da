/*
 * Part of the stand-in server (see StubServer): the calls of accounts: log-in by SMS code or password, WeChat log-in, phone binding, passwords, agents to refer (issue 6).
 */
package stubserver;

final class AccountCalls {
    private AccountCalls() {
    }

    static void register(StubServer s) {
    }
}
