/*
 * Shows a scrolling list of product cards built from parallel string lists, where one index picks
 * the same product in every list. Each bind fills a card with name, prices, weight, stock label
 * and image, and wires three taps. Tapping the card opens the details screen with that product
 * plus every other product. Tapping cart or wishlist checks the login session, shows the shared
 * progress dialog and sends a request through ApiController. The result comes back to this
 * adapter's onSuccess, onFailure or onError, and each of those closes the dialog.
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
 * Rows are counted from id, but a bind reads every list at the row's index. So each list passed in
 * must be at least as long as id, or binding throws IndexOutOfBoundsException.
 */
public class NewProducts_Adapter extends RecyclerView.Adapter<NewProducts_Adapter.MyViewHolder> implements ApiResponseListener {

    /**
     * Index i of each list below describes the same product, so the lists must be kept in step
     * whenever one changes.
     */
    List<String> id = new ArrayList<>();
    List<String> name = new ArrayList<>();
    List<String> weight = new ArrayList<>();
    List<String> price = new ArrayList<>();
    List<String> discription = new ArrayList<>();
    List<String> shortdiscription = new ArrayList<>();
    List<String> Pstaus = new ArrayList<>();
    List<String> image = new ArrayList<>();
    List<String> productcondition = new ArrayList<>();
    List<String> saveprice = new ArrayList<>();
    Context context;

    /**
     * One dialog serves every row and both request kinds. Each path that shows it relies on a
     * later API callback to dismiss it.
     */
    SpotsDialog progressDialog;
    /**
     * Replaced on every bind. Each instance reports to this adapter, so results land in the same
     * callbacks whichever row sent the request.
     */
    ApiController apiController;
    SharedPreferences sharedPreferences;


