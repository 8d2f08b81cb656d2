package s.com.fvcart.ui.models;

import java.util.List;
import s.com.fvcart.SuperClassCastBean;

/**
 * Reply for the order history: a status string and one record per past order, with the contact
 * details it ships to.
 */
public class Order_History_model extends SuperClassCastBean {
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One past order; total, time and timeslot are all strings, so sorting or summing orders needs
     * parsing first, and time and timeslot are kept apart.
     */
    public static class Datum {
        private String id;
        private String status;
        private String time;
        private String total;
        private String method;
        private String timeslot;
        /**
         * The shipping contact is stored with the order itself, so it reflects the name, address,
         * phone and email given when ordering.
         */
        private String first_name;
        private String address_1;
        private String phone;
        private String email;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTotal() {
            return total;
        }

        public String getMethod() {
            return method;
        }

        public String getTimeslot() {
            return timeslot;
        }

        public String getFirstName() {
            return first_name;
        }

        public String getAddress1() {
            return address_1;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }
}
