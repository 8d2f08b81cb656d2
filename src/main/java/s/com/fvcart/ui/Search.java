/*
 * One products list is shared with the adapter; each success replaces its contents and notifies
 * the adapter, and each failure empties it. A request goes out on every non-blank edit, and
 * whichever reply arrives last decides what is shown.
 */
package s.com.fvcart.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s.com.fvcart.ApiController;
import s.com.fvcart.ApiResponseListener;
import s.com.fvcart.R;
import s.com.fvcart.Search_model;
import s.com.fvcart.SuperClassCastBean;

/**
 * Searches the products for the typed text as it changes. ApiController reports the results under
 * "CHECKSUM"; with none, the server's message is shown.
 */
public class Search extends AppCompatActivity implements ApiResponseListener {
    ApiController apiController;
    RecyclerView recyclerView_search;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned.
     */
    List<Search_model.Datum> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setTitle("Search");
        apiController = new ApiController(this);
        recyclerView_search = findViewById(R.id.recycler_search);
        recyclerView_search.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView_search.setAdapter(new Search_Adapter(this, products));
        EditText editText_search = findViewById(R.id.et_search);
        editText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box sends nothing and leaves the last results on screen.
                if (!s.toString().trim().isEmpty()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("search", s.toString().trim());
                    apiController.search(map);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        if (tag.matches("CHECKSUM")) {
            products.clear();
            // A success with null data would make addAll throw NullPointerException after the list
            // was already cleared.
            products.addAll(((Search_model) superClassCastBean).getData());
            recyclerView_search.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {
        // A failed search empties the grid so old results don't stay under the message.
        products.clear();
        recyclerView_search.getAdapter().notifyDataSetChanged();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        // Unlike onFailure, this keeps the previous results on screen.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
