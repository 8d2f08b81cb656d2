package s.com.fvcart.ui.models;

import java.util.List;
import s.com.fvcart.SuperClassCastBean;

/**
 * Reply for the user's cart: a status string and one line per cart entry.
 */
public class Cart_model extends SuperClassCastBean {
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * A cart line has its own cart_id and no product id; quantity and save_price are strings, so
     * totals need parsing first.
     */
    public static class Datum {
        private String cart_id;
        private String product_name;
        private String quantity;
        private String save_price;
        private String weight;
        private String image;

        public String getCartId() {
            return cart_id;
        }

        public String getProductName() {
            return product_name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSavePrice() {
            return save_price;
        }

        public String getWeight() {
            return weight;
        }

        public String getImage() {
            return image;
        }
    }
}
