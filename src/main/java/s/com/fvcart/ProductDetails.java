/*
 * Shows one product passed in through Intent extras, lists the other products it came with as a
 * horizontal row of similar products, and lets a logged-in user add items to the cart or the
 * wishlist. onCreate reads the single product's strings and nine parallel lists from the Intent,
 * each list wrapped in its own Bundle under the same key as the extra. Tapping a similar card
 * starts this activity again with that product and the remaining lists, so screens can be chained.
 * A successful cart add, from the activity or from the adapter, raises the "cartitemcount" string
 * in the "cart_item" preferences and the counter view by one.
 */
package s.com.fvcart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s.com.fvcart.ui.Cart;
import s.com.fvcart.ui.models.AddToCart_model;

/**
 * Acts as the listener for its own controller. Only add-to-cart replies are handled in onSuccess.
 * Every failure or error just closes the spinner and shows the message text.
 */
public class ProductDetails extends AppCompatActivity implements ApiResponseListener {
    /**
     * These views are bound in onCreate. tv_item_counter is also written by the nested adapter's
     * success callback, because that adapter is an inner class of this activity.
     */
    TextView tv_name, tv_price, tv_weight, tv_discription, tv_item_counter, tv_stock;
    TextView tv_saveprice;
    ImageView imageView_vegs;
    RecyclerView recyclerView_moreItem;
    /**
     * Built with this activity as its listener, so replies are expected back in onSuccess,
     * onFailure or onError below.
     */
    ApiController apiController;
    /**
     * Non-cancelable spinner. It is shown while an add-to-cart request is in flight and dismissed
     * by each callback.
     */
    SpotsDialog progressDialog;
    /**
     * Holds the "login" preferences. Its "id" entry is sent as user_id.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // getSupportActionBar returns null when the theme supplies no action bar, so this line
        // relies on the theme providing one.
        getSupportActionBar().hide();
        ImageView iv_back = findViewById(R.id.iv_back);
        ImageView iv_cart = findViewById(R.id.iv_cart);
        tv_item_counter = findViewById(R.id.tv_item_counter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The badge starts from the stored count string, or "0" when nothing has been stored yet.
        // Here it is shown as text and not parsed.
        SharedPreferences preferences = getSharedPreferences("cart_item", MODE_PRIVATE);
        tv_item_counter.setText(preferences.getString("cartitemcount", "0"));
        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps a Cart fragment into nav_host_fragment inside this activity and adds the
                // transaction to the back stack, so Back pops the cart and returns to the product
                // view instead of finishing the activity.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, new Cart());
                transaction.addToBackStack(null);
                transaction.commit();
                // Writes "pd" under activity_from in the "act_from" preferences, marking that the
                // cart was opened from this screen.
                SharedPreferences preferences = getSharedPreferences("act_from", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("activity_from", "pd");
                editor.commit();
                editor.apply();
            }
        });

        Button button_addTocart = findViewById(R.id.btn_addtocart);
        recyclerView_moreItem = findViewById(R.id.recycler_MoreItem);
        // The list scrolls horizontally. The fixed-size flag tells the RecyclerView that content
        // changes do not alter its own dimensions.
        recyclerView_moreItem.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_moreItem.setLayoutManager(linearLayoutManager);

        progressDialog = new SpotsDialog(ProductDetails.this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        apiController = new ApiController(ProductDetails.this);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_weight = findViewById(R.id.tv_weight);
        tv_discription = findViewById(R.id.tv_discripton);
        tv_saveprice = findViewById(R.id.tv_saveprice);
        tv_stock = findViewById(R.id.tv_stock);
        imageView_vegs = findViewById(R.id.iv_vegetables);
        // Requires the "status" extra. A value of "0" turns the label into red Out of Stock; any
        // other value leaves the layout's own text. Adding to the cart below separately requires
        // exactly "1".
        if (getIntent().getStringExtra("status").equals("0")) {
            tv_stock.setText("Out of Stock");
            tv_stock.setTextColor(Color.RED);
        }
        //info
        Intent intent = getIntent();
        // These are the single product's strings. productId is captured by the add-to-cart
        // listener, and image must be non-null for the Picasso call further down.
        String name = intent.getStringExtra("name");
        String price = intent.getStringExtra("price");
        String weight = intent.getStringExtra("weight");
        String discription = intent.getStringExtra("discription");
        String image = intent.getStringExtra("image");
        String productId = intent.getStringExtra("productId");

        //simillar

        Bundle id = intent.getBundleExtra("ID");
        Bundle names = intent.getBundleExtra("NAME");
        Bundle weights = intent.getBundleExtra("WEIGHT");
        Bundle prices = intent.getBundleExtra("PRICE");
        Bundle saveprice = intent.getBundleExtra("SAVEPRICE");
        Bundle disc = intent.getBundleExtra("DISC");
        Bundle shortdisc = intent.getBundleExtra("SHORTDISC");
        Bundle images = intent.getBundleExtra("IMAGE");
        Bundle status = intent.getBundleExtra("STATUS");
        // Each extra is a Bundle holding one ArrayList under the same key. All nine lists are
        // index-aligned, so position i in each describes the same product. A missing Bundle or
        // list throws here and stops onCreate.
        List<String> idd = (ArrayList<String>) id.getSerializable("ID");
        List<String> namess = (ArrayList<String>) names.getSerializable("NAME");
        List<String> weightt = (ArrayList<String>) weights.getSerializable("WEIGHT");
        List<String> pricess = (ArrayList<String>) prices.getSerializable("PRICE");
        List<String> saveprices = (ArrayList<String>) saveprice.getSerializable("SAVEPRICE");
        List<String> discc = (ArrayList<String>) disc.getSerializable("DISC");
        List<String> shortdiss = (ArrayList<String>) shortdisc.getSerializable("SHORTDISC");
        List<String> ima = (ArrayList<String>) images.getSerializable("IMAGE");
        List<String> stat = (ArrayList<String>) status.getSerializable("STATUS");

        // Mind the argument order. The constructor takes price before saveprice, then weight,
        // description, short description, image and status, which differs from the extraction
        // order above.
        SimilarProduct_Adapter similarProduct_adapter = new SimilarProduct_Adapter(ProductDetails.this, idd, namess, pricess, saveprices, weightt, discc, shortdiss, ima
                , stat);
        recyclerView_moreItem.setAdapter(similarProduct_adapter);

        // Spaces in the image URL become underscores before loading; for example, "green
        // chilli.jpg" is loaded as "green_chilli.jpg".
        Picasso.with(this).load(image.replace(" ", "_")).into(imageView_vegs);
        tv_name.setText(name);
        // The main price view shows the "saveprice" extra, and the struck-through view shows the
        // "price" extra. For example, saveprice "40" and price "50" display "₹40" and a
        // crossed-out "₹50". The adapter's cards use the same pairing.
        tv_price.setText("₹" + getIntent().getStringExtra("saveprice"));
        tv_saveprice.setText("₹" + getIntent().getStringExtra("price"));
        // OR-ing in the strike-through flag keeps the view's existing paint flags.
        tv_saveprice.setPaintFlags(tv_saveprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The description is parsed as HTML, so tags in it are rendered rather than shown
        // literally.
        tv_discription.setText(Html.fromHtml(discription));
        tv_weight.setText(weight);
        // The session is checked at each tap, not here. A user who logs in through the dialog and
        // comes back is therefore recognised on the next tap.
        final SessionManager sessionManager = new SessionManager(ProductDetails.this);
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        button_addTocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sessionManager.isLoggedIn()) {
                    // Only "1" lets the request go out. "0" or any other value shows the
                    // out-of-stock toast.
                    if (getIntent().getStringExtra("status").equals("1")) {
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Each tap requests quantity 1 of this product for the user id stored in
                        // the login preferences.
                        Map<String, String> map = new HashMap<>();
                        map.put("product_id", productId);
                        map.put("user_id", sharedPreferences.getString("id", null));
                        map.put("quantity", "1");
                        apiController.addTocart(map);
                    } else {
                        Toast.makeText(ProductDetails.this, "Product out of Stock", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // When the user is not logged in, nothing is sent. A warning dialog appears
                    // whose confirm button opens Login and whose cancel button only closes it.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetails.this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText("Add to Cart").setContentText("You are not logged in,to add item in Cart you must login")
                            .setConfirmText("Login now").setCancelText("Cancel").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startActivity(new Intent(ProductDetails.this, Login.class));
                            sweetAlertDialog.dismiss();

                        }
                    }).show();
                }


            }
        });
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean json) {
        // matches takes a regex, but this tag has no metacharacters, so it acts like equals. Any
        // other tag is ignored.
        if (tag.matches("ADDTOCART_TAG")) {
            progressDialog.dismiss();
            // The cast expects the controller to deliver an AddToCart_model for this tag.
            AddToCart_model cart_model = (AddToCart_model) json;
            Toast.makeText(this, "" + cart_model.getMessage(), Toast.LENGTH_SHORT).show();
            SharedPreferences preferences = getSharedPreferences("cart_item", MODE_PRIVATE);
            // The badge and the stored count both become the stored value plus one; for example,
            // "3" becomes "4". The count rises once per successful add, even when the product is
            // already in the cart.
            tv_item_counter.setText(String.valueOf(Integer.parseInt(preferences.getString("cartitemcount", "0")) + 1));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("cartitemcount", String.valueOf(Integer.parseInt(preferences.getString("cartitemcount", "0")) + 1));
            editor.commit();
            editor.apply();

        }
    }

    /**
     * Closes the spinner and shows the message. The counter is left unchanged.
     */
    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same handling as onFailure: the spinner closes and the text is shown as a toast.
     */
    @Override
    public void onError(String ex) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + ex, Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-static inner class, so it reaches the activity's tv_item_counter and
     * getSharedPreferences directly. It is also its own listener for the add and wishlist requests
     * its cards send.
     */
    public class SimilarProduct_Adapter extends RecyclerView.Adapter<SimilarProduct_Adapter.MyViewHolder> implements ApiResponseListener {
        /**
         * These parallel lists are replaced by the constructor. getItemCount uses id, while the
         * click loop walks name, so every list must have the same length.
         */
        List<String> id = new ArrayList<>();
        List<String> name = new ArrayList<>();
        List<String> weight = new ArrayList<>();
        List<String> price = new ArrayList<>();
        List<String> discription = new ArrayList<>();
        List<String> shortdiscription = new ArrayList<>();
        List<String> image = new ArrayList<>();
        List<String> productcondition = new ArrayList<>();
        List<String> saveprice = new ArrayList<>();
        List<String> status = new ArrayList<>();
        Context context;
        ApiController apiController;
        /**
         * One dialog per adapter, shared by all cards. Add-to-cart sets its title to "Wait...",
         * and wishlist keeps whatever title was last set.
         */
        SpotsDialog progressDialog;
        /**
         * Re-read on every bind. The click handlers read the user id from it at tap time.
         */
        SharedPreferences sharedPreferences;


