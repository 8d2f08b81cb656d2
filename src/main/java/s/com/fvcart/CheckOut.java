/*
 * Runs the checkout screen. It fetches delivery time slots for the society id passed in the intent
 * and shows the shipping details and amount from the intent extras. When the user taps place
 * order, it checks that a payment method and a slot are chosen. Cash on delivery sends the order
 * at once. Online payment opens Razorpay Checkout first and sends the order only from
 * onPaymentSuccess. The slot adapter writes the chosen id into the activity's time_slot field. The
 * ApiController callbacks show the slots, or, on ORDERPLACED, reset the cart count and return to
 * the dashboard.
 */
package s.com.fvcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import s.com.fvcart.ui.models.Time_slot_model;

/**
 * ApiController reports through onSuccess, onFailure and onError, while Razorpay Checkout reports
 * through onPaymentSuccess and onPaymentError.
 */
public class CheckOut extends AppCompatActivity implements ApiResponseListener, PaymentResultListener {
    ApiController apiController;
    Button button_placeorder;

    TextView textView_name, textView_address, textView_mobile, textView_qty, textView_orderAmount, textView_totalPayble;
    String order_id;
    RadioGroup radioGroup_payment;
    RadioButton radioButton_online;
    RadioButton radioButton_cod;
    SpotsDialog progressDialog;
    RecyclerView recycerView_timeSlot;
    /**
     * The same list instance is cleared and refilled on each TIMESLOT response and handed to the
     * adapter by reference.
     */
    List<Time_slot_model.Datum> data = new ArrayList<>();
    String name = "";
    String address = "";
    String societyid = "";
    String email = "";
    String mobile = "";
    String totalAmount = "";
    /**
     * Holds the id of the selected slot, not its label; the empty string means no slot has been
     * picked, and the place-order check relies on that.
     */
    String time_slot = "";
    private static final String TAG = Checkout.class.getSimpleName();

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        progressDialog = new SpotsDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        getSupportActionBar().hide();
        radioGroup_payment = findViewById(R.id.rg_payment_method);
        radioButton_cod = findViewById(R.id.rb_cod);
        radioButton_online = findViewById(R.id.rb_payonline);
        button_placeorder = findViewById(R.id.btn_place_order);
        apiController = new ApiController(this);
        textView_name = findViewById(R.id.tv_shipping_toName);
        textView_address = findViewById(R.id.tv_shipping_toAddress);
        textView_mobile = findViewById(R.id.tv_shipping_toMobile);
        textView_qty = findViewById(R.id.tv_qty);
        textView_orderAmount = findViewById(R.id.tv_order_amt);
        textView_totalPayble = findViewById(R.id.tv_total_payble);
        recycerView_timeSlot = findViewById(R.id.recycerView_timeSlot);
        recycerView_timeSlot.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycerView_timeSlot.setLayoutManager(gridLayoutManager);

        // The progress dialog shown here stays up until onSuccess, onFailure or onError dismisses
        // it.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("society_id", getIntent().getStringExtra("society_id"));
        apiController.TimeSlot(stringStringMap);
        progressDialog.show();

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        societyid = intent.getStringExtra("society_id");
        email = intent.getStringExtra("email");
        mobile = intent.getStringExtra("mobile");
        totalAmount = intent.getStringExtra("TotalAmount");
        String items = intent.getStringExtra("items");
        textView_name.setText(name);
        textView_mobile.setText(mobile);
        textView_address.setText(address);
        // The "login" preferences supply the user id, phone and email read when the order is sent.
        sharedPreferences = getSharedPreferences("login",MODE_PRIVATE);
        ImageView iv_back_arrow = findViewById(R.id.iv_back_arrow);
        iv_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textView_qty.setText(items);
        textView_orderAmount.setText("₹" + totalAmount);
        textView_totalPayble.setText("₹" + totalAmount);

