package s.com.fvcart.ui.models;

import s.com.fvcart.SuperClassCastBean;

/**
 * Reply to a password change; getStatus returns 0 when the reply sets no status, since an int
 * field defaults to zero.
 */
public class ChangePassword_model extends SuperClassCastBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
