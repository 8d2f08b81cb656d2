/*
 * Checks the cart screen shown in MainDashBoard's nav host: its lines, totals, the minimum-order
 * rule and the quantity controls. Each test logs in, fills the cart through ApiController and then
 * opens the Cart tab. openCart stores the activity in home, which reloaded and the tests read
 * afterwards. After a tap on plus, minus or remove, the test waits for a Cart fragment other than
 * the one shown before, so its assertions read lines built from the new answer rather than stale
 * views.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import s.com.fvcart.ui.Adress_input;
import s.com.fvcart.ui.Cart;

public class CartTest extends AppTestBase {
    /**
     * Set by openCart or by a test; it must be set before reloaded is called.
     */
    private MainDashBoard home;

    /** Opens the cart from the bottom navigation and waits for its lines. */
    private View openCart(int lines) throws Exception {
        home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_cart);
        return reloaded(null, lines);
    }

    /** Waits for a Cart other than the old one to show the given number of lines. */
    private View reloaded(Fragment old, int lines) throws Exception {
        // The row count must match exactly, or a Cart still filling its list could pass with too
        // few lines.
        waitFor(() -> {
            Fragment cart = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            return cart instanceof Cart && cart != old && cart.getView() != null
                    && ((RecyclerView) cart.getView().findViewById(R.id.recycler_cart)).getChildCount() == lines;
        });
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
    }

    private static View line(View cart, int i) {
        return ((RecyclerView) cart.findViewById(R.id.recycler_cart)).getChildAt(i);
    }

    @Test
    public void cartOf49IsRefused() throws Exception {
        // Product "5" is a ₹49 Banana, one rupee below the ₹50 cart the next test accepts. So the
        // minimum-order note shows, and continuing raises the "Order Amount" alert.
        addToCart(logIn(), "5", 1);
        View cart = openCart(1);
        assertEquals("Banana", text(line(cart, 0), R.id.tv_cartName));
        assertEquals("(1x12 pcs)", text(line(cart, 0), R.id.tv_weight));
        assertEquals("₹49", text(cart, R.id.tv_totalprice));
        assertEquals("(1)", text(cart, R.id.tv_cartcount));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_minimum_order_amt).getVisibility());
        cart.findViewById(R.id.relative_continue).performClick();
        assertEquals("Order Amount", sweetAlert().getTitleText());
    }

    @Test
    public void plusBringsTheCartTo50WhichContinuesToTheAddress() throws Exception {
        // Product "2" costs ₹25, so plus takes the line to quantity 2 and both the line and the
        // total to ₹50, which hides the minimum-order note.
        addToCart(logIn(), "2", 1);
        View cart = openCart(1);
        Fragment old = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        line(cart, 0).findViewById(R.id.cartIncrement).performClick();
        cart = reloaded(old, 1);
        assertEquals("2", text(line(cart, 0), R.id.tv_cartQty));
        assertEquals("₹50", text(line(cart, 0), R.id.tv_cartPrice));
        assertEquals("₹50", text(cart, R.id.tv_totalprice));
        assertEquals(View.GONE, cart.findViewById(R.id.tv_minimum_order_amt).getVisibility());

        cart.findViewById(R.id.relative_continue).performClick();
        Intent address = nextStarted();
        assertEquals(Adress_input.class.getName(), address.getComponent().getClassName());
        // "item" counts cart lines, not units: one line of quantity 2 sends "1" with a total of
        // "50".
        assertEquals("50", address.getStringExtra("totalAmount"));
        assertEquals("1", address.getStringExtra("item"));
    }

    @Test
    public void minusAndRemoveChangeTheLines() throws Exception {
        String user = logIn();
        addToCart(user, "1", 2);
        addToCart(user, "6", 1);
        View cart = openCart(2);
        Fragment old = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        line(cart, 0).findViewById(R.id.cartdecrement).performClick();
        cart = reloaded(old, 2);
        assertEquals("1", text(line(cart, 0), R.id.tv_cartQty));
        assertEquals("₹86", text(cart, R.id.tv_totalprice));

        old = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Both plus taps land on the same shown cart before the wait, taking each line to quantity
        // 2.
        line(cart, 0).findViewById(R.id.cartIncrement).performClick();
        line(cart, 1).findViewById(R.id.cartIncrement).performClick();
        cart = reloaded(old, 2);

        old = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Removing the Milk line leaves Tomato at quantity 2, so 2 × 30 = ₹60, and the stored
        // count drops to one line.
        line(cart, 1).findViewById(R.id.btn_remove).performClick();
        cart = reloaded(old, 1);
        assertEquals("Tomato", text(line(cart, 0), R.id.tv_cartName));
        assertEquals("2", text(line(cart, 0), R.id.tv_cartQty));
        assertEquals("₹60", text(cart, R.id.tv_totalprice));
        assertEquals("1", home.getSharedPreferences("cart_item", 0).getString("cartitemcount", null));
    }

    @Test
    public void emptyCartSaysSo() throws Exception {
        // Logged in with nothing added, the Cart tab shows the empty-cart alert instead of lines.
        logIn();
        home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_cart);
        assertEquals("Cart is Empty", sweetAlert().getContentText());
    }
}
