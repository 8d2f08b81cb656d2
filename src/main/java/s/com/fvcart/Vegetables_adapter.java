/*
 * Fills a list of product cards from product records and handles each card's taps.
 * onBindViewHolder sets the image, name, both prices, weight and a stock label, then attaches
 * three click handlers. Tapping a card opens ProductDetails with the chosen product as single
 * extras and every other product as parallel lists. The cart and wishlist buttons check the login
 * session, show the shared progress dialog and send a request through ApiController. The adapter
 * is also that controller's listener, so onSuccess, onFailure or onError closes the dialog and
 * reports the result, and a cart success also raises a count kept in preferences.
 */
package s.com.fvcart;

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


/**
 * Being its own ApiResponseListener means one set of callbacks serves the requests of every card,
 * and onSuccess can tell them apart only by the tag string it receives.
 */
public class Vegetables_adapter extends RecyclerView.Adapter<Vegetables_adapter.MyViewHolder>implements ApiResponseListener {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the adapter
     * reads that list directly, not a copy.
     */
    List<Product_model.Datum> products=new ArrayList<>();

    Context context;
    /**
     * One dialog shared by all rows: it is shown before each cart or wishlist request and
     * dismissed by each callback branch that handles a result.
     */
    SpotsDialog progressDialog;
    /**
     * Assigned in onBindViewHolder, not the constructor, so it stays null until the first bind;
     * click handlers read the field when clicked, so they use the controller from the latest bind.
     */
    ApiController apiController;
    /**
     * The "login" preferences file, read at click time for the user id sent with requests.
     */
    SharedPreferences sharedPreferences;


