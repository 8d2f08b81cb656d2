/*
 * Shows the signed-in user's wishlist and lets the user open or remove items. On creation the
 * fragment checks the login preferences. When the user is signed in, it shows a loading dialog and
 * asks ApiController for the list. The GETWISHLIST reply goes through getwishlist, which copies
 * the rows into the shared wishlist list and the parallel string lists, then installs a fresh
 * Wishlist_Adapter. The adapter is an inner class that reads the fragment's cartid list and
 * RecyclerView and acts as its own API listener: a removal reply swaps in a new WishList fragment,
 * and a failure or error rebuilds the rows.
 */
package s.com.fvcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that listens for the list request made in onCreateView; removal requests go through the
 * adapter's own controller instead.
 */
public class WishList extends Fragment implements ApiResponseListener {
    RecyclerView recyclerView_wishlist;
    ApiController apiController;
    TextView tv_totalprice,tv_items;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Parallel lists filled by getwishlist, where index i of each matches row i of wishlist; the
     * adapter relies on this to turn a row position into a wish_id through cartid.
     */
    List<String> cartid = new ArrayList<>();
    List<String> productname = new ArrayList<>();
    List<String> userid = new ArrayList<>();
    List<String> price = new ArrayList<>();
    List<String> productid = new ArrayList<>();
    List<String> quantity = new ArrayList<>();
    List<String> image = new ArrayList<>();
    List<String> productcondition = new ArrayList<>();
    List<String> saveprice = new ArrayList<>();
    RelativeLayout relativeLayout_relative_LoggedIn;
    LinearLayout linear_linear_withoutLoggin;
        /**
         * Rows from the last list reply. The same list object is handed to every adapter, so
         * getwishlist refills it in place (clear, then addAll) and then installs a new adapter
         * over it.
         */
        List<WishList_model.Datum> wishlist = new ArrayList<>();
    /**
     * The fragment's loading dialog, shown before the list request and closed by getwishlist,
     * onFailure or onError.
     */
    SpotsDialog progressDialog;

