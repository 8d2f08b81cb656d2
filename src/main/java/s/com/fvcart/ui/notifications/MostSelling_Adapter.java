/*
 * Shows products as cards and lets the user open one, add it to the cart or add it to the
 * wishlist. Product data arrives as parallel string lists, with index i in every list describing
 * the same product, and onBindViewHolder reads each list at the card's position. Tapping a card
 * starts ProductDetails with the chosen product's fields plus every other product. Cart and
 * wishlist taps need a logged-in session. They then show the shared progress dialog and send a
 * request through ApiController, whose replies come back to this adapter's onSuccess, onFailure
 * and onError, which close the dialog and report the outcome.
 */
package s.com.fvcart.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s.com.fvcart.ApiController;
import s.com.fvcart.ApiResponseListener;
import s.com.fvcart.Login;
import s.com.fvcart.ProductDetails;
import s.com.fvcart.R;
import s.com.fvcart.SessionManager;
import s.com.fvcart.SuperClassCastBean;

/**
 * Implements ApiResponseListener so the ApiController built in onBindViewHolder, which receives
 * this adapter, can return results to it.
 */
public class MostSelling_Adapter extends RecyclerView.Adapter<MostSelling_Adapter.MyViewHolder> implements ApiResponseListener {


    /**
     * Parallel lists. getItemCount takes its size from id, and the click loop runs over name, so
     * every list read here must be at least as long as id.
     */
    List<String> id = new ArrayList<>();
    List<String> name = new ArrayList<String>();
    List<String> weight = new ArrayList<String>();
    List<String> price = new ArrayList<String>();
    List<String> discription = new ArrayList<String>();
    List<String> shortdiscription = new ArrayList<String>();
    List<String> image = new ArrayList<String>();
    List<String> productcondition = new ArrayList<String>();
    List<String> status = new ArrayList<String>();

    /**
     * saveprice is the figure shown as the current price, and price is shown struck through beside
     * it.
     */
    List<String> saveprice = new ArrayList<>();


    ApiController apiController;

    SharedPreferences sharedPreferences;

    Context context;


    /**
     * One dialog serves every card. It is shown before each cart or wishlist request and dismissed
     * in the listener callbacks.
     */
    SpotsDialog progressDialog;

