package s.com.fvcart.ui.models;

import s.com.fvcart.SuperClassCastBean;

/**
 * Reply to adding a product to the cart: only a status string besides the message.
 */
public class AddToCart_model extends SuperClassCastBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