        /**
         * Keeps references to the caller's lists rather than copies.
         */
        public SimilarProduct_Adapter(Context context, List<String> id, List<String> name, List<String> price, List<String> saveprice, List<String> weight, List<String> discription, List<String> shortdiscription, List<String> image, List<String> status) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.saveprice = saveprice;
            this.weight = weight;
            this.discription = discription;
            this.shortdiscription = shortdiscription;
            this.image = image;
            this.context = context;
            this.status = status;
            progressDialog = new SpotsDialog(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_card, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // Each bind replaces the shared controller field. The dialog is the one made with the
            // adapter, so an answer closes the dialog that its click showed.
            // If loading fails or is still in progress, fv_logo is shown.
            Picasso.with(context).load(image.get(position).replace(" ", "_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.imageView_vegImg);
            // Logs the image URL as received, before spaces are replaced.
            Log.d("img", image.get(position));
            apiController = new ApiController(SimilarProduct_Adapter.this);
            holder.textView_name.setText(name.get(position));
            holder.textView_price.setText("₹" + saveprice.get(position));
            holder.textView_weight.setText(weight.get(position));
            holder.tvsave_price.setText("₹" + price.get(position));
            holder.tvsave_price.setPaintFlags(holder.tvsave_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // On cards, "0" shows red Out of Stock and every other value shows green In Stock,
            // though only "1" lets the cart button send a request.
            if (status.get(position).equals("0")) {
                holder.tv_stock.setText("Out of Stock");
                holder.tv_stock.setTextColor(Color.RED);
            } else {
                holder.tv_stock.setText("In Stock");
                holder.tv_stock.setTextColor(Color.rgb(0, 165, 81));
            }
            // Opening a card starts ProductDetails for that product and passes the rest of this
            // list as its similar products.
            holder.relativeLayout_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ProductDetails.class);
                    // With CLEAR_TOP, an existing ProductDetails in the task receives the new
                    // Intent and everything above it is closed, so tapping through similar
                    // products does not pile up screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("name", name.get(position));
                    intent.putExtra("saveprice", saveprice.get(position));
                    intent.putExtra("price", price.get(position));
                    intent.putExtra("productId", id.get(position));
                    intent.putExtra("weight", weight.get(position));
                    intent.putExtra("discription", discription.get(position));
                    intent.putExtra("image", image.get(position));
                    intent.putExtra("status", status.get(position));

                    // Fresh ArrayLists are used because they are Serializable and match the
                    // ArrayList cast on the receiving side.
                    List<String> name_ = new ArrayList<>();
                    List<String> id_ = new ArrayList<>();
                    List<String> weight_ = new ArrayList<>();
                    List<String> price_ = new ArrayList<>();
                    List<String> disc = new ArrayList<>();
                    List<String> shortdisc = new ArrayList<>();
                    List<String> img = new ArrayList<>();
                    List<String> statuss = new ArrayList<>();
                    List<String> savepricee = new ArrayList<>();

                    // every other product becomes a similar product of the opened one
                    for (int i = 0; i < name.size(); i++) {

                        // Drops the tapped item. For example, with four products and position 2,
                        // the new lists hold items 0, 1 and 3, so each stays index-aligned with
                        // size 3.
                        if (i == position) {
                            continue;
                        } else {
                            id_.add(id.get(i));
                            name_.add(name.get(i));
                            weight_.add(weight.get(i));
                            price_.add(price.get(i));
                            disc.add(discription.get(i));
                            shortdisc.add(shortdiscription.get(i));
                            savepricee.add(saveprice.get(i));
                            img.add(image.get(i));
                            statuss.add(status.get(i));

                        }
                    }

                    // Each list goes into its own Bundle under the same key as its extra, which is
                    // the shape onCreate unpacks.
                    Bundle ids = new Bundle();
                    Bundle names = new Bundle();
                    Bundle weights = new Bundle();
                    Bundle prices = new Bundle();
                    Bundle saveprices = new Bundle();
                    Bundle discc = new Bundle();
                    Bundle shortdiss = new Bundle();
                    Bundle images = new Bundle();
                    Bundle status = new Bundle();
                    ids.putSerializable("ID", (Serializable) id_);
                    names.putSerializable("NAME", (Serializable) name_);
                    weights.putSerializable("WEIGHT", (Serializable) weight_);
                    prices.putSerializable("PRICE", (Serializable) price_);
                    saveprices.putSerializable("SAVEPRICE", (Serializable) savepricee);
                    discc.putSerializable("DISC", (Serializable) disc);
                    shortdiss.putSerializable("SHORTDISC", (Serializable) shortdisc);
                    images.putSerializable("IMAGE", (Serializable) img);
                    status.putSerializable("STATUS", (Serializable) statuss);
                    intent.putExtra("ID", ids);
                    intent.putExtra("NAME", names);
                    intent.putExtra("WEIGHT", weights);
                    intent.putExtra("PRICE", prices);
                    intent.putExtra("SAVEPRICE", saveprices);
                    intent.putExtra("DISC", discc);
                    intent.putExtra("SHORTDISC", shortdiss);
                    intent.putExtra("IMAGE", images);
                    intent.putExtra("STATUS", status);
                    // Started from the adapter's context, which in this activity is the activity
                    // itself.
                    context.startActivity(intent);

                }
            });

