package s.com.fvcart;

import java.util.List;

public class Search_model extends SuperClassCastBean {
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String id;
        private String name;
        private String weight;
        private String price;
        private String save_price;
        private String description;
        private String short_description;
        private String image;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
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
