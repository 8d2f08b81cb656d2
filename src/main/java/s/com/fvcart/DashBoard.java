/*
 * Builds the shop's home screen: onCreateView wires the click handlers, then starts Volley GET
 * loads for new arrivals, best sellers, the society list and, on first creation only, the
 * categories. Each load parses a "Data" array into parallel string lists and hands them to a
 * RecyclerView adapter. The inquiry form goes through ApiController, which answers through the
 * ApiResponseListener callbacks at the end of the class. One SpotsDialog is shared by the loads,
 * the category start-up and the inquiry send, and each reply or callback dismisses it.
 */
package s.com.fvcart;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s.com.fvcart.ui.CategoryAdapter;
import s.com.fvcart.ui.Search;
import s.com.fvcart.ui.models.Send_query_model;
import s.com.fvcart.ui.notifications.MostSelling_Adapter;
import s.com.fvcart.ui.notifications.NewProducts_Adapter;

/**
 * Implements ApiResponseListener so the ApiController built with this fragment can report the
 * outcome of SendQuery through onSuccess, onFailure and onError.
 */
public class DashBoard extends Fragment implements ApiResponseListener {
    ImageView imageView;
    EditText editText_location;
    Dialogs dialogs;
    /**
     * Static, so these lists are shared by every instance and outlive the view. Index i of
     * societynamelist pairs with index i of societyid. getsociety fills them, and the location
     * picker reads the names.
     */
    static List<String> societynamelist = new ArrayList<>();
    static List<String> societyid = new ArrayList<>();
    RecyclerView recyclerView, recyclerView_mostselling, recyclerView_newArrivals;
    SharedPreferences sharedPreferences;
/**
 * Parallel category lists where index i of each list describes the same category. As instance
 * fields they keep their contents when onCreateView runs again on the same fragment, and the
 * catName size check there relies on that.
 */
List<String> catId = new ArrayList<>();
    List<String> catName = new ArrayList<>();
    List<String> catImage = new ArrayList<>();
    /**
     * New-arrival lists, filled in step by getNewArrivals so that index i across them is one
     * product.
     */
    List<String> Pid = new ArrayList<>();
    List<String> Pname = new ArrayList<>();
    List<String> Pweight = new ArrayList<>();
    List<String> Pprice = new ArrayList<>();
    List<String> Pdiscription = new ArrayList<>();
    List<String> Pshortdiscription = new ArrayList<>();
    List<String> Pimage = new ArrayList<>();
    List<String> Pstatus = new ArrayList<>();
    List<String> Pproductcondition = new ArrayList<>();

    // Most selling
    List<String> mPid = new ArrayList<>();
    List<String> mPname = new ArrayList<>();
    List<String> mPweight = new ArrayList<>();
    List<String> mPprice = new ArrayList<>();
    List<String> mPdiscription = new ArrayList<>();
    List<String> mPshortdiscription = new ArrayList<>();
    List<String> mPimage = new ArrayList<>();

    List<String> mPproductcondition = new ArrayList<>();
    List<String> mPsaveprice = new ArrayList<>();
    List<String> mstatus = new ArrayList<>();

