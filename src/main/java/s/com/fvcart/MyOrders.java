/*
 * Lists the signed-in user's past orders in the reverse of the order the server returns them.
 * onCreate reads the user id saved under "id" in the login preferences, shows a blocking spinner,
 * sets up a vertical RecyclerView and requests the history through ApiController.orderHistory. The
 * ORDERHISTORY success callback copies the returned records backwards into a second list and hands
 * that list to OrderList_Adapter. A failure shows a "No Data Found" alert and an error closes the
 * screen; both dismiss the spinner first.
 */
package s.com.fvcart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s.com.fvcart.ui.models.Order_History_model;

public class MyOrders extends AppCompatActivity implements ApiResponseListener {
    ApiController apiController;
    SharedPreferences sharedPreferences;
    SpotsDialog progressDialog;
    RecyclerView recyclerView_order;
    /**
     * Holds the records in the order returned. The reversed list below is what the adapter
     * displays and keeps a reference to.
     */
    List<Order_History_model.Datum> order_history_modelsList = new ArrayList<>();
    List<Order_History_model.Datum> order_history_modelsListrev = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        apiController = new ApiController(this);
        progressDialog = new SpotsDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        getSupportActionBar().hide();
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        Map<String, String> map = new HashMap<>();
        // The id was written by Login on success. If nothing was saved, null is sent as the value.
        map.put("user_id", sharedPreferences.getString("id", null));
        progressDialog.setCancelable(false);
        progressDialog.show();
        recyclerView_order = findViewById(R.id.recyclerView_orders);
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView_order.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyOrders.this, LinearLayoutManager.VERTICAL, false);
        recyclerView_order.setLayoutManager(linearLayoutManager);
        apiController.orderHistory(map);
    }

    @Override
    public void onSuccess(String ResponseTAG, SuperClassCastBean response) {
        if (ResponseTAG.matches("ORDERHISTORY")) {
            progressDialog.dismiss();
            Order_History_model order_history_model = (Order_History_model) response;
            // Both lists are cleared first, so a repeated success callback replaces the earlier
            // results instead of appending to them.
            order_history_modelsList.clear();
            order_history_modelsListrev.clear();
            order_history_modelsList.addAll(order_history_model.getData());
            // Walks from the last index down to 0; for example, records [A, B, C] become [C, B,
            // A]. An empty response leaves both lists empty and shows an empty list.
            for (int i = order_history_modelsList.size() - 1; i >= 0; i--) {
                order_history_modelsListrev.add(order_history_modelsList.get(i));
            }
            // A new adapter is built on each success rather than notifying the existing one.
            OrderList_Adapter orderList_adapter = new OrderList_Adapter(MyOrders.this, order_history_modelsListrev);
            recyclerView_order.setAdapter(orderList_adapter);
        }
    }

    @Override
    public void onFailure(String ErrorResponse) {
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("No Data Found");
        builder.setCancelable(false);
        // Confirming the alert also finishes the activity, returning the user to the previous
        // screen.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onError(String ERROR) {
        progressDialog.dismiss();
        // Errors close the screen without showing any message.
        finish();
    }
}
