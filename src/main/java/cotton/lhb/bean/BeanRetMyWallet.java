package cotton.lhb.bean;

/**
 * Reply of the wallet call. The balance is kept as text.
 */
public class BeanRetMyWallet {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
