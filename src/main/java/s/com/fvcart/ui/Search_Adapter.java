/*
 * Shows search results as product cards in a RecyclerView and lets the user open, cart or wishlist
 * each one. onBindViewHolder fills a card from one Search_model.Datum and wires three click
 * handlers. Tapping the card body starts ProductDetails with the chosen product plus every other
 * result as similar products. The cart and wishlist icons, for a logged-in user, show the shared
 * progress dialog and send a request through an ApiController that reports back to this adapter.
 * Its ApiResponseListener callbacks close that dialog and toast the outcome, and a successful cart
 * add also raises the cart item count kept in the "cart_item" preferences, while a logged-out user
 * gets a login prompt instead of a request.
 */
package s.com.fvcart.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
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
import s.com.fvcart.Search_model;
import s.com.fvcart.SessionManager;
import s.com.fvcart.SuperClassCastBean;
import s.com.fvcart.ui.models.AddToCart_model;
import s.com.fvcart.ui.notifications.AddToWishlist_model;

/**
 * Acts as the listener for its own requests, so every response from an ApiController created in
 * onBindViewHolder comes back to onSuccess, onFailure or onError here.
 */
public class Search_Adapter extends RecyclerView.Adapter<Search_Adapter.MyViewHolder> implements ApiResponseListener
{
    Context context;
    /**
     * Replaced by the constructor's list; its size is the item count and each adapter position
     * indexes it directly.
     */
    List<Search_model.Datum> products = new ArrayList<>();
    ApiController apiController;
    /**
     * One dialog shared by every card: each cart or wishlist request shows it as non-cancelable,
     * and only the response callbacks below dismiss it.
     */
    SpotsDialog progressDialog;
    /**
     * Fetched from the "login" preferences on each bind; its "id" entry becomes the user_id of
     * every request, or null when no id is stored.
     */
    SharedPreferences sharedPreferences;

