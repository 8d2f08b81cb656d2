/*
 * Shows the products of one category in a two-column grid. It reads the category name for the
 * title and "cat_id" for the request, shows a non-cancelable spinner and calls
 * ApiController.product. On a success tagged "PRODUCT_TAG" it fills the grid with a
 * Vegetables_adapter over the returned data, and failures or errors close the spinner and toast
 * the message.
 */
package s.com.fvcart;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The products of the category a CategoryAdapter card names in the extras "cat_id" and "name".
 */
public class Fruite extends AppCompatActivity implements ApiResponseListener {
    RecyclerView recyclerView_products;
    SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fruite);
        // If the "name" extra is missing, the title is null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        recyclerView_products = findViewById(R.id.recycler_products);
        recyclerView_products.setLayoutManager(new GridLayoutManager(this, 2));
        progressDialog = new SpotsDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        // The spinner cannot be cancelled by the user; only a listener callback closes it.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        // A missing "cat_id" extra is sent as a null value.
        map.put("cat_id", getIntent().getStringExtra("cat_id"));
        new ApiController(this).product(map);
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        if (tag.matches("PRODUCT_TAG")) {
            progressDialog.dismiss();
            Product_model product_model = (Product_model) superClassCastBean;
            // Each success sets a new adapter, replacing any previous one.
            recyclerView_products.setAdapter(new Vegetables_adapter(this, product_model.getData()));
        }
    }

    @Override
    public void onFailure(String message) {
        progressDialog.dismiss();
        // After a failure the grid stays empty, because no adapter is set.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
