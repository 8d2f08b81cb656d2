/*
 * Reply to placing an order: only a status string besides the shared message.
 */
package s.com.fvcart;

public class OrderPlace_model extends SuperClassCastBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
