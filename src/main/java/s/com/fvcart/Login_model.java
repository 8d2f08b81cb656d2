/*
 * Holds the login reply: a status string and a list of user records, each with the user's contact
 * details and the society they belong to.
 */
package s.com.fvcart;

import java.util.List;

public class Login_model extends SuperClassCastBean {
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One user record; the test reads the first entry of the list as the stored profile, including
     * the society name and email.
     */
    public static class Datum {
        private String id;
        private String name;
        private String contact;
        private String email;
        private String address;
        private String society_id;
        private String society_name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getSocietyId() {
            return society_id;
        }

        public String getSocietyName() {
            return society_name;
        }
    }
}