        button_placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in order, payment method first and then slot, so each tap shows
                // at most one warning.
                if (radioButton_online.isChecked() || radioButton_cod.isChecked()) {
                    if (time_slot.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please select Time slot", Toast.LENGTH_LONG).show();
                    } else {

                        // Cash on delivery posts the order straight away with an empty transaction
                        // id; the reply arrives in onSuccess under the ORDERPLACED tag.
                        if (radioButton_cod.isChecked()) {
                            progressDialog.show();
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", sharedPreferences.getString("id", null));
                            map.put("first_name", name);
                            map.put("alt_phone", mobile);
                            map.put("address_1", address);
                            map.put("society_id", societyid);
                            map.put("phone", sharedPreferences.getString("phone", null));
                            map.put("email", email);
                            map.put(" txnid", "");
                            map.put("timeslot",time_slot);
                            map.put("method", "Cash On Delivery");

                            Log.d("orderPlaceio", "" + map );

                            apiController.placeOrder(map);
                        } else if (radioButton_online.isChecked()) {


                            // Online payment only opens the Razorpay sheet here; the order request
                            // is sent later from onPaymentSuccess.
                            final Activity activity = CheckOut.this;

                            final Checkout checkout = new Checkout();

                            try {
                                JSONObject options = new JSONObject();
                                options.put("name", name);
                                options.put("description", "FvCart Shopping");
                                options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                                options.put("currency", "INR");
                                // amount is sent in the smallest currency unit
                                double total = Double.parseDouble(totalAmount);
                                // For example, a TotalAmount of "249.50" becomes 24950.0 and is
                                // rounded to 24950 paise. Rounding absorbs floating-point results
                                // such as 24949.999….
                                total = total * 100;
                                options.put("amount", Math.round(total));

                                JSONObject preFill = new JSONObject();
                                // Prefill comes from the login preferences and defaults to "" when
                                // a key is absent, while the shipping name and mobile come from
                                // the intent.
                                preFill.put("email", sharedPreferences.getString("email", ""));
                                preFill.put("contact", sharedPreferences.getString("phone", ""));

                                options.put("prefill", preFill);

                                checkout.open(activity, options);
                            } catch (Exception e) {
                                Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select Payment method ", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * The string Razorpay passes in is sent as the transaction id. The other fields match the
     * cash-on-delivery request except for the method, which is "Online paid".
     */
    @Override
    public void onPaymentSuccess(String s) {
        try{
            progressDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", sharedPreferences.getString("id", null));
            map.put("first_name", name);
            map.put("alt_phone", mobile);
            map.put("address_1", address);
            map.put("society_id", societyid);
            map.put("phone", sharedPreferences.getString("phone", null));
            map.put("email", email);
            map.put(" txnid",s);
            map.put("timeslot",time_slot);
            map.put("method", "Online paid");
            Log.d("mmmp", "" + map);
            apiController.placeOrder(map);

        }catch (Exception e){
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * A failed or cancelled payment only shows the code and description; no order is sent, and the
     * user can tap place order again.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Responses are told apart by tag, and matches on these plain uppercase strings behaves as an
     * exact comparison.
     */
    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        if (tag.matches("ORDERPLACED")) {
            // This local variable hides the login preferences field. The cart count is stored as
            // "0" only after the server confirms the order.
            SharedPreferences sharedPreferences = getSharedPreferences("cart_item", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("cartitemcount", "0");
            editor.commit();
            editor.apply();
            progressDialog.dismiss();
            OrderPlace_model orderPlace_model = (OrderPlace_model) superClassCastBean;
            String message = orderPlace_model.getMessage();
            Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
            // CLEAR_TOP brings back an existing dashboard instance, dropping the activities above
            // it, and finish removes checkout itself.
            startActivity(new Intent(this, MainDashBoard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } if (tag.matches("TIMESLOT")) {
            progressDialog.dismiss();
            // Clearing before addAll keeps a repeated response from duplicating slots. The new
            // adapter starts with no row highlighted.
            data.clear();
            Time_slot_model time_slot_model = (Time_slot_model) superClassCastBean;
            data.addAll(time_slot_model.getData());
            Time_Slot_Adapter timeSlotAdapter = new Time_Slot_Adapter(this, data);
            recycerView_timeSlot.setAdapter(timeSlotAdapter);
        }
    }

    /**
     * Dismissing here keeps the non-cancelable dialog from blocking the screen after a failed
     * request.
     */
    @Override
    public void onFailure(String s) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same handling as onFailure: the dialog is closed and the message is shown.
     */
    @Override
    public void onError(String s) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * As a non-static inner class, the adapter writes the selected slot id straight into the
     * activity's time_slot field. It tracks one highlighted row.
     */
    public class Time_Slot_Adapter extends RecyclerView.Adapter<Time_Slot_Adapter.MyViewHolder> {
        Context context;
        List<Time_slot_model.Datum> time_slot_modelList = new ArrayList<>();
        /**
         * -1 means no slot has been tapped since this adapter was created.
         */
        int lastClickedPosition = -1;

        public Time_Slot_Adapter(CheckOut checkOut, List<Time_slot_model.Datum> data) {
            this.context = checkOut;
            this.time_slot_modelList = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.time_slot_layout, parent, false);
            MyViewHolder holder = new MyViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.time_slot.setText(time_slot_modelList.get(position).getTimeSlot());
            // The tapped row turns red at once, and the previous row is scheduled for rebinding.
            // That rebind runs on a later layout pass, after lastClickedPosition has been updated,
            // so the old row fails the check below and turns green. For example, tapping row 2 and
            // then row 5 leaves only row 5 red.
            holder.time_slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.time_slot.setBackgroundColor(Color.RED);
                    notifyItemChanged(lastClickedPosition);
                    time_slot = time_slot_modelList.get(position).getId();
                    lastClickedPosition = position;
                }
            });
            // Every row except the selected one is painted green. This matters because a recycled
            // holder can still carry the red background from the row it showed before.
            if (lastClickedPosition != position) {
                holder.time_slot.setBackgroundColor(Color.rgb(0, 165, 81));
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes only when a new TIMESLOT response
            // refills it.
            return time_slot_modelList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView time_slot;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The holder looks up its text view once, so binding does not repeat the search
                // for each row.
                time_slot = itemView.findViewById(R.id.time_slot);
            }
        }
    }
}
