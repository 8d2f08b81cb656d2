/*
 * Places orders through ApiController, then checks MyOrders, Order_Details and Cancel_Order as
 * screens. order fills the cart and places a cash-on-delivery order in timeslot "1". Each screen
 * after the list is built from the intent the previous one started, so the orderId extra travels
 * from the order row to the cancel screen.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class OrdersTest extends AppTestBase {

    private static void order(String user, String productId, int quantity) throws InterruptedException {
        addToCart(user, productId, quantity);
        assertEquals("ORDERPLACED", request(api -> api.placeOrder(map("user_id", user, "first_name", "Asha",
                "address_1", "12 Main Road", "phone", PHONE, "email", "asha@example.com", "timeslot", "1",
                "method", "Cash On Delivery"))).tag);
    }

    @Test
    public void ordersNewestFirstOpenWithTheirProductsAndCancelOnce() throws Exception {
        String user = logIn();
        // Two Tomato are ordered first, then one Milk. The Milk order, placed last, is row 0 at
        // ₹56, so the list is newest first.
        order(user, "1", 2);
        order(user, "6", 1);
        MyOrders orders = Robolectric.buildActivity(MyOrders.class).setup().get();
        View newest = row(orders.findViewById(R.id.recyclerView_orders), 2, 0);
        assertEquals("₹56", text(newest, R.id.tv_order_amt));
        // Timeslot "1" is shown as "7 AM - 9 AM".
        assertEquals("7 AM - 9 AM", text(newest, R.id.tv_ordertime_slot));

        newest.performClick();
        Order_Details details = openNextStarted();
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_order).contains("Total : ₹56"));
        View milk = row(details.findViewById(R.id.recycler_products), 1, 0);
        assertEquals("Milk", text(milk, R.id.tv_Pname));
        assertEquals("1x1 l", text(milk, R.id.tv_Pqty));
        // The price line shows unit price, quantity and their product: ₹56 × 1 = ₹56.0.
        assertEquals("₹56x1= ₹56.0", text(milk, R.id.tv_Pprice));

        details.findViewById(R.id.button_cancel).performClick();
        Intent cancel = nextStarted();
        // The intent is kept so that a second Cancel_Order can be built later for the same order.
        Cancel_Order first = Robolectric.buildActivity(Cancel_Order.class, cancel).setup().get();
        assertEquals("Order id : " + cancel.getStringExtra("orderId"), text(first.getWindow().getDecorView(), R.id.tv_orderId));
        first.findViewById(R.id.button_cancel).performClick();
        waitFor(first::isFinishing);
        assertEquals("Order cancelled", toast());

        Cancel_Order second = Robolectric.buildActivity(Cancel_Order.class, cancel).setup().get();
        second.findViewById(R.id.button_cancel).performClick();
        // A second cancel of the same order shows an "Order already cancelled" alert instead of
        // finishing.
        assertEquals("Order already cancelled", sweetAlert().getTitleText());
    }

    @Test
    public void noOrdersSaysSo() throws Exception {
        logIn();
        // With no orders, MyOrders shows a plain AlertDialog rather than a SweetAlert, so the wait
        // polls ShadowAlertDialog.
        Robolectric.buildActivity(MyOrders.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Data Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
