/*
 * Each tap checks the code first, then the password, so only the first failing field gets an error
 * and nothing is sent. The spinner shows only once a request goes out, and every callback
 * dismisses it. Only the RESET_PASSWORD_TAG success leaves the screen.
 */
package s.com.fvcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened by Forgotpassword with the extras "otp", "phone" and "uId". A code that differs from the
 * one sent is refused here; the right one sets the new password, then Login opens.
 */
public class Otp_varify extends AppCompatActivity implements ApiResponseListener {
    ApiController apiController;
    EditText editText_otp, editText_password;
    Button button_verify;
    SpotsDialog spotsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_varify);
        getSupportActionBar().setTitle("Verify OTP");
        apiController = new ApiController(this);
        spotsDialog = new SpotsDialog(this);
        TextView textView_phone = findViewById(R.id.tv_phone);
        textView_phone.setText("OTP sent to " + getIntent().getStringExtra("phone"));
        editText_otp = findViewById(R.id.et_otp);
        editText_password = findViewById(R.id.et_password);
        button_verify = findViewById(R.id.btn_verify);
        button_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed code is trimmed before comparing; if the "otp" extra is absent, equals
                // against null is false and every entry is refused.
                if (!editText_otp.getText().toString().trim().equals(getIntent().getStringExtra("otp"))) {
                    editText_otp.setError("Wrong OTP");
                } else if (editText_password.getText().toString().trim().isEmpty()) {
                    editText_password.setError("Password");
                } else {
                    spotsDialog.show();
                    Map<String, String> map = new HashMap<>();
                    // The user id comes from the "uId" extra, not from anything typed.
                    map.put("user_id", getIntent().getStringExtra("uId"));
                    map.put("password", editText_password.getText().toString().trim());
                    apiController.ResetPassword(map);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        if (tag.matches("RESET_PASSWORD_TAG")) {
            spotsDialog.dismiss();
            Toast.makeText(this, "" + superClassCastBean.getMessage(), Toast.LENGTH_SHORT).show();
            // CLEAR_TOP brings an existing Login in the task forward and closes the screens above
            // it; finish also removes this one.
            startActivity(new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    public void onFailure(String message) {
        spotsDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        spotsDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
