/*
 * Shows the signed-in user's cart, where being signed in means an email is stored in the "login"
 * preferences. A signed-in user's cart is requested through ApiController, and a "GETCART" answer
 * reaches addAdapter. addAdapter refills the shared item list, totals quantity times save price,
 * and stores the line count in the "cart_item" preferences. It also shows or hides the
 * minimum-order notice and lets the continue button open Adress_input only when the total exceeds
 * 49. The inner adapter draws each row and sends quantity updates for plus, minus and remove. A
 * successful update swaps in a fresh Cart that reloads everything, while a failed one redraws the
 * rows from the last loaded data.
 */
package s.com.fvcart.ui;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s.com.fvcart.ApiController;
import s.com.fvcart.ApiResponseListener;
import s.com.fvcart.Login;
import s.com.fvcart.MainDashBoard;
import s.com.fvcart.R;
import s.com.fvcart.SuperClassCastBean;
import s.com.fvcart.ui.models.Cart_model;

/**
 * Receives the results of its own cart request through the ApiResponseListener callbacks.
 */
public class Cart extends Fragment  implements ApiResponseListener{
    Cart_model cart_model;
    SpotsDialog progressDialog;
    ApiController apiController;
    /**
     * The same list object is handed to every CartAdapter, so addAdapter's clear and refill change
     * what the rows read.
     */
    List<Cart_model.Datum> cartData=new ArrayList<>();
    RecyclerView recyclerView_cart;
    /**
     * Rupee total of the loaded cart, reset to zero and summed again on every load.
     */
    int Totalprice=0;
    TextView tv_totalprice;
    TextView tv_items;
    RelativeLayout relativeLayout_continue,relativeLayout_relative_LoggedIn;
    LinearLayout linear_linear_withoutLoggin;
    TextView tv_minimum_order_amt;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cart,container,false);
        progressDialog = new SpotsDialog(getContext());
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        relativeLayout_relative_LoggedIn=root.findViewById(R.id.relative_loggedIn);
        linear_linear_withoutLoggin=root.findViewById(R.id.main_layout_without_login);

        Button loginButton=root.findViewById(R.id.btn_login);
        RelativeLayout relativeLayout=root.findViewById(R.id.rl_header);
        tv_minimum_order_amt=root.findViewById(R.id.tv_minimum_order_amt);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Login.class));
            }
        });

        // "act_from" holds a single "activity_from" string that this fragment sets to "pd" and
        // then reads.
        SharedPreferences sharedPreferences_total=getActivity().getSharedPreferences("act_from",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_total=sharedPreferences_total.edit();
        editor_total.putString("activity_from","pd");
        editor_total.commit();
        editor_total.apply();

        // The value read back is the one committed just above, which decides whether the header is
        // shown.
        if (sharedPreferences_total.getString("activity_from", "").equals("pd"))
        {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            relativeLayout.setVisibility(View.GONE);
        }

        // Leaves "pdr" as the stored value once this screen has been built.
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("act_from",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("activity_from","pdr");
        editor.commit();
        editor.apply();

        ImageView backimageView=root.findViewById(R.id.iv_back);
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainDashBoard.class));
            }
        });

        recyclerView_cart=root.findViewById(R.id.recycler_cart);
        recyclerView_cart.setHasFixedSize(true);
        tv_totalprice=root.findViewById(R.id.tv_totalprice);
        tv_items=root.findViewById(R.id.tv_cartcount);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyclerView_cart.setLayoutManager(linearLayoutManager);
        apiController=new ApiController(this);
        relativeLayout_continue=root.findViewById(R.id.relative_continue);

        // Signed-in users see the cart layout and trigger a load; others see only the login
        // prompt, and no request is sent.
        if (loginCheck())
        {
            relativeLayout_relative_LoggedIn.setVisibility(View.VISIBLE);
            linear_linear_withoutLoggin.setVisibility(View.GONE);


            progressDialog.setCancelable(false);
            progressDialog.show();
            Map<String,String> getCart=new HashMap<>();
            // The user id comes from the "login" preferences and is null when no "id" is stored.
            getCart.put("user_id",getContext().getSharedPreferences("login",Context.MODE_PRIVATE).getString("id",null));
            apiController.getcart(getCart);
        }
        else
        {
            relativeLayout_relative_LoggedIn.setVisibility(View.GONE);
            linear_linear_withoutLoggin.setVisibility(View.VISIBLE);
        }



        return root;
    }


    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {

        // "GETCART" has no regex metacharacters, so matches here acts as an exact string
        // comparison.
        if (tag.matches("GETCART"))
        {
            addAdapter(superClassCastBean);
        }
    }

    /**
     * Assumes every quantity and save price is an integer string, since parseInt throws otherwise.
     * Example: lines of 2 × 20 and 1 × 15 give a total of 55, which is above 49, so the notice is
     * hidden and continue opens the address form; a total of exactly 50 passes as well, and 49
     * does not.
     */
    public void addAdapter(SuperClassCastBean superClassCastBean) {
        Totalprice=0;
        progressDialog.dismiss();
        cart_model=(Cart_model)superClassCastBean;
        cartData.clear();
        cartData.addAll(cart_model.getData());
        for (int i=0;i<cart_model.getData().size();i++)
        {
            Totalprice= Totalprice+ (Integer.parseInt(cart_model.getData().get(i).getQuantity())*Integer.parseInt(cart_model.getData().get(i).getSavePrice()));
        }

        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("cart_item",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Stores the number of cart lines rather than the sum of quantities; two lines of three
        // units each store "2".
        editor.putString("cartitemcount",String.valueOf(cart_model.getData().size()));
        editor.commit();
        editor.apply();

        if (Totalprice>49)
        {
            tv_minimum_order_amt.setVisibility(View.GONE);
        }
        else
        {
            tv_minimum_order_amt.setVisibility(View.VISIBLE);
        }

        tv_totalprice.setText("₹"+ Integer.toString(Totalprice));
        // Shows the line count in brackets, for example "(2)".
        tv_items.setText(String.valueOf("("+ cart_model.getData().size())+")");

        // The listener is set again on every load and reads Totalprice only when tapped, so it
        // always uses the latest total.
        relativeLayout_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Totalprice>49)
                {
                    Intent intent=new Intent(getContext(), Adress_input.class);
                    // Passes the line count and the total as strings, which Adress_input forwards
                    // to CheckOut.
                    intent.putExtra("item",String.valueOf(cart_model.getData().size()));
                    intent.putExtra("totalAmount",String.valueOf(Totalprice));
                    startActivity(intent);

                }
                else
                {
                    // The dialog cannot be cancelled, so only its Ok button closes it.
                    SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText("Order Amount")
                            .setContentText("Min order of amount Rs.50\nShop more")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    sweetAlertDialog.show();

                }
            }
        });

        // Each load gets a new adapter over the shared list, which also rebuilds every row and
        // resets disabled buttons.
        CartAdapter cartAdapter=new CartAdapter(getContext(),cartData);
        recyclerView_cart.setAdapter(cartAdapter);
    }

    @Override
    public void onFailure(String message) {
        progressDialog.dismiss();
        SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("Cart")
                .setContentText("Cart is Empty")
                .setConfirmText("Ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Ok is the only way out of the non-cancellable dialog; it opens the
                        // dashboard and finishes the hosting activity.
                        startActivity(new Intent(getContext(), MainDashBoard.class));
                        getActivity().finish();
                    }
                })
                .setCancelable(false);
        sweetAlertDialog.show();
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("cart_item",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("cartitemcount","0");
        editor.commit();
        editor.apply();
    }

    @Override
    public void onError(String message) {
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("cart_item",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("cartitemcount","0");
        editor.commit();
        editor.apply();

        progressDialog.dismiss();
        SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("Cart")
                .setContentText(message)
                .setConfirmText("Ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        startActivity(new Intent(getContext(),MainDashBoard.class));
                        getActivity().finish();
                    }
                })
                .setCancelable(false);
        sweetAlertDialog.show();
    }

    /**
     * Treats any stored email, even an empty string, as signed in; only a missing key reads as
     * null and returns false.
     */
    public boolean loginCheck()
    {
        SharedPreferences sharedPreferences=getContext().getSharedPreferences("login",Context.MODE_PRIVATE);
        String cartEmail=sharedPreferences.getString("email",null);
        if (cartEmail!=null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * An inner class, so it can reach the enclosing fragment's recycler view, addAdapter and
     * fragment manager. It listens to the results of its own ApiController.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> implements ApiResponseListener {
        Context context;
        ApiController apiController;
        SpotsDialog progressDialog;
        SharedPreferences sharedPreferences,sharedPreferences1;
        SharedPreferences.Editor editor,editor1;

        List<String> cartid=new ArrayList<>();
        List<String> productname=new ArrayList<>();
        List<String> userid=new ArrayList<>();
        List<String> price =new ArrayList<>();
        List<String> productid =new ArrayList<>();
        List<String> quantity =new ArrayList<>();
        List<String> image =new ArrayList<>();
        List<String> saveprice=new ArrayList<>();
        List<Cart_model.Datum> cartData=new ArrayList<>();
        int Totalprice=0;


        public CartAdapter(Context context, List<Cart_model.Datum> cartData) {
            // Keeps the list passed in, so it shares the fragment's cartData.
            this.cartData=cartData;
            this.context=context;
        }



        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_card,parent,false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            // Spaces in the image URL become underscores before loading; the logo stands in both
            // while loading and on error.
            Picasso.with(context).load(cartData.get(position).getImage().replace(" ","_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.imageView_vegImg);
            holder.textView_name.setText(cartData.get(position).getProductName());

            holder.tv_qty.setText(cartData.get(position).getQuantity());
            // The line price is quantity times save price; for example 3 × 20 shows "₹60".
            holder.tv_price.setText("₹"+String.valueOf(Integer.parseInt(cartData.get(position).getQuantity())*Integer.parseInt(cartData.get(position).getSavePrice())));

            // Shows quantity and weight, for example "(3x500g)" for a weight string of "500g".
            holder.tv_weight.setText("("+cartData.get(position).getQuantity()+"x"+cartData.get(position).getWeight()+")");



            // Each bind replaces the adapter's shared controller and dialog, so every row's
            // handlers use the most recently created ones.
            progressDialog=new SpotsDialog(context);
            apiController=new ApiController(this);

            sharedPreferences1=context.getSharedPreferences("total",Context.MODE_PRIVATE);
            editor1=sharedPreferences1.edit();



            holder.imageView_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog.setCancelable(false);
                    // Blocks repeated taps while the update is pending. Only a rebuilt list
                    // re-enables it: a successful update replaces the fragment, a failed one the
                    // adapter.
                    holder.imageView_plus.setEnabled(false);
                    holder.imageView_plus.setClickable(false);

                    // The next quantity is read from the row's text rather than from cartData, and
                    // it is shown before the server confirms it; "2" becomes 3 on screen and in
                    // the request.
                    int qty=Integer.parseInt(holder.tv_qty.getText().toString().trim());
                    int updateQTY=qty+1;



                    holder.tv_qty.setText(String.valueOf(updateQTY));
                    Log.d("aa", String.valueOf(updateQTY));

                    Map<String,String> updateCart=new HashMap<>();
                    // position is captured when the row is bound, so the request names the cart
                    // line drawn in this row.
                    updateCart.put("cart_id",cartData.get(position).getCartId());
                    updateCart.put("quantity", String.valueOf(updateQTY));
                    apiController.updatecart(updateCart);





                }
            });

            // Uses the same lock as the plus button. A shown quantity above zero is lowered by one
            // and sent, so going from 1 to 0 sends quantity 0 just as remove does.
            holder.imageView_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog.setCancelable(false);
                    holder.imageView_minus.setEnabled(false);
                    holder.imageView_minus.setClickable(false);

                    if (Integer.parseInt(holder.tv_qty.getText().toString().trim()) > 0)
                    {

                        int qty = Integer.parseInt(holder.tv_qty.getText().toString().trim());
                        int updateQTY = qty - 1;
                        holder.tv_qty.setText(String.valueOf(updateQTY));

                        Map<String, String> updateCart = new HashMap<>();
                        updateCart.put("cart_id", cartData.get(position).getCartId());
                        updateCart.put("quantity", String.valueOf(updateQTY));
                        apiController.updatecart(updateCart);

                    }
                    else
                    {
                        // Only a shown quantity of 0 reaches this branch, which reloads the screen
                        // without any request. The cast needs the row's view context to be the
                        // hosting activity.
                        Cart cart = new Cart();
                        ((AppCompatActivity) v.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, cart).commit();
                    }

                }
            });



            // Sends three requests in a row: a reload, the zero-quantity update, and another
            // reload. onSuccess handles each answer as it arrives, in whatever order the server
            // replies.
            holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.setCancelable(false);
                    holder.btn_remove.setEnabled(false);
                    holder.btn_remove.setClickable(false);

                    Map<String,String> getCart=new HashMap<>();
                    getCart.put("user_id",context.getSharedPreferences("login",Context.MODE_PRIVATE).getString("id",null));
                    apiController.getcart(getCart);

                    // Removing an item is done by setting its quantity to zero
                    Map<String,String> updateCart=new HashMap<>();
                    updateCart.put("cart_id",cartData.get(position).getCartId());
                    updateCart.put("quantity","0");

                    apiController.updatecart(updateCart);


                    HashMap<String,String> getcart=new HashMap<>();
                    getcart.put("user_id",context.getSharedPreferences("login",Context.MODE_PRIVATE).getString("id",null));

                    apiController.getcart(getcart);



                }
            });

        }

        @Override
        public int getItemCount() {
            return cartData.size();
        }

        @Override
        public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
            // A successful update discards this fragment for a fresh Cart, which reloads the cart
            // and recomputes the totals.
            // The replacement is made at once, so a second update that answers next finds this
            // fragment gone and leaves the fresh Cart to show the cart.
            if (tag.matches("UPDATECART") && isAdded())
            {
                progressDialog.dismiss();
                Cart cart=new Cart();
                // getFragmentManager here resolves to the enclosing Cart's manager, so it is the
                // whole cart screen that gets replaced.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, cart);
                transaction.commitNow();

            }
            // A reload can answer after a successful update has already replaced the enclosing
            // fragment; only a fragment still on screen takes it.
            if (tag.matches("GETCART") && isAdded())
            {
                // Rebuilds the list through the enclosing fragment, which also refreshes the
                // totals and the stored count.
                addAdapter(superClassCastBean);
            }
        }

        /**
         * Hides the dialog and rebuilds the rows from the last loaded cart, which drops a quantity
         * the server did not take and enables the tapped button again.
         */
        @Override
        public void onFailure(String message) {
            progressDialog.dismiss();
            recyclerView_cart.setAdapter(new CartAdapter(context, cartData));
        }

        @Override
        public void onError(String message) {
            // Handled exactly like onFailure; the message is not shown.
            progressDialog.dismiss();
            recyclerView_cart.setAdapter(new CartAdapter(context, cartData));
        }

        /**
         * Looks up each row's views from the cart_card layout once, when the holder is created, so
         * binding only fills them in.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircularImageView imageView_vegImg;
            TextView textView_name;

            TextView tv_price;
            TextView tv_qty;
            ImageView imageView_plus,imageView_minus;
            RelativeLayout relativeLayout_product;
            Button btn_remove;
            TextView tv_weight;


            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView_vegImg=itemView.findViewById(R.id.iv_cartimg);
                textView_name=itemView.findViewById(R.id.tv_cartName);

                tv_price=itemView.findViewById(R.id.tv_cartPrice);
                tv_qty=itemView.findViewById(R.id.tv_cartQty);
                imageView_plus=itemView.findViewById(R.id.cartIncrement);
                imageView_minus=itemView.findViewById(R.id.cartdecrement);
                btn_remove=itemView.findViewById(R.id.btn_remove);
                tv_weight=itemView.findViewById(R.id.tv_weight);

            }
        }
    }
}
