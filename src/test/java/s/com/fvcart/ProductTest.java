/*
 * Checks adding products to the cart and wishlist from the category, home and details screens, for
 * a logged-in user and for a guest. Adds are confirmed by toasts and by "cartitemcount" in the
 * "cart_item" preferences, which counts cart lines. Most tests end with recycleCards, which
 * rebinds a card that showed an out-of-stock product with an in-stock one. It then checks that the
 * rebound card's add-to-cart closes the dialog it opened.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import s.com.fvcart.ui.Cart;

public class ProductTest extends AppTestBase {

    /**
     * Reads from the Context it is given, so any of the app's activities will do.
     */
    private static String cartCount(android.content.Context context) {
        return context.getSharedPreferences("cart_item", 0).getString("cartitemcount", null);
    }

    @Test
    public void categoryCardOpensItsProductsWhichAddToTheCart() throws Exception {
        logIn();
        MainDashBoard home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        // Category row 0 is Vegetables, and its click starts Fruite, which is then opened here
        // from that intent.
        row(home.findViewById(R.id.recycler_category), 3, 0).performClick();
        Fruite vegetables = openNextStarted();
        RecyclerView products = vegetables.findViewById(R.id.recycler_products);
        View tomato = row(products, 3, 0);
        assertEquals("Tomato", text(tomato, R.id.tv_Vegname));
        assertEquals("Potato", text(products.getChildAt(1), R.id.tv_Vegname));

        tomato.findViewById(R.id.addTocart).performClick();
        waitFor(() -> "Added To Cart".equals(toast()));
        assertEquals("1", cartCount(vegetables));
        // Card 2 of this list is rebound with product 0's data.
        recycleCards(products, 2, 0);
    }

    @Test
    public void bestSellerCardAddsToCartAndWishlistBeforeTheCartWasOpened() throws Exception {
        logIn();
        MainDashBoard home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        View tomato = row(home.findViewById(R.id.recyclerView_mostSelling), 6, 0);
        tomato.findViewById(R.id.addTocart).performClick();
        waitFor(() -> "Added To Cart".equals(toast()));
        // The count is stored as soon as the card's add succeeds, even though the Cart tab was
        // never opened.
        assertEquals("1", cartCount(home));

        tomato.findViewById(R.id.iv_wishlist).performClick();
        waitFor(() -> "Added To Wishlist".equals(toast()));

        View spinach = ((RecyclerView) home.findViewById(R.id.recyclerView_mostSelling)).getChildAt(2);
        // The third best-seller card shows an out-of-stock product. Its refusal toast is read
        // without waiting, so it comes before any network answer.
        assertEquals("Out of Stock", text(spinach, R.id.tv_stock));
        spinach.findViewById(R.id.addTocart).performClick();
        assertEquals("Product Out of Stock", toast());
        recycleCards(home.findViewById(R.id.recyclerView_mostSelling), 2, 0);
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        // This test has no logIn, so the add-to-cart tap asks the guest to log in instead of
        // adding.
        MainDashBoard home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        row(home.findViewById(R.id.recyclerView_newArrivals), 1, 0).findViewById(R.id.addTocart).performClick();
        SweetAlertDialog prompt = sweetAlert();
        assertEquals("Add to Cart", prompt.getTitleText());
        // The prompt's confirm button starts Login.
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void detailsAddToCartAndTheCartIconOpensTheCart() throws Exception {
        logIn();
        MainDashBoard home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        // Waits for six new arrivals before opening the first, Milk, whose details show ₹56 in
        // tv_price and ₹60 in tv_saveprice.
        row(home.findViewById(R.id.recyclerView_newArrivals), 6, 0).performClick();
        ProductDetails details = openNextStarted();
        assertEquals("Milk", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("₹56", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("₹60", ((TextView) details.findViewById(R.id.tv_saveprice)).getText().toString());
        RecyclerView similar = details.findViewById(R.id.recycler_MoreItem);
        assertEquals("Banana", text(row(similar, 5, 0), R.id.tv_Vegname));

        details.findViewById(R.id.btn_addtocart).performClick();
        waitFor(() -> "Added to cart".equals(toast()));
        similar.getChildAt(0).findViewById(R.id.addTocart).performClick();
        // tv_item_counter reaches 2 once Banana joins Milk in the cart, so it counts lines.
        waitFor(() -> "2".equals(((TextView) details.findViewById(R.id.tv_item_counter)).getText().toString()));
        similar.getChildAt(0).findViewById(R.id.iv_wishlist).performClick();
        waitFor(() -> "Added To Wishlist".equals(toast()));

        details.findViewById(R.id.iv_cart).performClick();
        // The cart icon puts a Cart fragment into the details screen's own nav host rather than
        // starting another activity.
        waitFor(() -> details.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof Cart);
        Fragment cart = details.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        RecyclerView lines = cart.getView().findViewById(R.id.recycler_cart);
        assertEquals("Milk", text(row(lines, 2, 0), R.id.tv_cartName));
        assertEquals("Banana", text(lines.getChildAt(1), R.id.tv_cartName));
        // ₹56 for Milk plus ₹49 for Banana gives ₹105.
        assertEquals("₹105", ((TextView) cart.getView().findViewById(R.id.tv_totalprice)).getText().toString());
        recycleCards(similar, 2, 0);
        recycleCards(home.findViewById(R.id.recyclerView_newArrivals), 3, 0);
    }

    @Test
    public void detailsRefuseAnOutOfStockProduct() throws Exception {
        logIn();
        MainDashBoard home = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        // Row 2 of the best sellers is the out-of-stock product, and its details show "Out of
        // Stock".
        row(home.findViewById(R.id.recyclerView_mostSelling), 6, 2).performClick();
        ProductDetails details = openNextStarted();
        assertEquals("Out of Stock", ((TextView) details.findViewById(R.id.tv_stock)).getText().toString());
        details.findViewById(R.id.btn_addtocart).performClick();
        // The details screen's toast reads "Product out of Stock" with a lower-case "out", unlike
        // the card's "Product Out of Stock".
        assertEquals("Product out of Stock", toast());
    }
}
