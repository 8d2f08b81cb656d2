/*
 * Runs the sign-in screen. It checks that both fields are filled, sends the trimmed phone and
 * password to ApiController.loginUser, and then reacts through the three ApiResponseListener
 * callbacks. A spinner dialog is shown before the request and dismissed in onFailure, onError and
 * the LOGIN branch of onSuccess. A LOGIN success stores the first user record in the "login"
 * preferences and replaces this screen with the dashboard. Failures and errors only show a toast.
 */
package s.com.fvcart;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class Login extends AppCompatActivity implements ApiResponseListener {
    ApiController apiController;
    EditText et_mobile, et_password;
    TextView tv_signup, tv_forgotPassword;
    Button btn_login;
    /**
     * Set non-cancelable below, so back presses and outside taps cannot close it while the request
     * is pending.
     */
    SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        progressDialog = new SpotsDialog(this);
        progressDialog.setTitle("Login...");
        progressDialog.setCancelable(false);
        apiController = new ApiController(this);
        tv_signup = findViewById(R.id.tv_signup);
        tv_forgotPassword = findViewById(R.id.tv_forgotPassword);
        tv_forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, Forgotpassword.class));
            }
        });
        et_mobile = findViewById(R.id.edittext_mobile);
        et_password = findViewById(R.id.edittext_password);
        btn_login = findViewById(R.id.btn_login);
        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, Register.class));
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mobile is checked first, so when both fields are empty only the mobile field
                // shows an error. Because of trim, whitespace-only input counts as empty.
                if (et_mobile.getText().toString().trim().isEmpty()) {
                    et_mobile.setError("Mobile");
                } else if (et_password.getText().toString().trim().isEmpty()) {
                    et_password.setError("Password");
                } else {
                    progressDialog.show();
                    // The values are sent trimmed, so a password typed with leading or trailing
                    // spaces is sent without them.
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", et_mobile.getText().toString().trim());
                    map.put("password", et_password.getText().toString().trim());
                    apiController.loginUser(map);
                }
            }
        });
    }

    @Override
    public void onSuccess(String ResponseTAG, SuperClassCastBean response) {
        // matches takes a regex, but LOGIN has no special characters, so this acts as an exact
        // comparison. Callbacks with any other tag are ignored and leave the spinner showing.
        if (ResponseTAG.matches("LOGIN")) {
            progressDialog.dismiss();
            Login_model login_model = (Login_model) response;
            Toast.makeText(Login.this, "" + login_model.getMessage(), Toast.LENGTH_SHORT).show();
            SessionManager sessionManager = new SessionManager(Login.this);
            sessionManager.setLogin(true);
            SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only the first entry of the data list is stored. Other screens read these keys; for
            // example, MyOrders sends id as user_id.
            editor.putString("id", login_model.getData().get(0).getId());
            editor.putString("name", login_model.getData().get(0).getName());
            editor.putString("phone", login_model.getData().get(0).getContact());
            editor.putString("email", login_model.getData().get(0).getEmail());
            editor.putString("address", login_model.getData().get(0).getAddress());
            editor.putString("society_id", login_model.getData().get(0).getSocietyId());
            editor.putString("society_name", login_model.getData().get(0).getSocietyName());
            // commit writes synchronously, so the values are saved before the dashboard is started
            // and can read them.
            editor.commit();
            startActivity(new Intent(Login.this, MainDashBoard.class));
            // Finishing removes the login screen from the back stack, so back from the dashboard
            // does not return here.
            finish();

        }
    }

    @Override
    public void onFailure(String ErrorResponse) {
        progressDialog.dismiss();
        // Concatenating with an empty string turns a null message into the text "null" rather than
        // passing null.
        Toast.makeText(Login.this, "" + ErrorResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String ERROR) {
        progressDialog.dismiss();
        Toast.makeText(Login.this, "" + ERROR, Toast.LENGTH_SHORT).show();
    }

}
