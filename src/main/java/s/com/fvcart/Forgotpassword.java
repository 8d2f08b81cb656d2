/*
 * Starts password recovery: it checks that a contact was entered and sends it to
 * ApiController.ForgotPassword. On a success tagged "FORGOT_PASSWORD_TAG" it shows the server's
 * message, then after one second opens Otp_varify with the otp, phone and user id as extras and
 * closes itself. onFailure and onError close the spinner, show the send button again and toast the
 * message.
 */
package s.com.fvcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import s.com.fvcart.ui.notifications.Forgot_password_model;

public class Forgotpassword extends AppCompatActivity implements ApiResponseListener {
    ApiController apiController;
    EditText editText;
    Button button;
    SpotsDialog spotsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        getSupportActionBar().setTitle("Forgot password");
        apiController = new ApiController(this);
        spotsDialog = new SpotsDialog(this);
        editText = findViewById(R.id.et_phone);
        button = findViewById(R.id.button_send);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is only whitespace counts as empty; the number's format is not
                // checked.
                if (editText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Forgotpassword.this, "Enter valid number", Toast.LENGTH_SHORT).show();
                } else {
                    spotsDialog.show();
                    Map<String,String> map  = new HashMap<>();
                    map.put("contact",editText.getText().toString().trim());
                    apiController.ForgotPassword(map);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        if (tag.matches("FORGOT_PASSWORD_TAG")){
            spotsDialog.dismiss();
            // Hiding the button stops a second request while the delayed switch is pending; the
            // failure and error callbacks make it visible again.
            button.setVisibility(View.GONE);
            Forgot_password_model forgot_password_model=(Forgot_password_model) superClassCastBean;
            Toast.makeText(this, ""+forgot_password_model.getMessage(), Toast.LENGTH_SHORT).show();
            // A Handler built with no arguments posts to the current thread's looper, here the
            // main thread, and runs 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The phone is read from the field again when the runnable runs, and the otp
                    // is passed on as a string.
                    startActivity(new Intent(Forgotpassword.this,Otp_varify.class)
                            .putExtra("otp",String.valueOf(forgot_password_model.getOtp()))
                            .putExtra("phone",editText.getText().toString().trim())
                            .putExtra("uId",forgot_password_model.getUserId()));
                    // Finishing here means that going back from the OTP screen does not return to
                    // this form.
                    finish();
                }
            },1000);


        }
    }

    @Override
    public void onFailure(String message) {
        spotsDialog.dismiss();
        button.setVisibility(View.VISIBLE);
        Toast.makeText(this, ""+message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        button.setVisibility(View.VISIBLE);
        spotsDialog.dismiss();
        Toast.makeText(this, ""+message, Toast.LENGTH_SHORT).show();
    }
}
