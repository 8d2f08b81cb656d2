/*
 * Each tap validates the form top to bottom and marks only the first field that fails; the request
 * goes out only when all pass. The spinner opens just before the request and is dismissed by
 * whichever callback arrives. Only the REGISTRATION_TAG success moves on to Login.
 */
package s.com.fvcart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up screen opened from Login. Sends the details the login record later returns, then goes
 * back to Login.
 */
public class Register extends AppCompatActivity implements ApiResponseListener {
    ApiController apiController;
    EditText editText_name, editText_phone, editText_email, editText_address, editText_password;
    Button button_register;
    SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().setTitle("Register");
        progressDialog = new SpotsDialog(this);
        progressDialog.setTitle("Loading...");
        // Not cancelable, so only a callback can close the spinner once shown.
        progressDialog.setCancelable(false);
        apiController = new ApiController(this);
        editText_name = findViewById(R.id.et_name);
        editText_phone = findViewById(R.id.et_phone);
        editText_email = findViewById(R.id.et_email);
        editText_address = findViewById(R.id.et_address);
        editText_password = findViewById(R.id.et_password);
        button_register = findViewById(R.id.btn_register);
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every check uses the trimmed text, so a field of only spaces counts as empty.
                if (editText_name.getText().toString().trim().isEmpty()) {
                    editText_name.setError("Name");
                } else if (editText_phone.getText().toString().trim().isEmpty()) {
                    editText_phone.setError("Mobile");
                } else if (!Patterns.PHONE.matcher(editText_phone.getText().toString().trim()).matches()) {
                    editText_phone.setError("Valid Mobile");
                } else if (editText_email.getText().toString().trim().isEmpty()) {
                    editText_email.setError("Email");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(editText_email.getText().toString().trim()).matches()) {
                    editText_email.setError("Valid email");
                } else if (editText_address.getText().toString().trim().isEmpty()) {
                    editText_address.setError("Address");
                } else if (editText_password.getText().toString().trim().isEmpty()) {
                    editText_password.setError("Password");
                } else {
                    progressDialog.show();
                    Map<String, String> map = new HashMap<>();
                    // Every value is sent trimmed, the password too, so leading or trailing spaces
                    // never reach the server.
                    map.put("name", editText_name.getText().toString().trim());
                    map.put("phone", editText_phone.getText().toString().trim());
                    map.put("email", editText_email.getText().toString().trim());
                    map.put("address", editText_address.getText().toString().trim());
                    map.put("password", editText_password.getText().toString().trim());
                    apiController.registerUser(map);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean response) {
        // A refused registration, such as a phone already registered, reaches one of the callbacks
        // below instead, which show the message and leave this screen open.
        if (tag.matches("REGISTRATION_TAG")) {
            progressDialog.dismiss();
            Toast.makeText(this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
            // CLEAR_TOP brings the existing Login forward and closes screens above it; finish
            // removes this one as well.
            startActivity(new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    public void onFailure(String message) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
