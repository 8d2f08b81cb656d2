/*
 * Lists similar products in a RecyclerView from nine parallel string lists and lets the user open,
 * cart or wishlist each one. onBindViewHolder reads every field at the same index across those
 * lists, fills a product card and wires three click handlers. Tapping the card body starts
 * ProductDetails again with the chosen product plus all the others as its similar products. The
 * cart and wishlist icons, for a logged-in user, show the shared progress dialog and send a
 * request through an ApiController that reports back to this adapter, whose callbacks close the
 * dialog and toast a result. Logged-out users see a login prompt instead.
 */
package s.com.fvcart.ui;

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

import androidx.annotation.NonNull;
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
 * Listener for its own requests; every ApiController made in onBindViewHolder reports back to the
 * callbacks at the end of this class.
 */
public class SimilarProduct_Adapter extends RecyclerView.Adapter<SimilarProduct_Adapter.MyViewHolder> implements ApiResponseListener {
    Context context;
    ApiController apiController;
    SpotsDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * Parallel field lists: index k of each describes the same product, so all of them must have
     * the same length. The constructor replaces the ones it receives with the caller's lists.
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


    /**
     * The parameters arrive in the order ID, NAME, PRICE, SAVEPRICE, WEIGHT, DISC, SHORTDISC,
     * IMAGE, STATUS, which differs from the order the extras are built in below. All of them are
     * List<String>, so passing two lists in swapped slots still compiles and simply shows the
     * wrong field.
     */
    public SimilarProduct_Adapter(Context context, List<String> ID, List<String> NAME, List<String> PRICE, List<String> SAVEPRICE, List<String> WEIGHT, List<String> DISC, List<String> SHORTDISC, List<String> IMAGE, List<String> STATUS) {
        this.id = ID;
        this.name = NAME;
        this.price = PRICE;
        this.saveprice = SAVEPRICE;
        this.weight = WEIGHT;
        this.discription = DISC;
        this.shortdiscription = SHORTDISC;
        this.image = IMAGE;
        this.context = context;
        this.status = STATUS;
        // One dialog shared by every card: a request shows it and only a response callback closes
        // it.
        progressDialog = new SpotsDialog(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_card, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Spaces in the image path become underscores before loading, e.g. "green chilli.png"
        // loads as "green_chilli.png"; fv_logo is shown while loading and on failure.
        Picasso.with(context).load(image.get(position).replace(" ", "_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.imageView_vegImg);
        // Logs the stored path as it was before the space replacement.
        Log.d("img", image.get(position));

        // Replaced on each bind, and each instance has this adapter as its listener; a tap uses
        // the instance the field holds at that moment.
        apiController = new ApiController(this);
        holder.textView_name.setText(name.get(position));
        // The large price shows the saveprice entry, and the second price shows the price entry
        // with a strike-through.
        holder.textView_price.setText("₹" + saveprice.get(position));
        holder.textView_weight.setText(weight.get(position));

        holder.tvsave_price.setText("₹" + price.get(position));
        holder.tvsave_price.setPaintFlags(holder.tvsave_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only status "0" gets the red label. Adding to the cart still requires status "1", so
        // other values show the in-stock label and are refused.
        if(status.get(position).equals("0")){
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
                // With CLEAR_TOP, if a ProductDetails is already in the task, the activities above
                // it are cleared and it receives this intent, so moving between similar products
                // does not keep stacking detail screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Uses the same extra keys as Search_Adapter, so ProductDetails reads either
                // source the same way.
                intent.putExtra("name", name.get(position));
                intent.putExtra("saveprice", saveprice.get(position));
                intent.putExtra("price", price.get(position));
                intent.putExtra("productId", id.get(position));
                intent.putExtra("weight", weight.get(position));
                intent.putExtra("discription", discription.get(position));
                intent.putExtra("image", image.get(position));
                intent.putExtra("status", status.get(position));

                List<String> ID = new ArrayList<>();
                List<String> NAME = new ArrayList<>();
                List<String> WEIGHT = new ArrayList<>();
                List<String> PRICE = new ArrayList<>();
                List<String> DISC = new ArrayList<>();
                List<String> SHORTDISC = new ArrayList<>();
                List<String> IMAGE = new ArrayList<>();
                List<String> STATUS = new ArrayList<>();
                List<String> SAVEPRICE = new ArrayList<>();
                // Every other product is passed along as a similar product
                for (int i = 0; i < name.size(); i++) {
                    // The tapped index is left out, so n products yield n-1 similar products in
                    // their original order, e.g. tapping index 1 of 4 passes indices 0, 2 and 3.
                    if (i != position) {
                        ID.add(id.get(i));
                        NAME.add(name.get(i));
                        WEIGHT.add(weight.get(i));
                        PRICE.add(price.get(i));
                        DISC.add(discription.get(i));
                        SHORTDISC.add(shortdiscription.get(i));
                        SAVEPRICE.add(saveprice.get(i));
                        IMAGE.add(image.get(i));
                        STATUS.add(status.get(i));
                    }
                }

                // Each list goes into its own Bundle under the key of the extra that carries it;
                // the casts to Serializable hold because ArrayList is Serializable.
                Bundle bundle_ID = new Bundle();
                Bundle bundle_NAME = new Bundle();
                Bundle bundle_WEIGHT = new Bundle();
                Bundle bundle_PRICE = new Bundle();
                Bundle bundle_SAVEPRICE = new Bundle();
                Bundle bundle_DISC = new Bundle();
                Bundle bundle_SHORTDISC = new Bundle();
                Bundle bundle_STATUS = new Bundle();
                Bundle bundle_IMAGE = new Bundle();

                bundle_ID.putSerializable("ID", (Serializable) ID);
                bundle_NAME.putSerializable("NAME", (Serializable) NAME);
                bundle_WEIGHT.putSerializable("WEIGHT", (Serializable) WEIGHT);
                bundle_PRICE.putSerializable("PRICE", (Serializable) PRICE);
                bundle_SAVEPRICE.putSerializable("SAVEPRICE", (Serializable) SAVEPRICE);
                bundle_DISC.putSerializable("DISC", (Serializable) DISC);
                bundle_SHORTDISC.putSerializable("SHORTDISC", (Serializable) SHORTDISC);
                bundle_IMAGE.putSerializable("IMAGE", (Serializable) IMAGE);
                bundle_STATUS.putSerializable("STATUS", (Serializable) STATUS);

                intent.putExtra("ID", bundle_ID);
                intent.putExtra("NAME", bundle_NAME);
                intent.putExtra("WEIGHT", bundle_WEIGHT);
                intent.putExtra("PRICE", bundle_PRICE);
                intent.putExtra("SAVEPRICE", bundle_SAVEPRICE);
                intent.putExtra("DISC", bundle_DISC);
                intent.putExtra("SHORTDISC", bundle_SHORTDISC);
                intent.putExtra("IMAGE", bundle_IMAGE);
                intent.putExtra("STATUS", bundle_STATUS);

                context.startActivity(intent);
            }
        });

        // The session check and the preferences captured here are consulted when an icon is
        // tapped, not when the card is bound.
        final SessionManager sessionManager = new SessionManager(context);
        sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        holder.imageView_addTocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    if (status.get(position).equals("1")) {
                        // The title is set before the dialog is shown, and because it is not
                        // cancelable only a response callback can close it.
                        progressDialog.setTitle("Wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Map<String, String> cartMap = new HashMap<>();
                        cartMap.put("product_id", id.get(position));
                        cartMap.put("user_id", sharedPreferences.getString("id", null));
                        // Each tap requests exactly one unit; user_id is null when the "login"
                        // preferences hold no "id".
                        cartMap.put("quantity", "1");
                        apiController.addTocart(cartMap);
                    } else {
                        Toast.makeText(context, "Product out of Stock   ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A logged-out tap gets a warning dialog: confirming opens Login, cancelling
                    // only closes it, and no request is sent.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Add to Cart")
                            .setContentText("You are not logged in,to add item in Cart you must login")
                            .setConfirmText("Login now")
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    context.startActivity(new Intent(context, Login.class));
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }

            }
        });

        holder.iv_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wishlisting has no stock check; any logged-in tap sends the product and user
                // ids.
                if (sessionManager.isLoggedIn()) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Map<String, String> map = new HashMap<>();
                    map.put("product_id", id.get(position));
                    map.put("user_id", sharedPreferences.getString("id", null));
                    apiController.addTowishlist(map);
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Add to Wishlist")
                            .setContentText("You are not logged in,to add item in wishlist you must login")
                            .setConfirmText("Login now")
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    context.startActivity(new Intent(context, Login.class));
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the id list, so that list's length sets how many rows exist.
        return id.size();
    }

    /**
     * Finds each card's views once, at creation, so binding only updates their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_name;
        TextView textView_price;
        TextView textView_weight;
        ImageView imageView_vegImg, imageView_addTocart, iv_wishlist;
        RelativeLayout relativeLayout_product;
        TextView tvsave_price;
        TextView tv_stock;

        public MyViewHolder(View itemView) {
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

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        // String.matches compares the whole tag against a pattern with no special characters, so
        // it acts as an exact match. Both branches show fixed text and never read the response
        // object.
        if (tag.matches("ADDTOCART_TAG")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Added To Cart", Toast.LENGTH_SHORT).show();
        }
        if (tag.matches("WISHLISTADD")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Added To Wishlist", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String s) {
        progressDialog.dismiss();
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String s) {
        progressDialog.dismiss();
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }
}
