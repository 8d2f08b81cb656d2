/*
 * Shows an order's id, payment and status received as intent extras. On the cancel button it sends
 * the order id through ApiController.cancelOrder, with this activity as the listener. A progress
 * dialog opened at the click is dismissed in each callback. A success tagged ORDERCANCEL toasts
 * the server message and returns to MainDashBoard. A rejection or error instead shows a warning
 * dialog: Ok also returns to the dashboard, and Cancel leaves the user here.
 */
package s.com.fvcart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import s.com.fvcart.ui.models.CancelOrder_model;

public class Cancel_Order extends AppCompatActivity implements ApiResponseListener {

    EditText et_reason;
    Button button_cancelOrder;

    ProgressDialog progressDialog;
    ApiController apiController;
    TextView tv_orderId,tv_payment,tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel__order);

        // The action bar is hidden a few lines below, so the title and icon set here are not what
        // the user sees; the back image iv_back takes that role.
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("Order Cancel");
        actionBar.setIcon(R.drawable.ic_arrow_back_black_24dp);

        tv_orderId=findViewById(R.id.tv_orderId);
        tv_payment=findViewById(R.id.tv_payment);
        tv_status=findViewById(R.id.tv_status);
        button_cancelOrder = findViewById(R.id.button_cancel);
        apiController = new ApiController(this);

        progressDialog = new ProgressDialog(this);

        // getStringExtra returns null for a missing extra, and string concatenation then shows the
        // literal text, e.g. "Order id : null".
        tv_orderId.setText("Order id"+" : "+getIntent().getStringExtra("orderId"));
        tv_payment.setText("Payment"+" : "+getIntent().getStringExtra("payment"));
        tv_status.setText("Status"+" : "+getIntent().getStringExtra("status"));

        getSupportActionBar().hide();

        ImageView iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog covers the screen while the request is pending.
                progressDialog.show();
                Map<String, String> body = new HashMap<>();
                // The order id is read from the intent again at click time. If the extra is
                // missing, the map holds null under order_id.
                body.put("order_id",getIntent().getStringExtra("orderId"));
                apiController.cancelOrder(body);

            }
        });

    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean response) {

        // matches treats its argument as a regular expression, but ORDERCANCEL has no special
        // characters, so this is an exact comparison. A success with any other tag leaves the
        // progress dialog showing.
        if (tag.matches("ORDERCANCEL")) {
            progressDialog.dismiss();
            CancelOrder_model cancelOrder_model = (CancelOrder_model) response;
            Toast.makeText(this, ""+cancelOrder_model.getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(this,MainDashBoard.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainDashBoard in
            // the task, and finish() removes this screen, so back does not return to the cancelled
            // order.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
           finish();
        }

    }

    @Override
    public void onFailure(String message) {
        progressDialog.dismiss();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this,
                SweetAlertDialog.WARNING_TYPE);
        // Title and body both show the message. With setCancelable(false), back press and outside
        // taps cannot close the dialog. Cancel only dismisses it, while Ok leaves for the
        // dashboard.
        sweetAlertDialog.setTitleText(message).setContentText(message)
                .setConfirmText("Ok")
                .setCancelText("Cancel")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        Intent iNext = new Intent(Cancel_Order.this, MainDashBoard.class);
                        iNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(iNext);
                        finish();
                    }
                })
                .setCancelable(false);
        sweetAlertDialog.show();


    }

    @Override
    public void onError(String message) {
        // Same dialog as onFailure. For cancelOrder the message here is one of ApiController's
        // fixed texts rather than the server's own wording.
        progressDialog.dismiss();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this,
                SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(message).setContentText(message)
                .setConfirmText("Ok")
                .setCancelText("Cancel")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        Intent iNext = new Intent(Cancel_Order.this, MainDashBoard.class);
                        iNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(iNext);
                        finish();
                    }
                })
                .setCancelable(false);
        sweetAlertDialog.show();
    }
}