    /**
     * Belongs with the new-arrival lists and is filled from "save_price" in the same loop as Pid.
     */
    List<String> Psaveprice = new ArrayList<>();
    String url = "http://shop.example/Api/society";
    String urlCategory = "http://shop.example/Api/categories";
    String urlProducts = "http://shop.example/Api/products";
    String urlMostselling = "http://shop.example/Api/Bestproducts";
    SpotsDialog progressDialog;
    RequestQueue requestQueue;
    ImageView imageView_inquary;
    /**
     * Holds the most recently built inquiry dialog, so onSuccess can dismiss it after the reply
     * arrives.
     */
    android.app.AlertDialog dialogBuilder;
    ApiController apiController;
    EditText ert_searchBar;
    FloatingActionButton floatingActionButton_call;
    /**
     * Tracks whether the call panel is currently shown. Each floating-button tap flips the flag
     * and the panel together, and the first tap hides the panel.
     */
    boolean visibility = true;
    RelativeLayout relativeLayout_call;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_dash_board, container, false);
        imageView = root.findViewById(R.id.daimajia_slider_image);
        editText_location = root.findViewById(R.id.spinner_location);
        recyclerView = root.findViewById(R.id.recycler_category);
        recyclerView_mostselling = root.findViewById(R.id.recyclerView_mostSelling);
        recyclerView_newArrivals = root.findViewById(R.id.recyclerView_newArrivals);
        imageView_inquary = root.findViewById(R.id.imageView_inquary);
        // Passing this fragment as the listener routes SendQuery results back to the callbacks
        // below.
        apiController = new ApiController(this);

        recyclerView_newArrivals.setHasFixedSize(true);
        recyclerView_mostselling.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_mostselling.setNestedScrollingEnabled(false);
        recyclerView_newArrivals.setNestedScrollingEnabled(false);
        ert_searchBar = root.findViewById(R.id.ert_searchBar);
        floatingActionButton_call = root.findViewById(R.id.floating_call);
        relativeLayout_call = root.findViewById(R.id.relative_call);
        // A new dialog and form are inflated on every tap, so no field text carries over from the
        // last inquiry.
        imageView_inquary.setOnClickListener(v -> {

            dialogBuilder = new android.app.AlertDialog.Builder(getContext()).create();
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.inquary_form, null);
            EditText editText_name = dialogView.findViewById(R.id.etname);
            EditText editText_phone = dialogView.findViewById(R.id.et_phone);
            Button button = dialogView.findViewById(R.id.bt_submit);
            EditText editText_address = dialogView.findViewById(R.id.et_address);
            EditText editText_msg = dialogView.findViewById(R.id.et_message);
            // The checks run in order and stop at the first failure, which is the only field that
            // gets an error. For example, a filled name with phone "abc" fails Patterns.PHONE and
            // shows "Valid Phone", and the address is not checked.
            button.setOnClickListener(v12 -> {
                if (editText_name.getText().toString().isEmpty()) {
                    editText_name.setError("Name");
                } else if (editText_phone.getText().toString().isEmpty()) {
                    editText_phone.setError("Mobile");
                } else if (!Patterns.PHONE.matcher(editText_phone.getText().toString().trim()).matches()) {
                    editText_phone.setError("Valid Phone");
                } else if (editText_address.getText().toString().isEmpty()) {
                    editText_address.setError("Address");
                } else if (editText_msg.getText().toString().isEmpty()) {
                    editText_msg.setError("Message");
                } else {
                    // The spinner stays up until ApiController calls one of the listener methods,
                    // each of which dismisses it.
                    progressDialog.show();
                    progressDialog.setTitle("Sending...");

                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("name", editText_name.getText().toString().trim());
                    stringStringMap.put("mobile", editText_phone.getText().toString().trim());
                    stringStringMap.put("address", editText_address.getText().toString().trim());
                    stringStringMap.put("message", editText_msg.getText().toString().trim());
                    apiController.SendQuery(stringStringMap);
                    // The form closes as soon as the request is handed off. It does not wait for
                    // the server's reply.
                    dialogBuilder.dismiss();
                }
            });
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
        });
        floatingActionButton_call.setOnClickListener(v -> {
            if (visibility) {
                visibility = false;
                relativeLayout_call.setVisibility(View.GONE);
            } else {
                visibility = true;
                relativeLayout_call.setVisibility(View.VISIBLE);
            }
        });
        // Hides the panel and starts the permission flow, which places the call only if the
        // permission is granted.
        relativeLayout_call.setOnClickListener(v -> {

            relativeLayout_call.setVisibility(View.GONE);
            requestMultiplePermissions();
        });
        // The search field works as a button here. Tapping it opens the Search activity instead of
        // taking input.
        ert_searchBar.setOnClickListener(v -> {

            startActivity(new Intent(getContext(), Search.class));
        });
        // Each horizontal list gets its own LinearLayoutManager because a RecyclerView
        // LayoutManager can be attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView_newArrivals.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager_selling = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView_mostselling.setLayoutManager(linearLayoutManager_selling);

        // Created before any load or click handler can run, so every dismiss call in the responses
        // has a dialog to act on.
        progressDialog = new SpotsDialog(getContext());
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);

        dialogs = new Dialogs(getContext());
        sharedPreferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // The saved society name comes from the "login" preferences. When no name is saved, the
        // field shows a placeholder prompt.
        if (sharedPreferences.getString("society_name", null) == null) {
            editText_location.setText("Select Location");
        } else {
            editText_location.setText(sharedPreferences.getString("society_name", null));
        }
        // Each new view gets a fresh queue, because onDestroyView stops the previous one.
        requestQueue = Volley.newRequestQueue(getContext());
        // The three loads go out together, and their replies arrive asynchronously in any order.
        getNewArrivals();
        getMostSelling();
        getsociety();
        editText_location.setOnClickListener(v -> {
            // The dialog receives the static name list as it stands at tap time. If the society
            // load has not answered yet, that is whatever an earlier load left there, or an empty
            // list.
            dialogs.singleSelectDialog(societynamelist, editText_location, "Select Society", "0");
        });
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);// number of columns
        recyclerView.setLayoutManager(gridLayoutManager);
        // Categories are fetched only when the held lists are empty. Later views reuse them
        // without a request. The spinner shown here is also dismissed by the new-arrival and
        // best-seller replies, so it closes at the first of those three replies.
        if (catName.size() == 0) {
            progressDialog.setCancelable(false);
            progressDialog.show();
            getCategory();
        } else {
            CategoryAdapter mainCatagoryAdapter = new CategoryAdapter(getActivity(), catId, catName, catImage);
            recyclerView.setAdapter(mainCatagoryAdapter);

        }
        return root;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loads still pending when the view goes are dropped, so none answers a detached
        // fragment, and the queue's threads end. The next view starts its own.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    /**
     * Fetches the society list with a plain GET. The reply must be a JSON object whose "Data"
     * array holds objects with "name" and "society_id". For example, Data
     * [{"name":"A","society_id":"7"}] gives names ["A"] and ids ["7"]. Unlike the other three
     * loads, this one keeps Volley's default retry policy.
     */
    public void getsociety() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response is logged at error level. A parsing failure prints a stack trace
                // and tells the user, and the previous lists stay cleared.
                Log.e("response", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    // The clear runs only after the "Data" array is found. A reply without that
                    // array leaves the old lists as they were, and an entry missing a key ends the
                    // loop with only the earlier entries added.
                    societyid.clear();
                    societynamelist.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        societynamelist.add(jsonObject1.getString("name"));
                        societyid.add(jsonObject1.getString("society_id"));


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();

            }
        });
        // All the loaders share the view's one RequestQueue.
        requestQueue.add(stringRequest);
    }

    /**
     * Loads categories from objects carrying "id", "name" and "image", refills the three category
     * lists and attaches a new CategoryAdapter to the grid.
     */
    public void getCategory() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlCategory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);
                try {
                    // Dismissing before parsing means the spinner closes even when the JSON is
                    // bad. The catch repeats the dismiss for that path.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");

                    catId.clear();
                    catImage.clear();
                    catName.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        catId.add(jsonObject1.getString("id"));
                        catName.add(jsonObject1.getString("name"));
                        catImage.add(jsonObject1.getString("image"));

                    }
                    // The emptiness check keeps an empty "Data" array from throwing
                    // IndexOutOfBoundsException on get(0).
                    Log.d("im", "" + (catImage.isEmpty() ? "" : catImage.get(0)));
                    // A new adapter is built on every reply over the same list objects. It is only
                    // built when the whole array parsed.
                    CategoryAdapter mainCatagoryAdapter = new CategoryAdapter(getActivity(), catId, catName, catImage);
                    recyclerView.setAdapter(mainCatagoryAdapter);

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();

            }
        });
        // Initial timeout is 8 * 1000 = 8000 ms, with Volley's default retry count and backoff
        // multiplier. Each retry's timeout grows by that multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Loads the new arrivals. Each "Data" entry needs all nine keys: id, name, weight, price,
     * save_price, description, short_description, image and status.
     */
    public void getNewArrivals() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlProducts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("responsneewrwe", "" + response);
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");

                    Pid.clear();
                    Pname.clear();
                    Pweight.clear();
                    Pprice.clear();
                    Psaveprice.clear();
                    Pdiscription.clear();
                    Pshortdiscription.clear();
                    Pimage.clear();
                    Pstatus.clear();
                    // getString throws JSONException on a missing key. That ends the loop with the
                    // lists partly filled and skips setting the adapter, so the previous adapter
                    // stays in place.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        Pid.add(jsonObject1.getString("id"));
                        Pname.add(jsonObject1.getString("name"));
                        Pweight.add(jsonObject1.getString("weight"));
                        Pprice.add(jsonObject1.getString("price"));
                        Psaveprice.add(jsonObject1.getString("save_price"));
                        Pdiscription.add(jsonObject1.getString("description"));
                        Pshortdiscription.add(jsonObject1.getString("short_description"));
                        Pimage.add(jsonObject1.getString("image"));
                        Pstatus.add(jsonObject1.getString("status"));

                    }

                    // The adapter takes price and save price before weight, which differs from the
                    // order the keys are read. Keep this argument order if the adapter changes.
                    NewProducts_Adapter newProducts_adapter = new NewProducts_Adapter(getContext(), Pid, Pname,
                            Pprice, Psaveprice, Pweight, Pdiscription, Pshortdiscription, Pimage, Pstatus);
                    recyclerView_newArrivals.setAdapter(newProducts_adapter);

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();

            }
        });
        // Same 8000 ms initial timeout as the category load.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Mirrors getNewArrivals, but reads from urlMostselling into the m-prefixed lists and fills
     * the best-seller list.
     */
    public void getMostSelling() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlMostselling, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");

                    mPid.clear();
                    mPname.clear();
                    mPweight.clear();
                    mPprice.clear();
                    mPsaveprice.clear();
                    mPdiscription.clear();
                    mPshortdiscription.clear();
                    mPimage.clear();
                    mstatus.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        mPid.add(jsonObject1.getString("id"));
                        mPname.add(jsonObject1.getString("name"));
                        mPweight.add(jsonObject1.getString("weight"));
                        mPprice.add(jsonObject1.getString("price"));
                        mPsaveprice.add(jsonObject1.getString("save_price"));
                        mPdiscription.add(jsonObject1.getString("description"));
                        mPshortdiscription.add(jsonObject1.getString("short_description"));
                        mPimage.add(jsonObject1.getString("image"));
                        mstatus.add(jsonObject1.getString("status"));

                    }
                    // Same argument order as the new-arrivals adapter: price and save price come
                    // before weight.
                    MostSelling_Adapter mostSelling_adapter = new MostSelling_Adapter(getContext(), mPid, mPname,
                            mPprice, mPsaveprice, mPweight, mPdiscription, mPshortdiscription, mPimage, mstatus);
                    recyclerView_mostselling.setAdapter(mostSelling_adapter);

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    // Asks for the call permission, then places the support call
    private void requestMultiplePermissions() {


        // Dexter requests CALL_PHONE against the host activity and reports the outcome to the
        // listener below.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CALL_PHONE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // ACTION_CALL dials at once and needs CALL_PHONE, so the intent is started
                        // only when the report says it was granted. A denial does nothing.
                        if (report.areAllPermissionsGranted()) {

                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000000000"));
                            startActivity(callIntent);
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system permission prompt appear without
                        // first showing a rationale screen.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * String.matches needs the whole tag to match the pattern, so only the exact tag "SEND" is
     * handled. Any other tag is ignored and leaves the spinner showing. The bean is cast to
     * Send_query_model, and its message is shown to the user.
     */
    @Override
    public void onSuccess(String TAG, SuperClassCastBean bean) {
        if (TAG.matches("SEND")) {
            progressDialog.dismiss();
            Send_query_model send_query_model = (Send_query_model) bean;
            Toast.makeText(getContext(), "" + send_query_model.getMessage(), Toast.LENGTH_SHORT).show();
            dialogBuilder.dismiss();
        }
    }

    /**
     * The tag is used as the message text itself. Prefixing it with "" turns a null tag into the
     * text "null" rather than throwing.
     */
    @Override
    public void onFailure(String TAG) {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "" + TAG, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String TAG) {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "" + TAG, Toast.LENGTH_SHORT).show();
    }
}
