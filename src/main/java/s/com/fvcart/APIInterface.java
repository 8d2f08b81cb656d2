/*
 * Declares the backend's HTTP calls for Retrofit. Each method posts a form-encoded body built from
 * its parameter map and returns a Call whose JSON response Gson parses into the named model class.
 * Callers get an implementation from a Retrofit instance such as APIClientMain.getClient(), then
 * execute or enqueue the returned Call. Every path here is an absolute URL, so Retrofit sends
 * these requests to that host and ignores the client's base URL.
 */
package s.com.fvcart;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import s.com.fvcart.ui.models.AddToCart_model;
import s.com.fvcart.ui.models.CancelOrder_model;
import s.com.fvcart.ui.models.Cart_model;
import s.com.fvcart.ui.models.ChangePassword_model;
import s.com.fvcart.ui.models.Order_History_model;
import s.com.fvcart.ui.models.Order_details_model;
import s.com.fvcart.ui.models.Reset_Password_model;
import s.com.fvcart.ui.models.Send_query_model;
import s.com.fvcart.ui.models.Time_slot_model;
import s.com.fvcart.ui.models.Update_profile_model;
import s.com.fvcart.ui.notifications.AddToWishlist_model;
import s.com.fvcart.ui.notifications.Checksum_model;
import s.com.fvcart.ui.notifications.Forgot_password_model;

public interface APIInterface {

    /**
     * A Retrofit Call runs only once, whether executed or enqueued; to repeat the same request,
     * clone it.
     */
    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/login")
    Call<Login_model> loginUser(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/register")
    Call<Registration_model> registerUser(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/forgetPassword")
    Call<Forgot_password_model> forgotPassword(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/ChangePassword")
    Call<ChangePassword_model> changePassword(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/set_password")
    Call<Reset_Password_model> resetPassword(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/productbycat")
    Call<Product_model> products(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/cartlist")
    Call<Cart_model> getcart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/cart_add")
    Call<AddToCart_model> addTocart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/updatecart")
    Call<Update_cart_model> updatecart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/search")
    Call<Search_model> search(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/UpdateProfile")
    Call<Update_profile_model> updateProfile(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/order")
    Call<OrderPlace_model> placeOrder(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/order_list")
    Call<Order_History_model> orderhistory(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/StartPayment")
    Call<Checksum_model> getChecksum(@FieldMap Map<String, String> params);

    /**
     * Adding to, listing and removing from the wishlist are three separate endpoints with
     * independent Calls. When enqueued together they give no ordering guarantee between the server
     * updates, so chain them in callbacks where order matters.
     */
    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/wishlist_add")
    Call<AddToWishlist_model> addTowishlist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/wishlist")
    Call<WishList_model> getwishlist(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/remove_wishlist")
    Call<RemovewishList_model> removewishlist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/orderproducts")
    Call<Order_details_model> orderproducts(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/special_item_q")
    Call<Send_query_model> sendQuery(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api/cancel")
    Call<CancelOrder_model> cancelOrder(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("https://shop-backend.example/Api//timeslot")
    Call<Time_slot_model> timeSlot(@FieldMap Map<String, String> params);


}