    /**
     * The progress dialog is built here with the given context, which is also used later to start
     * activities and show toasts.
     */
    public Vegetables_adapter(Context context, List<Product_model.Datum> product_list){
        this.context=context;
        products=product_list;
        progressDialog = new SpotsDialog(context);
    }
    @NonNull
    @Override
    public Vegetables_adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the returned view itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_card_1,parent,false);

        return new Vegetables_adapter.MyViewHolder(v);
    }

    /**
     * Position is captured as final by every click handler made here, so each handler reads
     * products at the index it was bound with, not at the time of the click.
     */
    @Override
    public void onBindViewHolder(@NonNull final Vegetables_adapter.MyViewHolder holder, final int position) {
        // Each bind replaces the adapter-wide controller. The one dialog made with the adapter is
        // the one a click shows and its answer closes.
        // Spaces in the file name become underscores before the URL is built. The logo shows while
        // loading and on failure.
        Picasso.with(context).load("http://store.example/uploads/products/"+ products.get(position).getImage().replace(" ","_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.imageView_vegImg);
        apiController = new ApiController(this);
        holder.textView_name.setText(products.get(position).getName());
        // The price label shows the getSavePrice value, while the struck-through label below shows
        // the getPrice value.
        holder.textView_price.setText("\u20b9"+products.get(position).getSavePrice());
        holder.textView_weight.setText(products.get(position).getWeight());

        holder.tvsavePrice.setText("\u20b9"+products.get(position).getPrice());
        // OR-ing keeps the view's existing paint flags and adds strikethrough; because holders are
        // reused, the flag is set again on each bind and never cleared.
        holder.tvsavePrice.setPaintFlags(holder.tvsavePrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);

        // Only status "0" shows Out of Stock; any other string shows In Stock, while the cart
        // button sends a request only for "1", so for example status "2" shows In Stock but gets
        // the out-of-stock toast.
        if(products.get(position).getStatus().equals("0")){
            holder.tv_stock.setText("Out of Stock");
            holder.tv_stock.setTextColor(Color.RED);
        } else {
            holder.tv_stock.setText("In Stock");
            holder.tv_stock.setTextColor(Color.rgb(0, 165, 81));
        }

        // Sends the tapped product as single extras plus every other product as lists, so the
        // details screen gets the whole list without reloading it.
        holder.relativeLayout_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context,ProductDetails.class);
                intent.putExtra("name",products.get(position).getName());
                intent.putExtra("price",products.get(position).getPrice());
                intent.putExtra("saveprice",products.get(position).getSavePrice());
                intent.putExtra("productId",products.get(position).getId());
                intent.putExtra("weight",products.get(position).getWeight());
                intent.putExtra("discription",products.get(position).getDescription());
                // Unlike the URL given to Picasso, spaces in the image name are kept here, and the
                // same holds for the other products' images below.
                intent.putExtra("image","http://store.example/uploads/products/"+products.get(position).getImage());

                intent.putExtra("status",products.get(position).getStatus());

                // the remaining products are passed along for the details screen
                List<String> ID= new ArrayList<>();
                List<String> NAME= new ArrayList<>();
                List<String> WEIGHT= new ArrayList<>();
                List<String> PRICE= new ArrayList<>();
                List<String> DISC= new ArrayList<>();
                List<String> SHORTDISC= new ArrayList<>();
                List<String> IMAGE= new ArrayList<>();
                List<String> STATUS= new ArrayList<>();
                List<String> SavePrice=new ArrayList<>();
                // Skipping only the tapped index keeps all nine lists the same length and aligned
                // by index; with 5 products and position 2, each list holds 4 entries taken from
                // indexes 0, 1, 3 and 4.
                for(int i=0;i<products.size();i++){
                    if(i!=position){
                        ID.add(products.get(i).getId());
                        NAME.add( products.get(i).getName());
                        WEIGHT.add( products.get(i).getWeight());
                        PRICE.add( products.get(i).getPrice());
                        DISC.add(products.get(i).getDescription());
                        SHORTDISC.add(products.get(i).getShortDescription());
                        SavePrice.add(products.get(i).getSavePrice());
                        IMAGE.add("http://store.example/uploads/products/"+products.get(i).getImage());
                        STATUS.add(products.get(i).getStatus());

                    }
                }


                // Each list goes in its own Bundle whose inner key equals the extra name, so the
                // receiver reads extra "NAME" and then key "NAME" inside it; the Serializable
                // casts hold because ArrayList implements Serializable.
                Bundle ID_bundle = new Bundle();
                Bundle NAME_bundle = new Bundle();
                Bundle WEIGHT_bundle = new Bundle();
                Bundle PRICE_bundle = new Bundle();
                Bundle SavePrice_bundle = new Bundle();
                Bundle DISC_bundle = new Bundle();
                Bundle SHORTDISC_bundle = new Bundle();
                Bundle IMAGE_bundle = new Bundle();
                Bundle STATUS_bundle = new Bundle();

                ID_bundle.putSerializable("ID",(Serializable)ID);
                NAME_bundle.putSerializable("NAME",(Serializable)NAME);
                WEIGHT_bundle.putSerializable("WEIGHT",(Serializable)WEIGHT);
                PRICE_bundle.putSerializable("PRICE",(Serializable)PRICE);
                SavePrice_bundle.putSerializable("SAVEPRICE",(Serializable)SavePrice);
                DISC_bundle.putSerializable("DISC",(Serializable)DISC);
                SHORTDISC_bundle.putSerializable("SHORTDISC",(Serializable)SHORTDISC);
                IMAGE_bundle.putSerializable("IMAGE",(Serializable)IMAGE);
                STATUS_bundle.putSerializable("STATUS",(Serializable)STATUS);

                intent.putExtra("ID",ID_bundle);
                intent.putExtra("NAME",NAME_bundle);
                intent.putExtra("WEIGHT",WEIGHT_bundle);
                intent.putExtra("PRICE",PRICE_bundle);
                intent.putExtra("SAVEPRICE",SavePrice_bundle);
                intent.putExtra("DISC",DISC_bundle);
                intent.putExtra("SHORTDISC",SHORTDISC_bundle);
                intent.putExtra("IMAGE",IMAGE_bundle);
                intent.putExtra("STATUS",STATUS_bundle);

                context.startActivity(intent);
            }
        });

        // Preferences and a new SessionManager are fetched on every bind; the final session object
        // is captured by both button handlers and asked for login state at click time.
        sharedPreferences=context.getSharedPreferences("login",Context.MODE_PRIVATE);
        final SessionManager sessionManager=new SessionManager(context);
        // Three outcomes: logged in with status "1" sends a request, logged in otherwise shows a
        // toast, and logged out offers the login screen.
        holder.imageView_addTocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (sessionManager.isLoggedIn()) {
                    if(products.get(position).getStatus().equals("1")) {

                        // Made non-cancelable so the user cannot close it while the request runs;
                        // only the API callbacks dismiss it.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Map<String, String> params = new HashMap<>();
                        params.put("product_id", products.get(position).getId());
                        // Falls back to null when no id has been saved in the "login" file, and
                        // that null is passed on in the params map.
                        params.put("user_id", sharedPreferences.getString("id", null));
                        // One unit per tap; tapping again sends another request with quantity one.
                        params.put("quantity", "1");

                        apiController.addTocart(params);
                    }else{
                        Toast.makeText(context,"Product out of Stock",Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Confirm starts Login and then closes the dialog; cancel only closes it,
                    // leaving the cart unchanged.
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

                                public void onClick(SweetAlertDialog sDialog) {
                                    context.startActivity(new Intent(context, Login.class));

                                    sDialog.dismiss();
                                }
                            })

                            .show();

                }


            }
        });

        // Unlike the cart button, the wishlist request is sent without checking stock status and
        // without a quantity.
        holder.iv_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sessionManager.isLoggedIn()) {

                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("product_id", products.get(position).getId());
                    params.put("user_id", sharedPreferences.getString("id", null));

                    apiController.addTowishlist(params);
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
        // Reads the size of the caller's list, so the row count follows that list.
        return products.size();
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        // String.matches treats the tag as a regular expression; these tags contain no special
        // characters, so it works as an exact comparison.
        if(tag.matches("ADDTOCART_TAG")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Added To Cart", Toast.LENGTH_SHORT).show();
            // The count lives in the "cart_item" file, separate from the "login" file that holds
            // the user id.
            SharedPreferences sp = context.getSharedPreferences("cart_item", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The cart count is kept as a decimal string, so "3" becomes "4", starting from "0"
            // when absent.
            editor.putString("cartitemcount", String.valueOf(Integer.parseInt(sp.getString("cartitemcount", "0")) + 1));
            editor.commit();
            editor.apply();
        }
        if(tag.matches("WISHLISTADD")){
            progressDialog.dismiss();

            Toast.makeText(context,"Added To Wishlist",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(String message) {
        progressDialog.dismiss();
        Toast.makeText(context,""+message,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(String message) {
        // Handled the same way as onFailure: the shared dialog closes and the message is shown as
        // a short toast.
        progressDialog.dismiss();
        Toast.makeText(context,""+message,Toast.LENGTH_SHORT).show();

    }

    /**
     * Looks up each child view once, when the card is inflated, so binds reuse the stored
     * references instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_vegImg,imageView_addTocart,iv_wishlist;
        TextView textView_name,textView_price,textView_weight,tvsavePrice,tv_stock;
        RelativeLayout relativeLayout_product;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView_vegImg=itemView.findViewById(R.id.veg_image);
            textView_name=itemView.findViewById(R.id.tv_Vegname);
            textView_price=itemView.findViewById(R.id.tv_price);
            textView_weight=itemView.findViewById(R.id.tv_Vegweight);
            imageView_addTocart=itemView.findViewById(R.id.addTocart);
            relativeLayout_product=itemView.findViewById(R.id.relative_product);
            iv_wishlist=itemView.findViewById(R.id.iv_wishlist);
            tvsavePrice=itemView.findViewById(R.id.tv_saveprice);
            tv_stock=itemView.findViewById(R.id.tv_stock);

        }
    }
}
