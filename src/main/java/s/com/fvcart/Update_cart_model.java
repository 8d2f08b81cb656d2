package s.com.fvcart;

/**
 * Reply to a cart update: only a status string besides the shared message.
 */
public class Update_cart_model extends SuperClassCastBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
