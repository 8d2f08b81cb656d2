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
        ((EditText) search.findViewById(R.id.et_search)).setText("TO");
        RecyclerView results = search.findViewById(R.id.recycler_search);
        View tomato = row(results, 2, 0);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Tomato", ((TextView) tomato.findViewById(R.id.tv_Vegname)).getText().toString());
        assertEquals("Potato", ((TextView) results.getChildAt(1).findViewById(R.id.tv_Vegname)).getText().toString());

        tomato.findViewById(R.id.addTocart).performClick();
        waitFor(() -> "Added to cart".equals(toast()));
        assertEquals("1", search.getSharedPreferences("cart_item", 0).getString("cartitemcount", null));

        tomato.performClick();
        ProductDetails details = openNextStarted();
        assertEquals("₹30", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("₹40", ((TextView) details.findViewById(R.id.tv_saveprice)).getText().toString());
    }

    @Test
    public void noMatchShowsTheServersMessage() throws Exception {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("mango");
        waitFor(() -> "No product found".equals(toast()));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_search)).getAdapter().getItemCount());
    }
}
