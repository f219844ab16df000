package oicq.wlogin_sdk.tools;

/**
 * Stand-in for the QQ sign-in SDK's ErrMsg (not part of this build): the message that comes with a
 * sign-in result.
 */
public class ErrMsg {

    private String title = "";
    private String message = "";

    public ErrMsg() {
    }

    public ErrMsg(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrMsg{title=" + title + ", message=" + message + "}";
    }
}
