/*
 * Reply for the user's wishlist: a status string and one record per saved product, carrying the
 * product's details so the list can be shown without a second request.
 */
package s.com.fvcart;

import java.util.List;

public class WishList_model extends SuperClassCastBean {
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * Name and weight are read with getProductName and getProductWeight here, not getName and
     * getWeight as in Product_model, so code showing both kinds of record cannot share one
     * accessor.
     */
    public static class Datum {
        /**
         * wish_id and product_id are two separate ids: one for the wishlist entry, one for the
         * product it holds.
         */
        private String wish_id;
        private String product_id;
        private String user_id;
        private String product_name;
        private String product_weight;
        private String price;
        private String save_price;
        private String description;
        private String short_description;
        private String image;
        private String status;

        public String getWishId() {
            return wish_id;
        }

        public String getProductId() {
            return product_id;
        }

        public String getUserId() {
            return user_id;
        }

        public String getProductName() {
            return product_name;
        }

        public String getProductWeight() {
            return product_weight;
        }

        public String getPrice() {
            return price;
        }

        public String getSavePrice() {
            return save_price;
        }

        public String getDescription() {
            return description;
        }

        public String getShortDescription() {
            return short_description;
        }

        public String getImage() {
            return image;
        }

        public String getStatus() {
            return status;
        }
    }
}
