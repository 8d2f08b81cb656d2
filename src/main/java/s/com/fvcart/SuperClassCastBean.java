package s.com.fvcart;

/**
 * Base of every response model, so that one ApiResponseListener.onSuccess carries them all. The
 * server's message is common to all of them; each model declares its own status, a string for
 * most and a number for the profile update and the password change.
 */
public class SuperClassCastBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
