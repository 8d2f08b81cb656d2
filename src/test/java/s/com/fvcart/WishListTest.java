/*
 * Checks the wishlist tab of MainDashBoard. Products are wished through direct backend requests,
 * then appear as rows that open ProductDetails and can go to the cart, and removing the only one
 * ends in the empty-list alert. openWishList selects the tab on the bottom navigation, and list
 * reads the tab's RecyclerView from the host, so list is meant to follow openWishList.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import s.com.fvcart.ui.models.Cart_model;

public class WishListTest extends AppTestBase {

    private static MainDashBoard openWishList() {
        MainDashBoard home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_wishlist);
        return home;
    }

    private static RecyclerView list(MainDashBoard home) throws InterruptedException {
        // The view is read only once the host holds a WishList, so getView is never taken from the
        // fragment shown before the tab switch.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof WishList);
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView().findViewById(R.id.recycler_wishlist);
    }

    @Test
    public void wishedProductOpensAndGoesToTheCart() throws Exception {
        String user = logIn();
        request(api -> api.addTowishlist(map("user_id", user, "product_id", "4")));
        request(api -> api.addTowishlist(map("user_id", user, "product_id", "1")));
        MainDashBoard home = openWishList();
        // The backend lists a user's wishes in the order they were added, so product 4, wished
        // first, is row 0, and the assertions pin it as Apple.
        View apple = row(list(home), 2, 0);
        assertEquals("Apple", ((TextView) apple.findViewById(R.id.tv_productName)).getText().toString());
        assertEquals("₹120", ((TextView) apple.findViewById(R.id.tv_product_price)).getText().toString());

        apple.performClick();
        ProductDetails details = openNextStarted();
        assertEquals("₹120", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("Tomato", ((TextView) row(details.findViewById(R.id.recycler_MoreItem), 1, 0)
                .findViewById(R.id.tv_Vegname)).getText().toString());
        details.findViewById(R.id.btn_addtocart).performClick();
        waitFor(() -> "Added to cart".equals(toast()));
        // This user's cart got its only line from the details button just above, so index 0 must
        // be that Apple.
        Cart_model cart = (Cart_model) request(api -> api.getcart(map("user_id", user))).bean;
        assertEquals("Apple", cart.getData().get(0).getProductName());
    }

    @Test
    public void removingTheLastProductEmptiesTheWishlist() throws Exception {
        String user = logIn();
        request(api -> api.addTowishlist(map("user_id", user, "product_id", "3")));
        MainDashBoard home = openWishList();
        RecyclerView list = list(home);
        // Product 3 is the user's only wish, so this row's remove leaves the list empty.
        View button = row(list, 1, 0).findViewById(R.id.btn_remove);
        frameByFrame();
        button.performClick();
        assertFalse(button.isEnabled());
        // The dialog opened by the click is kept here so it can be checked closed once the
        // empty-list alert has appeared.
        Dialog removing = ShadowDialog.getLatestDialog();
        // Binds row 0 again by hand while the removal is pending, after which the test expects the
        // empty-list alert and the removal dialog gone.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0);
        assertEquals("Wishlist is Empty", sweetAlert().getContentText());
        assertFalse(removing.isShowing());
    }
}
