/*
 * Lets the signed-in user edit their name, email, phone and society, with the form prefilled from
 * the "login" shared preferences. On create it fetches the society list over HTTP with Volley into
 * two parallel lists, one of names and one of ids, and the society field opens a picker over the
 * names. Saving checks the fields in order and sends a map to ApiController.updateProfile. The
 * result comes back through the ApiResponseListener callbacks, and a success tagged
 * "UPDATEPROFILE" writes the edited values back to the same preferences. selectedSocietyId turns
 * the field's text into an id using the two lists.
 */
package s.com.fvcart;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s.com.fvcart.ui.models.Update_profile_model;

public class EditProfile extends AppCompatActivity implements ApiResponseListener {
    Button button_saveChanges;
    EditText editText_name, editText_email, editText_phone, editText_society;
    Dialogs dialogs;
    ApiController apiController;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * societynamelist and societyid are parallel: entry i of each is read from the same element of
     * the response's "Data" array, so an index found among the names selects the matching id.
     */
    List<String> societynamelist = new ArrayList<String>();
    List<String> societyid = new ArrayList<String>();
    String url = "http://shop.example/Api/society";
    /**
     * Shown while the update request runs and dismissed in onFailure, in onError and on an
     * "UPDATEPROFILE" success.
     */
    SpotsDialog progressDialog;
    /**
     * Created only in getsociety and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().hide();
        ImageView back=findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Not cancelable, so the user cannot close it with back; only the listener callbacks close
        // it.
        progressDialog=new SpotsDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        editText_name = findViewById(R.id.et_name);
        editText_email = findViewById(R.id.et_email);
        editText_phone = findViewById(R.id.et_mobile);
        editText_society = findViewById(R.id.et_selectsociety);
        button_saveChanges = findViewById(R.id.btn_saveChanges);
        dialogs = new Dialogs(this);
        // The "login" preferences supply the prefilled values and the user id that is sent with
        // the update.
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        apiController = new ApiController(this);
        // The society response arrives later, so societynamelist may still be empty when the field
        // is first tapped.
        getsociety();
        editText_society.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen name is placed in the field as text, and selectedSocietyId later
                // resolves that text to an id.
                dialogs.singleSelectDialog(societynamelist, editText_society, "Select Society", "0");
            }
        });
         // If a key is missing, the null default leaves the field empty.
         editText_name.setText(sharedPreferences.getString("name", null));
          editText_email.setText(sharedPreferences.getString("email", null));
         editText_phone.setText(sharedPreferences.getString("phone", null));
        editText_society.setText(sharedPreferences.getString("society_name", null));

        button_saveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks stop at the first failure, so only one error shows at a time; for
                // example, an empty name with a bad email marks only the name.
                if (editText_name.getText().toString().isEmpty()) {
                    editText_name.setError("Name");
                } else if (editText_email.getText().toString().isEmpty()) {
                    editText_email.setError("Email");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(editText_email.getText().toString()).matches()) {
                    editText_email.setError("Valid email");
                } else if (editText_phone.getText().toString().isEmpty()) {
                    editText_phone.setError("Mobile");
                } else if (!Patterns.PHONE.matcher(editText_phone.getText().toString()).matches()) {
                    editText_phone.setError("Valid Mobile");
                } else if (editText_society.getText().toString().isEmpty()) {
                    editText_society.setError("Society");
                } else {
                    progressDialog.show();
                    Map<String, String> map = new HashMap<>();
                    // The user id comes from the stored "id". The text fields are trimmed, and the
                    // society is sent as an id rather than a name.
                    map.put("user_id", sharedPreferences.getString("id", null));
                    map.put("name", editText_name.getText().toString().trim());
                    map.put("phone", editText_phone.getText().toString().trim());
                    map.put("society_id", selectedSocietyId());
                    map.put("email", editText_email.getText().toString().trim());
                    Log.d("mmmp", "" + map);
                    apiController.updateProfile(map);
                }
            }
        });
    }
    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
       // The tag is compared as a whole-string pattern, so callbacks with other tags are ignored
       // here.
       if (tag.matches("UPDATEPROFILE")) {
            progressDialog.dismiss();
            Update_profile_model update_profile_model = (Update_profile_model) superClassCastBean;
            Toast.makeText(this, "" + update_profile_model.getMessage(), Toast.LENGTH_SHORT).show();
            // These locals shadow the fields but open the same "login" file.
            SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Log.d("name", editText_name.getText().toString());
            editor.putString("name", editText_name.getText().toString().trim());
            editor.putString("phone", editText_phone.getText().toString().trim());
            editor.putString("email", editText_email.getText().toString().trim());
            // The values are read from the form when the response arrives, not from the server's
            // reply.
            editor.putString("society_name", editText_society.getText().toString().trim());
            // This runs before apply(), so when the name is not in the list, the fallback still
            // reads the previously stored id.
            editor.putString("society_id", selectedSocietyId());
            editor.apply();
            editor.commit();
       }
    }
    /**
     * The id of the society in the field. Until the society list has loaded, the field still holds
     * the stored society, so its stored id is kept.
     */
    String selectedSocietyId() {
        // indexOf needs an exact text match and returns the first hit, so duplicate names resolve
        // to the first id. For example, "Green Park" at index 2 yields societyid.get(2), while any
        // name not in the list gives -1 and falls back to the stored "society_id", which may be
        // null.
        int index = societynamelist.indexOf(editText_society.getText().toString());
        return index < 0 ? sharedPreferences.getString("society_id", null) : societyid.get(index);
    }

    @Override
    public void onFailure(String message) {
        // onFailure and onError handle the result the same way: close the spinner and toast the
        // message.
        progressDialog.dismiss();
        Toast.makeText(this, ""+message,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        Toast.makeText(this, ""+message,Toast.LENGTH_SHORT).show();
    }
    /**
     * Sends a GET request and appends each element's "name" and "society_id" from the "Data" array
     * to the two lists.
     */
    public void getsociety() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    JSONArray jsonArray = jo.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject joson = jsonArray.getJSONObject(i);
                        societynamelist.add(joson.getString("name"));
                        societyid.add(joson.getString("society_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EditProfile.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // A new queue is made on each call and kept in the field so that onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(EditProfile.this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers as the activity goes away.
        requestQueue.stop();
    }
}
