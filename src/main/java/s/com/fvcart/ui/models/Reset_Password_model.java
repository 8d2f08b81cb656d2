package s.com.fvcart.ui.models;

import s.com.fvcart.SuperClassCastBean;

/**
 * Reply to a password reset: only a status string besides the message.
 */
public class Reset_Password_model extends SuperClassCastBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
