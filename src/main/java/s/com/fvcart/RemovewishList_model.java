package s.com.fvcart;

/**
 * Reply to removing a wishlist entry: only a status string besides the message.
 */
public class RemovewishList_model extends SuperClassCastBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