    /**
     * Keeps references to the caller's lists, so the caller must not shrink them while the adapter
     * is in use. Note that price comes before saveprice in the parameter order.
     */
    public MostSelling_Adapter(Context context, List<String> id, List<String> name, List<String> price, List<String> saveprice, List<String> weight, List<String> discription, List<String> shortdiscription, List<String> image, List<String> status) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.saveprice=saveprice;
        this.weight = weight;
        this.discription = discription;
        this.shortdiscription = shortdiscription;
        this.image = image;
        this.context = context;
        this.status = status;
        progressDialog = new SpotsDialog(context);
        progressDialog.setTitle("Loading...");
        // Not cancelable, so the user cannot close it while a request is still running.
        progressDialog.setCancelable(false);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_card, parent, false);

        return new MyViewHolder(itemView);
    }




    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Spaces in the image URL become underscores before loading, for example "green peas.jpg"
        // becomes "green_peas.jpg". The logo is shown while the image loads and again if loading
        // fails.
        Picasso.with(context).load(image.get(position).replace(" ", "_")).fit().placeholder(R.drawable.fv_logo).
                error(R.drawable.fv_logo).into(holder.imageView_vegImg);
        Log.d("img", image.get(position));

        // A new controller is made on every bind, each with this adapter as its listener. Clicks
        // use whichever controller was made last.
        apiController = new ApiController(this);

        holder.textView_name.setText(name.get(position));
        holder.textView_price.setText("\u20B9" + saveprice.get(position));
        holder.textView_weight.setText(weight.get(position));
        holder.tvsaveprice.setText("\u20B9" + price.get(position));
        // OR-ing the flag adds the strike-through while keeping the view's other paint flags.
        holder.tvsaveprice.setPaintFlags(holder.tvsaveprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only the exact string "0" counts as out of stock. Any other value, including one other
        // than "1", is labelled In Stock.
        if (status.get(position).equals("0")) {
            holder.tv_stock.setText("Out of Stock");
            holder.tv_stock.setTextColor(Color.RED);
        } else {
            holder.tv_stock.setText("In Stock");
            holder.tv_stock.setTextColor(Color.rgb(0, 165, 81));
        }


        holder.relativeLayout_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetails.class);


                // The clicked product's own fields travel as plain string extras. Its short
                // description is sent only for the other products, inside the lists below.
                intent.putExtra("name", name.get(position));
                intent.putExtra("saveprice", saveprice.get(position));
                intent.putExtra("price", price.get(position));
                intent.putExtra("productId", id.get(position));
                intent.putExtra("weight", weight.get(position));
                intent.putExtra("discription", discription.get(position));
                intent.putExtra("image", image.get(position));
                intent.putExtra("status", status.get(position));

                List<String> idList = new ArrayList<>();
                List<String> nameList = new ArrayList<>();
                List<String> weightList = new ArrayList<>();
                List<String> priceList = new ArrayList<>();
                List<String> discriptionList = new ArrayList<>();
                List<String> shortdiscriptionList = new ArrayList<>();
                List<String> imageList = new ArrayList<>();
                List<String> statusList = new ArrayList<>();
                List<String> savepriceList = new ArrayList<>();


                // Collect every other product, leaving out the one that was clicked
                for (int i = 0; i < name.size(); i++) {
                    // With five products and position 2, each list ends up holding the entries at
                    // indexes 0, 1, 3 and 4, in that order.
                    if (i != position) {
                        idList.add(id.get(i));
                        nameList.add(name.get(i));
                        weightList.add(weight.get(i));
                        priceList.add(price.get(i));
                        discriptionList.add(discription.get(i));
                        shortdiscriptionList.add(shortdiscription.get(i));
                        savepriceList.add(saveprice.get(i));
                        imageList.add(image.get(i));
                        statusList.add(status.get(i));
                    }
                }

                // Each list goes in its own Bundle under the same key that is used for the extra.
                // A receiver therefore reads getBundleExtra("ID") and then getSerializable("ID").
                // The cast holds because every list here is an ArrayList.
                Bundle idbundle = new Bundle();
                Bundle namebundle = new Bundle();
                Bundle weightbundle = new Bundle();
                Bundle pricebundle = new Bundle();
                Bundle savepricebundle = new Bundle();
                Bundle discOrginbundle = new Bundle();
                Bundle discbundle = new Bundle();
                Bundle imagebundle = new Bundle();
                Bundle statusbundle = new Bundle();

                idbundle.putSerializable("ID", (Serializable) idList);
                namebundle.putSerializable("NAME", (Serializable) nameList);
                weightbundle.putSerializable("WEIGHT", (Serializable) weightList);
                pricebundle.putSerializable("PRICE", (Serializable) priceList);
                savepricebundle.putSerializable("SAVEPRICE", (Serializable) savepriceList);
                discOrginbundle.putSerializable("DISC", (Serializable) discriptionList);
                discbundle.putSerializable("SHORTDISC", (Serializable) shortdiscriptionList);
                imagebundle.putSerializable("IMAGE", (Serializable) imageList);
                statusbundle.putSerializable("STATUS", (Serializable) statusList);

                intent.putExtra("ID", idbundle);
                intent.putExtra("NAME", namebundle);
                intent.putExtra("WEIGHT", weightbundle);
                intent.putExtra("PRICE", pricebundle);
                intent.putExtra("SAVEPRICE", savepricebundle);
                intent.putExtra("DISC", discOrginbundle);
                intent.putExtra("SHORTDISC", discbundle);
                intent.putExtra("IMAGE", imagebundle);
                intent.putExtra("STATUS", statusbundle);

                context.startActivity(intent);
            }
        });


        // Both click listeners below share the session manager and the "login" preferences.
        final SessionManager sessionManager = new SessionManager(context);
        sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        holder.imageView_addTocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sessionManager.isLoggedIn()) {

                    // Adding to the cart needs status to be exactly "1". A product labelled In
                    // Stock with any other status value gets the out-of-stock toast here.
                    if (status.get(position).equals("1")) {
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Map<String, String> cartMap = new HashMap<>();
                        cartMap.put("product_id", id.get(position));
                        // The user id comes from the "login" preferences under "id". If that key
                        // is missing, null is sent.
                        cartMap.put("user_id", sharedPreferences.getString("id", null));
                        // Each tap adds a quantity of one, and each successful add raises the
                        // stored cart count by one in onSuccess.
                        cartMap.put("quantity", "1");

                        apiController.addTocart(cartMap);
                    } else {
                        Toast.makeText(context, "Product Out of Stock", Toast.LENGTH_SHORT).show();
                    }


                } else {

                    // When no one is logged in, no request is made. The dialog offers to open the
                    // Login screen or to cancel.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Add to Cart")
                            .setContentText("You are not logged in,to add item in Cart you must login")
                            .setConfirmText("Login now")
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {


                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    context.startActivity(new Intent(context, Login.class));

                                    sDialog.dismiss();
                                }
                            })
                            .show();


                }


            }
        });


        holder.iv_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike adding to the cart, adding to the wishlist does not check stock status.
                if (sessionManager.isLoggedIn()) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Map<String, String> wishlistMap = new HashMap<>();
                    wishlistMap.put("product_id", id.get(position));
                    wishlistMap.put("user_id", sharedPreferences.getString("id", null));

                    // The dialog shown above stays up until the listener reports back with
                    // WISHLISTADD, a failure or an error.
                    apiController.addTowishlist(wishlistMap);

                } else {

                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Add to wishlist")
                            .setContentText("You are not logged in,to add item in wishlist you must login")
                            .setConfirmText("Login now")
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {


                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    context.startActivity(new Intent(context, Login.class));

                                    sDialog.dismiss();
                                }
                            })
                            .show();

                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // The card count follows the id list alone.
        return id.size();
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean message) {

        // String.matches tests the whole string against a regular expression. These tags have no
        // special characters, so it acts like an exact comparison.
        if (tag.matches("ADDTOCART_TAG")) {

            progressDialog.dismiss();
            Toast.makeText(context, "Added To Cart", Toast.LENGTH_SHORT).show();


            // The cart count is kept as a string in the "cart_item" preferences and rises by one
            // per successful add, for example "3" becomes "4", starting from "0" when absent.
            SharedPreferences sharedPref = context.getSharedPreferences("cart_item", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // Integer.parseInt throws NumberFormatException if the stored text is not a whole
            // number.
            int value = Integer.parseInt(sharedPref.getString("cartitemcount", "0"));
            int newValue = value + 1;
            editor.putString("cartitemcount", String.valueOf(newValue));
            editor.commit();
            editor.apply();

        }
        // A wishlist success keeps no counter. It only closes the dialog and confirms with a
        // toast.
        if (tag.matches("WISHLISTADD")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Added To Wishlist", Toast.LENGTH_SHORT).show();


        }

    }

    @Override
    public void onFailure(String msg) {
        // Failure and error are handled alike. The "" + msg concatenation turns a null message
        // into the text "null" rather than failing.
        progressDialog.dismiss();
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        progressDialog.dismiss();
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Looks up the views of one product_card once, when the holder is created, so binding only
     * sets values on views it already holds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView_vegImg;
        TextView textView_name, textView_price, textView_weight,tvsaveprice,tv_stock;
        ImageView imageView_addTocart, iv_wishlist;
        RelativeLayout relativeLayout_product;


        public MyViewHolder(View itemView) {
            super(itemView);


            imageView_vegImg = itemView.findViewById(R.id.veg_image);
            textView_name = itemView.findViewById(R.id.tv_Vegname);
            textView_price = itemView.findViewById(R.id.tv_price);
            textView_weight = itemView.findViewById(R.id.tv_Vegweight);
            imageView_addTocart = itemView.findViewById(R.id.addTocart);
            relativeLayout_product = itemView.findViewById(R.id.relative_product);
            iv_wishlist = itemView.findViewById(R.id.iv_wishlist);
            tvsaveprice = itemView.findViewById(R.id.tv_saveprice);
            tv_stock = itemView.findViewById(R.id.tv_stock);


        }

    }
}
