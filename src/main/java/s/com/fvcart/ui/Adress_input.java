/*
 * Collects and checks the delivery details for an order before checkout. On creation it fills the
 * form from the "login" preferences and starts a Volley GET that loads society names and ids into
 * two lists. The proceed button checks the fields one at a time and saves them back to the same
 * preferences. It then looks up the chosen society's id in the loaded lists and only then opens
 * CheckOut. CheckOut receives the details together with the item count and total that arrived in
 * this activity's own intent. The request queue made for the lookup is stopped when the activity
 * is destroyed.
 */
package s.com.fvcart.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s.com.fvcart.CheckOut;
import s.com.fvcart.Dialogs;
import s.com.fvcart.R;

public class Adress_input extends AppCompatActivity  {

    EditText editText_name,editText_mobile,editText_email,editText_address,editText_society;
    RelativeLayout relativeLayout_proceedtoPayment;
    SharedPreferences sharedPreferences,sharedPreferences1;
    SharedPreferences.Editor editor;
    /**
     * Endpoint whose JSON reply holds a "Data" array of objects with "name" and "society_id"
     * strings.
     */
    String url="http://store.example/Api/society";
    Dialogs dialogs;
    /**
     * Parallel lists: the name at an index belongs with the id at the same index, which is how the
     * proceed handler turns the chosen name into an id. Both stay empty until the request answers.
     */
    List<String> societynamelist=new ArrayList<>();
    List<String> societyid=new ArrayList<>();
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_input);
        getSupportActionBar().hide();
        ImageView ivback=findViewById(R.id.iv_back);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "login" supplies the values shown below and receives the delivery details once they pass
        // the checks.
        sharedPreferences=getSharedPreferences("login", MODE_PRIVATE);
        editor=sharedPreferences.edit();



        editText_name=findViewById(R.id.et_name);
        editText_mobile=findViewById(R.id.et_mobile);
        editText_email=findViewById(R.id.et_email);
        editText_address=findViewById(R.id.et_address);
        editText_society=findViewById(R.id.et_society);
        dialogs=new Dialogs(Adress_input.this);

        relativeLayout_proceedtoPayment=findViewById(R.id.relative_proceedtopayment);



        // A key that isn't stored reads as null, which leaves the field empty. Mobile and society
        // are the ones saved on the way to checkout, else the account's own.
        editText_name.setText(sharedPreferences.getString("name", null));
        editText_email.setText(sharedPreferences.getString("email", null));
        editText_mobile.setText(sharedPreferences.getString("mobile", sharedPreferences.getString("phone", null)));
        editText_address.setText(sharedPreferences.getString("address", null));
        editText_society.setText(sharedPreferences.getString("society", sharedPreferences.getString("society_name", null)));
        // The request runs asynchronously, so a tap on the society field before it answers passes
        // the dialog an empty list.
        getsociety();

        editText_society.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes the list as it has been loaded so far.
                dialogs.singleSelectDialog(societynamelist,editText_society,"Select Society","0");
            }
        });




        relativeLayout_proceedtoPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so each tap marks at most
                // one field. For example, an empty name hides whether the email is also wrong. The
                // checks read the untrimmed text, while the values saved and sent below are
                // trimmed.
                if(editText_name.getText().toString().isEmpty())
                {
                    editText_name.setError("Name");
                }
                else if(editText_email.getText().toString().isEmpty())
                {
                    editText_email.setError("Email");
                }
                else if(!Patterns.EMAIL_ADDRESS.matcher(editText_email.getText().toString()).matches())
                {
                    editText_email.setError("Valid email");
                }
                else if(editText_mobile.getText().toString().isEmpty())
                {
                    editText_mobile.setError("Mobile");
                }
                else if(!Patterns.PHONE.matcher(editText_mobile.getText().toString()).matches())
                {
                    editText_mobile.setError("Valid Mobile");
                }
                else if(editText_address.getText().toString().isEmpty())
                {
                    editText_address.setError("Address");
                }
                else if(editText_society.getText().toString().isEmpty())
                {
                    editText_society.setError("Society");
                }
                else
                {
                    editor.putString("name",editText_name.getText().toString().trim());
                    editor.putString("mobile",editText_mobile.getText().toString().trim());
                    editor.putString("email",editText_email.getText().toString().trim());
                    editor.putString("address",editText_address.getText().toString().trim());
                    editor.putString("society",editText_society.getText().toString().trim());




                    // commit writes synchronously, so the values are stored before the society
                    // lookup and before CheckOut starts.
                    editor.commit();
                    final Intent iidd = getIntent();
                    // The untrimmed field text must equal a loaded name exactly; a name with extra
                    // spaces, or any name while the list is still empty, gives -1.
                    int pos=societynamelist.indexOf(editText_society.getText().toString());

                    // The society list may not be loaded yet or may not contain the entered name
                    if (pos < 0 || societyid.get(pos).isEmpty())
                    {
                        Toast.makeText(Adress_input.this, "Try again..", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Intent intent=new Intent(Adress_input.this, CheckOut.class);
                        intent.putExtra("name",editText_name.getText().toString().trim());
                        intent.putExtra("mobile",editText_mobile.getText().toString().trim());
                        intent.putExtra("email",editText_email.getText().toString().trim());
                        intent.putExtra("address",editText_address.getText().toString().trim());
                        intent.putExtra("society",editText_society.getText().toString().trim());
                        // Cart sends "item" as its number of cart lines and "totalAmount" as the
                        // rupee total, both as strings; here they are passed on as "items" and
                        // "TotalAmount".
                        intent.putExtra("items",iidd.getStringExtra("item"));
                        intent.putExtra("society_id",societyid.get(pos));
                        intent.putExtra("TotalAmount",iidd.getStringExtra("totalAmount"));

                        startActivity(intent);
                    }

                }
            }
        });




    }

    public void getsociety() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Logs the raw reply at error level; concatenating with "" turns a null body into
                // the text "null".
                Log.e("response", response+"" );

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A missing "Data" array or field throws JSONException, which is only printed,
                    // so the lists keep whatever was added before it.
                    JSONArray data=jsonObject.getJSONArray("Data");

                    for (int j=0;j<data.length();j++)
                    {
                        JSONObject val=data.getJSONObject(j);
                        societynamelist.add(val.getString("name"));
                        societyid.add(val.getString("society_id"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Adress_input.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new queue is made for the call and kept in the field so that onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so that a request still pending is not dispatched after the activity is
        // gone.
        requestQueue.stop();
    }
}
