/*
 * Drives the Search screen against the backend's search call, checking what it lists, what its
 * add-to-cart and row clicks do, and the message shown when nothing matches. Only the first test
 * logs in, since the backend refuses cart adds without a known user but ignores the user when
 * searching.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import s.com.fvcart.ui.Search;

public class SearchTest extends AppTestBase {

    @Test
    public void searchShowsWhatMatchesAndOpensItWithItsPrices() throws Exception {
        logIn();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("P");
        RecyclerView results = search.findViewById(R.id.recycler_search);
        View potato = row(results, 3, 0);
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals("Potato", ((TextView) potato.findViewById(R.id.tv_Vegname)).getText().toString());
        assertEquals("Spinach", ((TextView) results.getChildAt(1).findViewById(R.id.tv_Vegname)).getText().toString());

        potato.findViewById(R.id.addTocart).performClick();
        waitFor(() -> "Added to cart".equals(toast()));
        // The badge count lives in the cart_item preferences under cartitemcount, so the single
        // add shows as "1".
        assertEquals("1", search.getSharedPreferences("cart_item", 0).getString("cartitemcount", null));

        potato.performClick();
        ProductDetails details = openNextStarted();
        assertEquals("₹25", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("₹30", ((TextView) details.findViewById(R.id.tv_saveprice)).getText().toString());
        recycleCards(results, 1, 0);
    }

    @Test
    public void noMatchShowsTheServersMessage() throws Exception {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("mango");
        // No product name contains "mango", so the backend answers status "0" with its "No product
        // found" message, which the screen shows as a toast.
        waitFor(() -> "No product found".equals(toast()));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_search)).getAdapter().getItemCount());
    }
}
