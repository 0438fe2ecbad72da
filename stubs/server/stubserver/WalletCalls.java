/*
 * Part of the stand-in server (see StubServer): the calls of the wallet, settlement, commissions, the agent's area and my agent (issue 12).
 */
package stubserver;

final class WalletCalls {
    private WalletCalls() {
    }

    static void register(StubServer s) {
    }
}
