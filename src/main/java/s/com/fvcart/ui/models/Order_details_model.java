package s.com.fvcart.ui.models;

import java.util.List;
import s.com.fvcart.SuperClassCastBean;

/**
 * Reply for one order's products: a status string and the product lines, which Order_Details hands
 * to Products_Adapter.
 */
public class Order_details_model extends SuperClassCastBean {
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * Unlike a cart line, an order line has no id of its own, only what is shown: name, image,
     * quantity, weight and save_price.
     */
    public static class Datum {
        private String name;
        private String image;
        private String quantity;
        private String weight;
        private String save_price;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getWeight() {
            return weight;
        }

        public String getSavePrice() {
            return save_price;
        }
    }
}
