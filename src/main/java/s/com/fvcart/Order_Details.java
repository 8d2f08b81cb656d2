/*
 * The header and shipping blocks come straight from the intent extras, with no request. Only the
 * product lines are fetched. The spinner opens before that request and is closed by whichever
 * callback answers. The list is filled only by a success carrying the ORDERPRODUCT tag.
 */
package s.com.fvcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import s.com.fvcart.ui.models.Order_details_model;

/**
 * One order, from the extras OrderList_Adapter sends, with its products as the server lists them.
 * The cancel button passes the order on to Cancel_Order.
 */
public class Order_Details extends AppCompatActivity implements ApiResponseListener {
    ApiController apiController;
    SpotsDialog progressDialog;
    RecyclerView recyclerView_products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        getSupportActionBar().setTitle("Order Details");
        // Final so that the cancel listener can read the same extras when tapped later.
        final Intent intent = getIntent();
        TextView textView_order = findViewById(R.id.tv_order);
        TextView textView_shipping = findViewById(R.id.tv_shipping);
        // A missing extra shows as the text null, because string concatenation turns a null
        // reference into "null".
        textView_order.setText("Order id : " + intent.getStringExtra("orderId")
                + "\nDate : " + intent.getStringExtra("date")
                + "\nTime slot : " + intent.getStringExtra("time_slot")
                + "\nStatus : " + intent.getStringExtra("status")
                + "\nPayment : " + intent.getStringExtra("payment")
                + "\nTotal : \u20B9" + intent.getStringExtra("total"));
        // Extra keys are case-sensitive: this one is read as "Email" with a capital E, unlike the
        // lower-case keys above.
        textView_shipping.setText(intent.getStringExtra("name") + "\n" + intent.getStringExtra("address")
                + "\n" + intent.getStringExtra("mobile") + "\n" + intent.getStringExtra("Email"));

        recyclerView_products = findViewById(R.id.recycler_products);
        recyclerView_products.setLayoutManager(new LinearLayoutManager(this));
        Button button_cancel = findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the order id, payment and status go on to Cancel_Order; this screen stays
                // open beneath it.
                startActivity(new Intent(Order_Details.this, Cancel_Order.class)
                        .putExtra("orderId", intent.getStringExtra("orderId"))
                        .putExtra("payment", intent.getStringExtra("payment"))
                        .putExtra("status", intent.getStringExtra("status")));
            }
        });

        apiController = new ApiController(this);
        progressDialog = new SpotsDialog(this);
        progressDialog.setTitle("Loading...");
        // Not cancelable, so the spinner stays until a callback dismisses it and the user cannot
        // tap around while products load.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        // The server parameter is order_id, while the extra it is read from is orderId.
        map.put("order_id", intent.getStringExtra("orderId"));
        apiController.OrderProducts(map);
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        // matches treats the tag as a regular expression over the whole string; for a plain word
        // like this it behaves like equals.
        if (tag.matches("ORDERPRODUCT")) {
            progressDialog.dismiss();
            // The cast relies on ApiController passing an Order_details_model with this tag; any
            // other type would throw ClassCastException.
            Order_details_model order_details_model = (Order_details_model) superClassCastBean;
            recyclerView_products.setAdapter(new Products_Adapter(this, order_details_model.getData()));
        }
    }

    @Override
    public void onFailure(String message) {
        // Both failure paths close the spinner so the screen is usable again; "" + turns a null
        // message into the text null instead of failing.
        progressDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
