/*
 * Checks what MainDashBoard shows and starts without a login: the home lists and society picker
 * filled from the backend, the inquiry form, the call panel and the links to search, orders and
 * profile. The lists fill asynchronously, so each read goes through row or waitFor, which keep the
 * main looper running until the data arrives.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.ShopBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import s.com.fvcart.ui.Search;

public class HomeTest extends AppTestBase {

    /**
     * Each call builds a new, fully set-up activity.
     */
    private MainDashBoard home() {
        return Robolectric.buildActivity(MainDashBoard.class).setup().get();
    }

    @Test
    public void homeLoadsTheShopAndThePickerFillsTheLocation() throws Exception {
        MainDashBoard home = home();
        RecyclerView categories = home.findViewById(R.id.recycler_category);
        RecyclerView newArrivals = home.findViewById(R.id.recyclerView_newArrivals);
        RecyclerView bestSellers = home.findViewById(R.id.recyclerView_mostSelling);
        // row waits for three categories before reading the first, so the test never reads an
        // empty list.
        assertEquals("Vegetables", ((TextView) row(categories, 3, 0).findViewById(R.id.tv_category)).getText().toString());
        assertEquals("Milk", ((TextView) row(newArrivals, 1, 0).findViewById(R.id.tv_Vegname)).getText().toString());
        assertEquals("Tomato", ((TextView) row(bestSellers, 1, 0).findViewById(R.id.tv_Vegname)).getText().toString());
        // The picker reads DashBoard.societynamelist, so all three names must have arrived before
        // the location field is clicked.
        waitFor(() -> DashBoard.societynamelist.size() == 3);

        EditText location = home.findViewById(R.id.spinner_location);
        assertEquals("Select Location", location.getText().toString());
        location.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the three societies is "Lake View", which replaces the "Select Location"
        // placeholder.
        shadowOf(picker).clickOnItem(1);
        assertEquals("Lake View", location.getText().toString());
    }

    @Test
    public void inquiryFormRefusesAnEmptyFieldAndSendsTheQuery() throws Exception {
        home().findViewById(R.id.imageView_inquary).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = form.findViewById(R.id.etname);
        EditText phone = form.findViewById(R.id.et_phone);
        Button submit = form.findViewById(R.id.bt_submit);
        name.setText("Ravi");
        // With only the name filled, submit marks the phone field with "Mobile" and leaves the
        // name without an error.
        submit.performClick();
        assertEquals("Mobile", phone.getError().toString());
        assertNull(name.getError());

        phone.setText("9000000002");
        ((EditText) form.findViewById(R.id.et_address)).setText("4 Lake Road");
        ((EditText) form.findViewById(R.id.et_message)).setText("Need mangoes");
        submit.performClick();
        // The toast appears once the query reaches ShopBackend, which keeps it with "message" and
        // "mobile" fields.
        waitFor(() -> "Your query has been sent".equals(toast()));
        assertEquals("Need mangoes", ShopBackend.queries().get(0).get("message"));
        assertEquals("9000000002", ShopBackend.queries().get(0).get("mobile"));
    }

    @Test
    public void callPanelDialsOnceCallPhoneIsGranted() throws Exception {
        MainDashBoard home = home();
        View panel = home.findViewById(R.id.relative_call);
        // The floating button toggles the panel: the first click leaves it gone and the second
        // shows it.
        home.findViewById(R.id.floating_call).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        home.findViewById(R.id.floating_call).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // CALL_PHONE is granted before the tap, so the panel's click starts an ACTION_CALL intent
        // for the shop's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        panel.performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000000000", call.getDataString());
    }

    @Test
    public void searchBarAndMenuOpenTheirScreens() throws Exception {
        MainDashBoard home = home();
        home.findViewById(R.id.ert_searchBar).performClick();
        assertEquals(Search.class.getName(), nextStarted().getComponent().getClassName());
        // clickMenuItem hands the item to the activity's menu handling without any toolbar tap.
        shadowOf(home).clickMenuItem(R.id.action_orders);
        assertEquals(MyOrders.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_profile);
        assertEquals(EditProfile.class.getName(), nextStarted().getComponent().getClassName());
    }
}
