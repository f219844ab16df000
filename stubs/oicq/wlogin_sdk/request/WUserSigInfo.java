package oicq.wlogin_sdk.request;

/**
 * Stand-in for the QQ sign-in SDK's WUserSigInfo: the account a sign-in is for and the tickets it
 * got.
 */
public class WUserSigInfo {

    public String uin = "";

    /**
     * Ticket bytes by ticket type.
     */
    final java.util.Map<Integer, byte[]> tickets = new java.util.HashMap<Integer, byte[]>();

    public WUserSigInfo() {
    }

    WUserSigInfo(String uin) {
        this.uin = uin;
    }
}
