package s.com.fvcart.ui.models;

import java.util.List;
import s.com.fvcart.SuperClassCastBean;

/**
 * Reply listing delivery time slots: a status string and the slots on offer.
 */
public class Time_slot_model extends SuperClassCastBean {
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One slot: an id and the slot's text as shown, both strings.
     */
    public static class Datum {
        private String id;
        private String time_slot;

        public String getId() {
            return id;
        }

        public String getTimeSlot() {
            return time_slot;
        }
    }
}
