package s.com.fvcart.ui.notifications;

import s.com.fvcart.SuperClassCastBean;

/**
 * Reply to adding a product to the wishlist: only a status string besides the message.
 */
public class AddToWishlist_model extends SuperClassCastBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
