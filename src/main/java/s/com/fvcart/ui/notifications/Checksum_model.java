package s.com.fvcart.ui.notifications;

import s.com.fvcart.SuperClassCastBean;

/**
 * Reply carrying one checksum string alongside the shared message.
 */
public class Checksum_model extends SuperClassCastBean {
    private String checksum;

    public String getChecksum() {
        return checksum;
    }
}
