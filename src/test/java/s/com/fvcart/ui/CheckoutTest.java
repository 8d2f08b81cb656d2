/*
 * Runs checkout from the address form through CheckOut to a placed order, once with cash on
 * delivery and once with online payment. checkOut puts one product 4 in the cart, opens
 * Adress_input with cart-style extras, checks the email error and picks the second society. It
 * then follows on to CheckOut once its three time slots are listed. onlyOrder reads the result
 * back from the backend. Each test logs in first, since both helpers need the user id that call
 * returns.
 */
package s.com.fvcart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import s.com.fvcart.AppTestBase;
import s.com.fvcart.CheckOut;
import s.com.fvcart.MainDashBoard;
import s.com.fvcart.R;
import s.com.fvcart.ui.models.Order_History_model;

public class CheckoutTest extends AppTestBase {

    /** From the address screen, as Cart opens it, to CheckOut with its time slots loaded. */
    private CheckOut checkOut(String userId) throws Exception {
        addToCart(userId, "4", 1);
        // One item worth 120 matches the single product 4 line added above, whose order later
        // totals 120.
        Intent fromCart = new Intent().putExtra("item", "1").putExtra("totalAmount", "120");
        Adress_input address = Robolectric.buildActivity(Adress_input.class, fromCart).setup().get();
        // The society picker is used below, so the three societies from the backend must be loaded
        // before the form is touched.
        waitFor(() -> address.societynamelist.size() == 3);
        EditText email = address.findViewById(R.id.et_email);
        EditText mobile = address.findViewById(R.id.et_mobile);
        email.setText("asha@");
        mobile.setText("");
        address.findViewById(R.id.relative_proceedtopayment).performClick();
        // With a malformed email and an empty mobile, only the email carries an error after the
        // click.
        assertEquals("Valid email", email.getError().toString());
        assertNull(mobile.getError());

        email.setText("asha@example.com");
        mobile.setText(PHONE);
        address.findViewById(R.id.et_society).performClick();
        // Item 1 is the second society listed, which is why CheckOut's intent must carry
        // society_id "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        address.findViewById(R.id.relative_proceedtopayment).performClick();
        CheckOut checkOut = openNextStarted();
        assertEquals("2", checkOut.getIntent().getStringExtra("society_id"));
        // The backend returns slots only for a society_id it knows and an empty list otherwise, so
        // three rows here also show the id got through.
        row(checkOut.findViewById(R.id.recycerView_timeSlot), 3, 0);
        return checkOut;
    }

    private static Order_History_model.Datum onlyOrder(String userId) throws Exception {
        Order_History_model orders = (Order_History_model) request(api -> api.orderHistory(map("user_id", userId))).bean;
        // Fails on any count but one, so it also checks that the flow placed a single order.
        assertEquals(1, orders.getData().size());
        return orders.getData().get(0);
    }

    @Test
    public void cashOnDeliveryNeedsAMethodAndASlotThenPlacesTheOrder() throws Exception {
        String user = logIn();
        CheckOut checkOut = checkOut(user);
        checkOut.findViewById(R.id.btn_place_order).performClick();
        // Placing an order checks the payment method before the time slot, so each click here
        // draws out one message in turn.
        assertEquals("Please select Payment method ", toast());
        checkOut.findViewById(R.id.rb_cod).performClick();
        checkOut.findViewById(R.id.btn_place_order).performClick();
        assertEquals("Please select Time slot", toast());

        ((RecyclerView) checkOut.findViewById(R.id.recycerView_timeSlot)).getChildAt(1).performClick();
        checkOut.findViewById(R.id.btn_place_order).performClick();
        waitFor(checkOut::isFinishing);
        assertEquals("Order placed successfully", toast());
        assertEquals(MainDashBoard.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0", checkOut.getSharedPreferences("cart_item", 0).getString("cartitemcount", null));
        // Placing the order removes the user's cart lines on the backend, so the cart call now
        // fails with its empty message.
        assertEquals("Cart is empty", request(api -> api.getcart(map("user_id", user))).failure);
        Order_History_model.Datum order = onlyOrder(user);
        assertEquals("Cash On Delivery", order.getMethod());
        assertEquals("9 AM - 11 AM", order.getTimeslot());
        // The backend totals quantity times save_price over the cart lines, here 1 × 120 = 120.
        assertEquals("120", order.getTotal());
    }

    @Test
    public void onlinePaymentOpensRazorpayAndAPaidAnswerKeepsTheSlot() throws Exception {
        String user = logIn();
        CheckOut checkOut = checkOut(user);
        checkOut.findViewById(R.id.rb_payonline).performClick();
        ((RecyclerView) checkOut.findViewById(R.id.recycerView_timeSlot)).getChildAt(0).performClick();
        checkOut.findViewById(R.id.btn_place_order).performClick();
        waitFor(() -> shadowOf(checkOut.getApplication()).peekNextStartedActivity() != null);
        // Only the start of the payment activity is checked. The test then calls onPaymentSuccess
        // itself with a test payment id instead of driving that screen.
        assertEquals("com.razorpay.CheckoutActivity", nextStarted().getComponent().getClassName());

        checkOut.onPaymentSuccess("pay_test_1");
        waitFor(checkOut::isFinishing);
        Order_History_model.Datum order = onlyOrder(user);
        assertEquals("Online paid", order.getMethod());
        // Row 0 was chosen before leaving for payment, so "7 AM - 9 AM" shows the slot outlived
        // the payment callback.
        assertEquals("7 AM - 9 AM", order.getTimeslot());
    }
}
