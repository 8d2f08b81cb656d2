package s.com.fvcart.ui.notifications;

import s.com.fvcart.SuperClassCastBean;

/**
 * Reply to a forgot-password request; besides status it carries a code and a user id, matching
 * what Otp_varify reads from its otp and uId extras.
 */
public class Forgot_password_model extends SuperClassCastBean {
    private String status;
    private String otp;
    private String user_id;

    public String getStatus() {
        return status;
    }

    public String getOtp() {
        return otp;
    }

    public String getUserId() {
        return user_id;
    }
}