    /**
     * The caller's list is kept as given, not copied, so later changes to that list show up on the
     * next bind.
     */
    public Search_Adapter(Context context, List<Search_model.Datum> products) {
        this.context = context;
        this.products = products;
        progressDialog = new SpotsDialog(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates product_card with attachToRoot false, because RecyclerView attaches
        // the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_card, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Spaces in the image path become underscores before loading, e.g. "red apple.jpg" loads
        // as "red_apple.jpg"; fv_logo shows while loading and on failure. The unaltered path is
        // what gets passed to ProductDetails.
        Picasso.with(context).load(products.get(position).getImage().replace(" ", "_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.imageView_vegImg);
        // A fresh ApiController with this adapter as listener is made on every bind; the click
        // handlers use whichever instance the field holds at the moment of the tap.
        apiController = new ApiController(this);
        holder.textView_name.setText(products.get(position).getName());
        // The large price shows getSavePrice, while the second line shows getPrice with a
        // strike-through.
        holder.textView_price.setText("₹" + products.get(position).getSavePrice());
        holder.textView_weight.setText(products.get(position).getWeight());
        holder.tv_saveprice.setText("₹" + products.get(position).getPrice());
        // OR-ing in the flag keeps the view's existing paint flags and only adds the
        // strike-through.
        holder.tv_saveprice.setPaintFlags(holder.tv_saveprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only status "0" gets the red label. The cart button separately requires status "1", so
        // any other value shows the in-stock label but still refuses the cart.
        if (products.get(position).getStatus().equals("0")) {
            holder.tv_stock.setText("Out of Stock");
            holder.tv_stock.setTextColor(Color.RED);
        } else {
            holder.tv_stock.setText("In Stock");
            holder.tv_stock.setTextColor(Color.rgb(0, 165, 81));
        }

        holder.relativeLayout_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected product travels as plain string extras; these lowercase keys,
                // including the spelling "discription", are the names under which ProductDetails
                // receives each field.
                Intent intent = new Intent(context, ProductDetails.class);
                intent.putExtra("name", products.get(position).getName());
                intent.putExtra("saveprice", products.get(position).getSavePrice());
                intent.putExtra("price", products.get(position).getPrice());
                intent.putExtra("productId", products.get(position).getId());
                intent.putExtra("weight", products.get(position).getWeight());
                intent.putExtra("discription", products.get(position).getDescription());
                intent.putExtra("image", products.get(position).getImage());
                intent.putExtra("status", products.get(position).getStatus());

                // Nine parallel lists, one per field, kept index-aligned so that entry k of each
                // describes the same other product.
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
                for (int i = 0; i < products.size(); i++) {
                    // Skipping the tapped position means n results yield n-1 similar products in
                    // their original order, e.g. tapping index 2 of 5 sends indices 0, 1, 3 and 4.
                    if (i != position) {
                        ID.add(products.get(i).getId());
                        NAME.add(products.get(i).getName());
                        WEIGHT.add(products.get(i).getWeight());
                        PRICE.add(products.get(i).getPrice());
                        DISC.add(products.get(i).getDescription());
                        SHORTDISC.add(products.get(i).getShortDescription());
                        SAVEPRICE.add(products.get(i).getSavePrice());
                        IMAGE.add(products.get(i).getImage());
                        STATUS.add(products.get(i).getStatus());
                    }
                }

                // Each list is wrapped in its own Bundle under the same key as the extra that
                // carries it, so the receiver reads the extra and then that key inside it. The
                // casts to Serializable hold because ArrayList is Serializable.
                final Bundle bundle_ID = new Bundle();
                final Bundle bundle_NAME = new Bundle();
                final Bundle bundle_WEIGHT = new Bundle();
                final Bundle bundle_PRICE = new Bundle();
                final Bundle bundle_SAVEPRICE = new Bundle();
                final Bundle bundle_DISC = new Bundle();
                final Bundle bundle_SHORTDISC = new Bundle();
                final Bundle bundle_IMAGE = new Bundle();
                final Bundle bundle_STATUS = new Bundle();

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

        // The preferences and the SessionManager are fetched on each bind and captured by the
        // click handlers below.
        sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        final SessionManager sessionManager = new SessionManager(context);

        holder.imageView_addTocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the icon is tapped, not when the card is bound, so logging
                // in while the list is visible counts from the next tap.
                if (sessionManager.isLoggedIn()) {
                    if (products.get(position).getStatus().equals("1")) {
                        progressDialog.setCancelable(false);
                        // Non-cancelable, so the user cannot close it while the request runs;
                        // onSuccess, onFailure or onError dismisses it.
                        progressDialog.show();
                        Map<String, String> cartMap = new HashMap<>();
                        cartMap.put("product_id", products.get(position).getId());
                        cartMap.put("user_id", sharedPreferences.getString("id", null));
                        // A tap always asks for exactly one unit; onSuccess treats a reply tagged
                        // "ADDTOCART_TAG" as the result of this request.
                        cartMap.put("quantity", "1");
                        apiController.addTocart(cartMap);
                    } else {
                        Toast.makeText(context, "Product out of Stock", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A logged-out tap gets a warning dialog: confirming opens Login, cancelling
                    // only closes the dialog, and no request is sent either way.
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
                // Unlike the cart icon, the wishlist has no stock check, so a logged-in user can
                // wishlist a product with any status.
                if (sessionManager.isLoggedIn()) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Map<String, String> map = new HashMap<>();
                    map.put("product_id", products.get(position).getId());
                    map.put("user_id", sharedPreferences.getString("id", null));
                    // Sends only the product and user ids; onSuccess handles the reply tagged
                    // "WISHLISTADD".
                    apiController.addTowishlist(map);
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Add to wishlist")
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
        return products.size();
    }

    /**
     * Looks up each card's views once, when the row is created, so binding only has to set their
     * contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_name;
        TextView textView_price;
        TextView textView_weight;
        ImageView imageView_vegImg, imageView_addTocart, iv_wishlist;
        RelativeLayout relativeLayout_product;
        TextView tv_saveprice;
        TextView tv_stock;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_saveprice = itemView.findViewById(R.id.tv_saveprice);
            imageView_vegImg = itemView.findViewById(R.id.veg_image);
            textView_name = itemView.findViewById(R.id.tv_Vegname);
            textView_price = itemView.findViewById(R.id.tv_price);
            textView_weight = itemView.findViewById(R.id.tv_Vegweight);
            imageView_addTocart = itemView.findViewById(R.id.addTocart);
            relativeLayout_product = itemView.findViewById(R.id.relative_product);
            iv_wishlist = itemView.findViewById(R.id.iv_wishlist);
            tv_stock = itemView.findViewById(R.id.tv_stock);
        }
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        // String.matches tests the whole tag against a regular expression; these patterns contain
        // no special characters, so each acts as an exact match. The two checks are separate ifs.
        if (tag.matches("ADDTOCART_TAG")) {
            progressDialog.dismiss();

            // The cast ties this tag to an AddToCart_model result; prefixing "" turns a null
            // message into the text "null".
            AddToCart_model cart_model = (AddToCart_model) superClassCastBean;
            Toast.makeText(context, "" + cart_model.getMessage(), Toast.LENGTH_SHORT).show();

            //Cart item count
            final SharedPreferences cartcountshared = context.getSharedPreferences("cart_item", Context.MODE_PRIVATE);
            SharedPreferences.Editor cartedit = cartcountshared.edit();

            // "cartitemcount" holds a decimal string, "0" when absent. Each successful add raises
            // the stored count by one, e.g. "3" becomes "4".
            int count = (Integer.parseInt(cartcountshared.getString("cartitemcount", "0")));
            cartedit.putString("cartitemcount", String.valueOf(count + 1));
            cartedit.commit();
            cartedit.apply();
        }
        if (tag.matches("WISHLISTADD")) {
            progressDialog.dismiss();
            // The wishlist branch closes the dialog and toasts the server's message, with no count
            // to update.
            AddToWishlist_model wishlist_model = (AddToWishlist_model) superClassCastBean;
            Toast.makeText(context, "" + wishlist_model.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String s) {
        // Failure and error are handled alike: close the shared dialog and toast the given text,
        // with "" + s turning null into "null".
        progressDialog.dismiss();
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String s) {
        progressDialog.dismiss();
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }
}