            // Created per bind and captured by both click handlers, which check login state when
            // tapped.
            final SessionManager sessionManager = new SessionManager(context);
            sharedPreferences = context.getSharedPreferences("login", MODE_PRIVATE);
            holder.imageView_addTocart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sessionManager.isLoggedIn()) {
                        // Same stock rule as the activity: only "1" sends the request.
                        if (status.get(position).equals("1")) {

                            // Setting the title here means a later wishlist tap also shows
                            // "Wait..." once a cart tap has happened.
                            progressDialog.setTitle("Wait...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            Map<String, String> map = new HashMap<>();
                            map.put("product_id", id.get(position));
                            map.put("user_id", sharedPreferences.getString("id", null));
                            map.put("quantity", "1");
                            apiController.addTocart(map);
                        } else {
                            Toast.makeText(context, "Product out of Stock   ", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("Add to Cart").setContentText("You are not logged in,to add item in Cart you must login")
                                .setConfirmText("Login now").setCancelText("Cancel").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                context.startActivity(new Intent(context, Login.class));
                                sweetAlertDialog.dismiss();

                            }
                        }).show();
                    }

                }
            });
            // Wishlist adds skip the stock check and send no quantity.
            holder.iv_wishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sessionManager.isLoggedIn()) {

                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Map<String, String> map = new HashMap<>();
                        map.put("product_id", id.get(position));
                        map.put("user_id", sharedPreferences.getString("id", null));
                        // The reply is expected back in this adapter's onSuccess with the
                        // WISHLISTADD tag.
                        apiController.addTowishlist(map);

                    } else {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("Add to Wishlist").setContentText("You are not logged in,to add item in wishlist you must login")
                                .setConfirmText("Login now").setCancelText("Cancel").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                context.startActivity(new Intent(context, Login.class));
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
        }


        /**
         * The row count comes from id, and the other lists are read at the same positions.
         */
        @Override
        public int getItemCount() {
            return id.size();
        }

        /**
         * Holds one card's views, looked up once when the row is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView_vegImg;
            TextView textView_name;
            TextView textView_price;
            TextView textView_weight;
            ImageView imageView_addTocart;
            RelativeLayout relativeLayout_product;
            ImageView iv_wishlist;
            TextView tvsave_price;

            TextView tv_stock;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView_vegImg = itemView.findViewById(R.id.veg_image);
                textView_name = itemView.findViewById(R.id.tv_Vegname);
                textView_price = itemView.findViewById(R.id.tv_price);
                textView_weight = itemView.findViewById(R.id.tv_Vegweight);
                imageView_addTocart = itemView.findViewById(R.id.addTocart);
                relativeLayout_product = itemView.findViewById(R.id.relative_product);
                iv_wishlist = itemView.findViewById(R.id.iv_wishlist);
                tvsave_price = itemView.findViewById(R.id.tv_saveprice);
                tv_stock = itemView.findViewById(R.id.tv_stock);
            }
        }

        /**
         * Handles replies for whichever card was tapped, since all cards share the controller
         * field. Both branches close the shared dialog.
         */
        @Override
        public void onSuccess(String tag, SuperClassCastBean json) {
            if (tag.matches("ADDTOCART_TAG")) {
                progressDialog.dismiss();
                Toast.makeText(context, "Added To Cart", Toast.LENGTH_SHORT).show();
                // Uses the enclosing activity's preferences and counter view, so the badge on the
                // product screen updates exactly as in the activity's own onSuccess, plus one per
                // add.
                SharedPreferences preferences = getSharedPreferences("cart_item", MODE_PRIVATE);
                tv_item_counter.setText(String.valueOf(Integer.parseInt(preferences.getString("cartitemcount", "0")) + 1));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("cartitemcount", String.valueOf(Integer.parseInt(preferences.getString("cartitemcount", "0")) + 1));
                editor.commit();
                editor.apply();

            }
            // A separate check for wishlist replies. The toast text is fixed, and the cart count
            // is not touched.
            if (tag.matches("WISHLISTADD")) {
                progressDialog.dismiss();
                Toast.makeText(context, "Added To Wishlist", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Any failure closes the shared dialog and shows the message. No counter changes.
         */
        @Override
        public void onFailure(String e) {
            progressDialog.dismiss();
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();

        }

        /**
         * Errors are handled the same way as failures.
         */
        @Override
        public void onError(String ex) {
            progressDialog.dismiss();
            Toast.makeText(context, "" + ex, Toast.LENGTH_SHORT).show();
        }
    }
}