    int Totalprice = 0;
     @Override
    public View onCreateView(@NonNull LayoutInflater Inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = Inflater.inflate(R.layout.fragment_wish_list, container, false);
        recyclerView_wishlist = root.findViewById(R.id.recycler_wishlist);
         // Changes to the items don't alter the RecyclerView's own size, so layout can skip
         // remeasuring it.
         recyclerView_wishlist.setHasFixedSize(true);
         tv_totalprice = root.findViewById(R.id.tv_totalprice);
         tv_items = root.findViewById(R.id.tv_cartcount);

         LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView_wishlist.setLayoutManager(manager);
        // With this fragment as listener, the GETWISHLIST reply arrives in this fragment's
        // onSuccess.
        apiController = new ApiController(this);

         relativeLayout_relative_LoggedIn = root.findViewById(R.id.relative_loggedIn);
        linear_linear_withoutLoggin = root.findViewById(R.id.main_layout_without_login);

        Button btn_login = root.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Login on top of this screen without finishing it.
                startActivity(new Intent(getContext(), Login.class));
            }
        });

        progressDialog= new SpotsDialog(getContext());
        progressDialog.setTitle("Loading...");
        // When signed in, the dialog can't be dismissed by the user and stays up until a callback
        // closes it.
        if (loginCheck()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
            relativeLayout_relative_LoggedIn.setVisibility(View.VISIBLE);
            linear_linear_withoutLoggin.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            Log.d("id", getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("id", null));
            // user_id comes from the id entry of the login preferences, while loginCheck tests the
            // email entry of the same file.
            params.put("user_id", getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("id", null));
            apiController.getwishlist(params);
        } else {
            relativeLayout_relative_LoggedIn.setVisibility(View.GONE);
            linear_linear_withoutLoggin.setVisibility(View.VISIBLE);

        }
        return root;
    }
    @Override
    public void onSuccess(String tag, SuperClassCastBean message) {

        // Other tags are ignored. matches compares the whole tag as a regular expression, so a
        // plain word acts as an exact match.
        if (tag.matches("GETWISHLIST")) {
            getwishlist(message);
        }
    }

    @Override
    public void onFailure(String app_error) {
        progressDialog.dismiss();
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Wishlist")
                .setContentText("Wishlist is Empty")
                .setConfirmText("Shop Now")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweet) {
                        startActivity(new Intent(getContext(),MainDashBoard.class));
                        getActivity().finish();

                    }
                }).setCancelable(false);
        pDialog.show();
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Wishlist")
                .setContentText(error)
                .setConfirmText("Ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweet) {

                        startActivity(new Intent(getContext(),MainDashBoard.class));
                        getActivity().finish();

                    }
                }).setCancelable(false);
        pDialog.show();
    }

    /**
     * Binds the wishlist rows and handles each row's remove and open actions. Being an inner
     * class, it uses the fragment's cartid, RecyclerView and fragment manager, but its own dialog
     * and controller for removals.
     */
    public class Wishlist_Adapter extends RecyclerView.Adapter<Wishlist_Adapter.MyViewHolder> implements ApiResponseListener {
        Context context;
        ApiController apiController;
        List<WishList_model.Datum> wishlist = new ArrayList<>();
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
     SpotsDialog progressDialog;

        public Wishlist_Adapter(Context context, List<WishList_model.Datum> wishlist) {
            this.wishlist = wishlist;
            this.context = context;
            // This dialog is separate from the fragment's, so closing one leaves the other
            // untouched.
            progressDialog = new SpotsDialog(context);
        }

        @NonNull
        @Override
        public Wishlist_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.wishlist_card, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        /**
         * position is captured by the click listeners at bind time. It stays valid because the
         * list only changes in getwishlist, which also installs a new adapter.
         */
        @Override
        public void onBindViewHolder(@NonNull Wishlist_Adapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // Spaces in the image URL become underscores before loading, and the logo shows while
            // loading and when the load fails.
            Picasso.with(context).load(wishlist.get(position).getImage().replace(" ", "_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.imageView_vegImg);
            holder.textView_name.setText(wishlist.get(position).getProductName());
            // The shown price is the save price, with the rupee sign in front.
            holder.tv_price.setText("\u20B9" + wishlist.get(position).getSavePrice());
            holder.tv_weight.setText(wishlist.get(position).getProductWeight());
            // The controller is replaced on every bind. The dialog is the one made with the
            // adapter, so callbacks dismiss the dialog that the tap showed.
            apiController = new ApiController(this);
            holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled before the request so a second tap sends no duplicate
                    // removal. Success rebuilds the screen; failure and error rebuild the list,
                    // which enables it again.
                    progressDialog.setCancelable(false);
                    holder.btn_remove.setEnabled(false);
                    holder.btn_remove.setClickable(false);
                    progressDialog.setTitle("Removing");
                    progressDialog.show();
                    Map<String, String> params = new HashMap<>();
                    Log.d("isd", "user" + cartid.get(position));
                    // wish_id is read from cartid at the row's position, so it depends on cartid
                    // and wishlist being filled in the same order by getwishlist.
                    params.put("wish_id", cartid.get(position));
                    apiController.removewishList(params);
                }
            });
            // Opening a row starts ProductDetails with the tapped item's fields as plain extras,
            // plus the other items' fields as lists.
            holder.linearLayout_wishProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     Intent i = new Intent(context, ProductDetails.class);
                    i.putExtra("name", wishlist.get(position).getProductName());
                    i.putExtra("price", wishlist.get(position).getPrice());
                    i.putExtra("saveprice", wishlist.get(position).getSavePrice());
                    i.putExtra("productId", wishlist.get(position).getProductId());
                    i.putExtra("weight", wishlist.get(position).getProductWeight());
                    i.putExtra("discription", wishlist.get(position).getDescription());
                    i.putExtra("image", wishlist.get(position).getImage());
                    i.putExtra("status", wishlist.get(position).getStatus());

                    // Details of the other wishlist items, passed along to the product page
                    List<String> allid = new ArrayList<>();
                    List<String> allname = new ArrayList<>();
                    List<String> allweight = new ArrayList<>();
                    List<String> allprice = new ArrayList<>();
                    List<String> alldisc = new ArrayList<>();
                    List<String> allshortdisc = new ArrayList<>();
                    List<String> allimage = new ArrayList<>();
                    List<String> allSaveprice = new ArrayList<>();
                    List<String> allStatus = new ArrayList<>();

                    // Skips the tapped row, so each list holds the other items in wishlist order.
                    // With three items and position 1, every list holds items 0 and 2, and index k
                    // names the same product in all nine lists.
                    for (int j = 0; j < wishlist.size(); j++) {

                        if (j != position) {
                            allid.add(wishlist.get(j).getProductId());
                            allname.add(wishlist.get(j).getProductName());
                            allweight.add(wishlist.get(j).getProductWeight());
                            allprice.add(wishlist.get(j).getPrice());
                            alldisc.add(wishlist.get(j).getDescription());
                            allshortdisc.add(wishlist.get(j).getShortDescription());
                            allSaveprice.add(wishlist.get(j).getSavePrice());
                            allimage.add(wishlist.get(j).getImage());
                            allStatus.add(wishlist.get(j).getStatus());
                        }
                    }
                    Bundle idBundle = new Bundle();
                    Bundle nameBundle = new Bundle();
                    Bundle weightBundle = new Bundle();
                    Bundle priceBundle = new Bundle();
                    Bundle savepriceBundle = new Bundle();
                    Bundle discBundle = new Bundle();
                    Bundle shortdiscBundle = new Bundle();
                    Bundle imageBundle = new Bundle();
                    Bundle statusBundle = new Bundle();
                    // Each list goes into its own Bundle under the same key that the Bundle is
                    // later stored under in the Intent, so the receiver reads a Bundle extra and
                    // then the list inside it by that key. The cast succeeds because ArrayList is
                    // Serializable.
                    idBundle.putSerializable("ID", (Serializable) allid);
                    nameBundle.putSerializable("NAME", (Serializable) allname);
                    weightBundle.putSerializable("WEIGHT", (Serializable) allweight);
                    priceBundle.putSerializable("PRICE", (Serializable) allprice);
                    savepriceBundle.putSerializable("SAVEPRICE", (Serializable) allSaveprice);
                    discBundle.putSerializable("DISC", (Serializable) alldisc);
                    shortdiscBundle.putSerializable("SHORTDISC", (Serializable) allshortdisc);
                    imageBundle.putSerializable("IMAGE", (Serializable) allimage);
                    statusBundle.putSerializable("STATUS", (Serializable) allStatus);
                    i.putExtra("ID", idBundle);
                    i.putExtra("NAME", nameBundle);
                    i.putExtra("WEIGHT", weightBundle);
                    i.putExtra("PRICE", priceBundle);
                    i.putExtra("SAVEPRICE", savepriceBundle);
                    i.putExtra("DISC", discBundle);
                    i.putExtra("SHORTDISC", shortdiscBundle);
                    i.putExtra("IMAGE", imageBundle);
                    i.putExtra("STATUS", statusBundle);
                     context.startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            return wishlist.size();
        }

        /**
         * Handles replies to requests sent through this adapter's controller; UPDATECART only
         * closes the dialog.
         */
        @Override
        public void onSuccess(String tag, SuperClassCastBean message) {
            if (tag.matches("UPDATECART")) {
                progressDialog.dismiss();
            }
            // Rows are not removed locally. The new WishList placed in nav_host_fragment runs
            // onCreateView, which shows its own dialog and requests the list again.
            if (tag.matches("REMOVEWISHLIST")) {
                progressDialog.dismiss();
                // Reload the fragment so the list is fetched again
                WishList llFragment = new WishList();
                FragmentTransaction tr = getFragmentManager().beginTransaction();
                tr.replace(R.id.nav_host_fragment, llFragment);
                tr.commit();
            }
            // Refills the list through the fragment's getwishlist, which also dismisses the
            // fragment's dialog.
            if (tag.matches("GETWISHLIST")) {
                progressDialog.dismiss();
                progressDialog.cancel();
                getwishlist(message);
            }

        }

        /**
         * Failure and error close the dialog, show a toast and put fresh rows, with their remove
         * buttons enabled, in place of the old ones.
         */
        @Override
        public void onFailure(String app_error) {
            progressDialog.dismiss();
            recyclerView_wishlist.setAdapter(new Wishlist_Adapter(context, wishlist));

            // Prefixing an empty string turns a null message into the text "null" instead of
            // passing null to makeText.
            Toast.makeText(context, "" + app_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String error) {
            progressDialog.dismiss();
            recyclerView_wishlist.setAdapter(new Wishlist_Adapter(context, wishlist));
            Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();

        }

        /**
         * Looks up the card's image, name, price, weight, clickable area and remove button once,
         * when the row view is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            CircularImageView imageView_vegImg;
            TextView textView_name;
            TextView tv_price, tv_weight, tv_qty;
            ImageView imageView_plus, imageView_minus;
            LinearLayout linearLayout_wishProduct;
            Button btn_remove;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView_vegImg = itemView.findViewById(R.id.iv_cartimg);
                textView_name = itemView.findViewById(R.id.tv_productName);
                tv_price = itemView.findViewById(R.id.tv_product_price);
                tv_weight = itemView.findViewById(R.id.tv_weight);
                linearLayout_wishProduct = itemView.findViewById(R.id.linear_wishProduct);
                btn_remove = itemView.findViewById(R.id.btn_remove);
            }
        }
    }

    /**
     * Handles the GETWISHLIST reply from the fragment's or an adapter's onSuccess. The message
     * must be a WishList_model, or the cast throws ClassCastException. It closes the loading
     * dialog, refills wishlist and the parallel lists from getData in one order, and installs a
     * new adapter over the same wishlist object.
     */
    public void getwishlist(SuperClassCastBean message) {

     progressDialog.dismiss();
        WishList_model wishList_model = (WishList_model) message;

        // Clearing first keeps old rows out: a two-row reply after a three-row one leaves exactly
        // two entries in each refilled list.
        cartid.clear();
        productname.clear();
        productid.clear();
        price.clear();
        saveprice.clear();
        userid.clear();
        image.clear();
        wishlist.clear();
        wishlist.addAll(wishList_model.getData());
        for (int i = 0; i < wishList_model.getData().size(); i++) {
            cartid.add(wishList_model.getData().get(i).getWishId());
            productname.add(wishList_model.getData().get(i).getProductName());
            productid.add(wishList_model.getData().get(i).getProductId());
            price.add(wishList_model.getData().get(i).getPrice());
            saveprice.add(wishList_model.getData().get(i).getSavePrice());
            userid.add(wishList_model.getData().get(i).getUserId());
            image.add(wishList_model.getData().get(i).getImage());

        }
        Wishlist_Adapter wishListAdapter = new Wishlist_Adapter(getContext(), wishlist);
        recyclerView_wishlist.setAdapter(wishListAdapter);
    }
    /**
     * Signed in means the login preferences hold a non-null email entry. This decides which of the
     * two layouts onCreateView shows.
     */
    public boolean loginCheck() {
        String value = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("email", null);
        if (value == null) {
            return false;
        } else {

            return true;
        }


    }
}
