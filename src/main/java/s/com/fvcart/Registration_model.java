package s.com.fvcart;

/**
 * Reply to a registration: only a status string besides the shared message.
 */
public class Registration_model extends SuperClassCastBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