    /**
     * Stores the caller's list objects themselves, so later changes to them appear on the next
     * bind. Watch the argument order: price comes before saveprice, then weight, which differs
     * from the field order.
     */
    public NewProducts_Adapter(Context context, List<String> id, List<String> name, List<String> price,List<String> saveprice, List<String> weight, List<String> discription, List<String> shortdiscription, List<String> image, List<String> Pstaus) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.saveprice=saveprice;
        this.weight = weight;
        this.discription = discription;
        this.shortdiscription = shortdiscription;
        this.image = image;
        this.context = context;
        this.Pstaus=Pstaus;
        progressDialog = new SpotsDialog(context);
    }


    @Override
    public NewProducts_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself. The parent is
        // passed only so the card's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_card, parent, false);
        NewProducts_Adapter.MyViewHolder mvh = new NewProducts_Adapter.MyViewHolder(view);
        return mvh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Spaces in the image path become underscores before loading, so "red apple.jpg" loads as
        // "red_apple.jpg". fit() scales to the ImageView, and the logo shows while loading and if
        // the load fails.
        Picasso.with(context).load(image.get(position).replace(" ", "_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo)
                .into(holder.imageView_vegImg);
        Log.d("img",image.get(position));

        apiController=new ApiController(this);
        holder.textView_name.setText(name.get(position));
        // The saveprice value is the main price, and price is shown struck through below it. For
        // example, saveprice "40" and price "50" display ₹40 with ₹50 crossed out.
        holder.textView_price.setText("₹"+saveprice.get(position));
        holder.textView_weight.setText(weight.get(position));
        holder.tv_saveprice.setText("₹"+price.get(position));
        // The strike flag is ORed into the existing paint flags so that other flags on the view
        // stay set.
        holder.tv_saveprice.setPaintFlags(holder.tv_saveprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only "0" marks a product out of stock here. Adding to cart needs exactly "1", so any
        // other value shows the in-stock label but does not allow adding.
        if(Pstaus.get(position).equals("0")){
            holder.tv_stock.setText("Out of Stock");
            holder.tv_stock.setTextColor(Color.RED);
        } else {
            holder.tv_stock.setText("In Stock");
            holder.tv_stock.setTextColor(Color.rgb(0, 165, 81));
        }

        // The listener captures the position from bind time. It reads the lists at that index when
        // tapped, so the lists must not shrink before the row is rebound.
        holder.relativeLayout_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped product's fields travel as plain string extras. The status extra
                // carries the raw Pstaus value so the details screen can apply its own stock rule.
                Intent intent = new Intent(context, ProductDetails.class);
                intent.putExtra("name", name.get(position));
                intent.putExtra("saveprice",saveprice.get(position));
                intent.putExtra("price",price.get(position));
                intent.putExtra("productId", id.get(position));
                intent.putExtra("weight", weight.get(position));
                intent.putExtra("discription",discription.get(position));
                intent.putExtra("image", image.get(position));
                intent.putExtra("status",Pstaus.get(position));
                // all other products, passed along for the details screen
                final List<String> name2 = new ArrayList<>();
                final List<String> pid = new ArrayList<>();
                final List<String> price2 = new ArrayList<>();
                final List<String> discription2 = new ArrayList<>();
                final List<String> shortdiscription2 = new ArrayList<>();
                final List<String> weight2 = new ArrayList<>();
                final List<String> image2 = new ArrayList<>();
                final List<String> pstaus2 = new ArrayList<>();
                final List<String> savep=new ArrayList<>();

                // The loop runs over name.size() and skips only the tapped index, keeping the
                // original order. With four products and position 1, the lists get entries 0, 2
                // and 3.
                for (int i = 0; i < name.size(); i++) {

                    if (i != position) {
                        pid.add(id.get(i));
                        name2.add(name.get(i));
                        weight2.add(weight.get(i));
                        price2.add(price.get(i));
                        discription2.add(discription.get(i));
                        shortdiscription2.add(shortdiscription.get(i));
                        savep.add(saveprice.get(i));
                        image2.add(image.get(i));
                        pstaus2.add(Pstaus.get(i));
                    }
                }

                // Each list goes into its own Bundle under the same key that is later used as the
                // extra name. The receiver must first read the Bundle extra, then the serializable
                // list inside it. The cast works because these are ArrayLists.
                Bundle idl=new Bundle();
                Bundle namel=new Bundle();
                Bundle weightl=new Bundle();
                Bundle pricel=new Bundle();
                Bundle sprice=new Bundle();
                Bundle discriptionl=new Bundle();
                Bundle shortdisl=new Bundle();
                Bundle imagel=new Bundle();
                Bundle statusl=new Bundle();

                idl.putSerializable("ID", (Serializable) pid);
                namel.putSerializable("NAME", (Serializable) name2);
                weightl.putSerializable("WEIGHT", (Serializable) weight2);
                pricel.putSerializable("PRICE", (Serializable) price2);
                sprice.putSerializable("SAVEPRICE",(Serializable)savep);
                discriptionl.putSerializable("DISC", (Serializable) discription2);
                shortdisl.putSerializable("SHORTDISC", (Serializable) shortdiscription2);
                imagel.putSerializable("IMAGE", (Serializable) image2);
                statusl.putSerializable("STATUS",(Serializable)pstaus2);

                intent.putExtra("ID",idl);
                intent.putExtra("NAME",namel);
                intent.putExtra("WEIGHT",weightl);
                intent.putExtra("PRICE",pricel);
                intent.putExtra("SAVEPRICE",sprice);
                intent.putExtra("DISC",discriptionl);
                intent.putExtra("SHORTDISC",shortdisl);
                intent.putExtra("IMAGE",imagel);
                intent.putExtra("STATUS",statusl);

                context.startActivity(intent);
            }
        });

        // Built on every bind and captured by both tap listeners below. The "login" preferences
        // hold the user id under "id", and getString yields null if it is absent.
        final SessionManager sessionManager = new SessionManager(context);
        sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);

        holder.imageView_addTocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before stock, so a logged-out user gets the login prompt even
                // for an out-of-stock item.
                if (sessionManager.isLoggedIn()){
                    if (Pstaus.get(position).equals("1")){
                        progressDialog.setTitle("Wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Each tap adds a fixed quantity of 1. Repeated taps send separate
                        // requests, each answered by its own onSuccess.
                        Map<String, String> data = new HashMap<>();
                        data.put("product_id", id.get(position));
                        data.put("user_id", sharedPreferences.getString("id",null));
                        data.put("quantity","1");
                        apiController.addTocart(data);
                    }else {
                        Toast.makeText(context,"Product Out of Stock",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The warning offers the Login screen or a cancel that only closes the dialog.
                    // No request is sent from this branch.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Add to Cart")
                            .setContentText("You are not logged in,to add item in Cart you must login")
                            .setConfirmText("Login now")
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    context.startActivity(new Intent(context,Login.class));
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

        holder.iv_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding to the wishlist checks login but not stock, so out-of-stock products can
                // still be added.
                if (sessionManager.isLoggedIn()){
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The wishlist request carries only product and user ids, with no quantity.
                    Map<String, String> data = new HashMap<>();
                    data.put("product_id", id.get(position));
                    data.put("user_id", sharedPreferences.getString("id",null));
                    apiController.addTowishlist(data);
                }else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Add to Wishlist")
                            .setContentText("You are not logged in,to add item in wishlist you must login")
                            .setConfirmText("Login now")
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    context.startActivity(new Intent(context,Login.class));
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows id alone; see the length rule on the class.
        return id.size();
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        // matches() tests the whole tag as a regex. These tags contain no regex metacharacters, so
        // the test acts as exact string equality.
        if (tag.matches("ADDTOCART_TAG")){
            progressDialog.dismiss();
            Toast.makeText(context,"Added To Cart",Toast.LENGTH_SHORT).show();
            // This local variable hides the "login" preferences field. Here it reads the
            // "cart_item" file, which holds the badge count as a string.
            SharedPreferences sharedPreferences = context.getSharedPreferences("cart_item",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stored string is parsed, incremented and stored back, so "3" becomes "4". A
            // missing value counts as "0" and becomes "1". A non-numeric value would throw
            // NumberFormatException.
            editor.putString("cartitemcount",String.valueOf(Integer.parseInt(sharedPreferences.getString("cartitemcount","0"))+1));
            // commit() writes the change synchronously before the toast logic returns.
            editor.commit();
            editor.apply();
        }

        // This is a separate check rather than an else, so each tag is tested on its own. A tag
        // matching neither leaves the dialog open.
        if (tag.matches("WISHLISTADD")){
            progressDialog.dismiss();
            Toast.makeText(context,"Added To Wishlist",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String s) {
        // Dismissing first keeps the shared dialog from blocking the screen after a failed
        // request.
        progressDialog.dismiss();
        // Concatenating with an empty string makes a null message print as "null" instead of
        // throwing.
        Toast.makeText(context,""+s,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String s) {
        // This handles the error callback the same way as onFailure: close the dialog, then show
        // the message.
        progressDialog.dismiss();
        Toast.makeText(context,""+s,Toast.LENGTH_SHORT).show();
    }


    /**
     * Holds the card's views, looked up once when the card is inflated, so that binding does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_vegImg,imageView_addTocart,iv_wishlist;
        TextView textView_name, textView_price, textView_weight,tv_saveprice,tv_stock;
        RelativeLayout relativeLayout_product;


        public MyViewHolder(View v) {
            super(v);
            imageView_vegImg = v.findViewById(R.id.veg_image);
            textView_name = v.findViewById(R.id.tv_Vegname);
            textView_price = v.findViewById(R.id.tv_price);
            textView_weight = v.findViewById(R.id.tv_Vegweight);
            imageView_addTocart = v.findViewById(R.id.addTocart);
            relativeLayout_product = v.findViewById(R.id.relative_product);
            iv_wishlist = v.findViewById(R.id.iv_wishlist);
            tv_saveprice=v.findViewById(R.id.tv_saveprice);
            tv_stock=v.findViewById(R.id.tv_stock);
        }
    }
}
