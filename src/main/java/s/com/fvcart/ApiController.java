/*
 * Wraps each backend endpoint in a method that takes a map of form fields, starts an asynchronous
 * Retrofit call through the APIInterface built in the constructor, and routes the outcome to the
 * single ApiResponseListener given at construction. Most callbacks sort the result into three
 * channels. A parsed body whose status marks success goes to onSuccess with a fixed tag and the
 * model. A parsed body with any other status goes to onFailure with the server's own message. A
 * missing body or a failed call goes to onError with a fixed text. Each request method returns
 * before the reply arrives, so callers can only see results through the listener.
 */
package s.com.fvcart;

import android.util.Log;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

public class ApiController {
    /**
     * Receives every outcome of every request started through this instance. Callers tell results
     * apart by the tag passed to onSuccess, so one listener can serve several request types.
     */
    private ApiResponseListener apiResponseListener;
    /**
     * Stays null when APIClientMain.getClient() returns null. Every request method dereferences it
     * on its first line, so the client must already exist when the controller is constructed.
     */
    private APIInterface apiInterface;



    public ApiController(ApiResponseListener apiResponseListener) {
        this.apiResponseListener = apiResponseListener;
        // getClient() is called once for the null check and again to build the service. Creating
        // the APIInterface here lets every request method share one generated implementation.
        if (APIClientMain.getClient() != null) {
            apiInterface = APIClientMain.getClient().create(APIInterface.class);
        }
    }
    /**
     * Posts the registration fields. The outcome later reaches the listener as the
     * REGISTRATION_TAG success, the server's message, or one of the fixed error texts.
     */
    public void registerUser(Map <String,String> body) {
        Call<Registration_model> registerResponseCall = apiInterface.registerUser(body);
        // enqueue runs the call off the calling thread and returns immediately, so registerUser
        // itself produces nothing. The anonymous Callback is the only place the result is handled.
        registerResponseCall.enqueue(new Callback<Registration_model>() {
            @Override
            public void onResponse(Call<Registration_model> call, Response<Registration_model> response) {
               // Retrofit leaves body() null for a non-2xx HTTP status and for 204/205 replies.
               // Those cases therefore end in onError rather than onFailure, even when the server
               // sent an error message.
               Registration_model si= response.body();
                if (si != null) {
                    // Status is compared as the string "1". Example: a parsed model with status
                    // "0" and message m produces onFailure(m), while status "1" produces
                    // onSuccess("REGISTRATION_TAG", model).
                    if ((si.getStatus().equals("1")))
                        apiResponseListener.onSuccess("REGISTRATION_TAG",si);
                    else
                        apiResponseListener.onFailure(si.getMessage());
                } else {
                    // The ReStart App wording separates an HTTP reply without a usable body from
                    // the transport failure below, which sends plain Server Error.
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Registration_model> call, Throwable t) {
                // Reached when no HTTP response was turned into a model, for example no network, a
                // timeout, or a body the converter could not parse. The Throwable is dropped and
                // only the fixed text is passed on.
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Unlike registration, this model exposes status as a number, so success is the integer
     * comparison with 1 below rather than a string match.
     */
    public void updateProfile(Map <String,String> body) {
        Call<Update_profile_model> post_model = apiInterface.updateProfile(body);
        post_model.enqueue(new Callback<Update_profile_model>() {
            @Override
            public void onResponse(Call<Update_profile_model> call, Response<Update_profile_model> response) {


               Update_profile_model si= response.body();
                // Logs the Retrofit Response's toString, which carries protocol, code, message and
                // URL, under the tag dataaa, not the parsed body. It runs before the null check,
                // so error replies are logged too.
                Log.d("dataaa",response+"");
                if (si != null) {
                    // The success tag is UPDATEPROFILE, and the listener must match this exact
                    // string to recognise the result.
                    if ((si.getStatus()==1)) {
                        apiResponseListener.onSuccess("UPDATEPROFILE",si);

                    }
                       else {
                        apiResponseListener.onFailure(si.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Update_profile_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Same flow as updateProfile with a numeric status comparison. Success reaches the listener
     * tagged CHANGE_PASS, and any other status number sends the server's message to onFailure.
     */
    public void changePassword(Map <String,String> body) {
        Call<ChangePassword_model> post_model = apiInterface.changePassword(body);
        post_model.enqueue(new Callback<ChangePassword_model>() {
            @Override
            public void onResponse(Call<ChangePassword_model> call, Response<ChangePassword_model> response) {

               ChangePassword_model si= response.body();
                Log.d("dataaa",response+"");
                if (si != null) {
                    if ((si.getStatus()==1)) {
                        apiResponseListener.onSuccess("CHANGE_PASS",si);

                    }
                       else {
                        apiResponseListener.onFailure(si.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<ChangePassword_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Requests products for the given fields and reports the parsed Product_model under
     * PRODUCT_TAG.
     */
    public void product(Map <String,String> body) {
        Call<Product_model> data = apiInterface.products(body);
        data.enqueue(new Callback<Product_model>() {
            @Override
            public void onResponse(Call<Product_model> call, Response<Product_model> response) {
             Product_model superClassCastBean= response.body();
                if (superClassCastBean != null) {
                    if ((superClassCastBean.getStatus().equals("1"))) {
                        // Logging here happens only after the status check passes. Rejections and
                        // errors in this method are not logged.
                        Log.d("dataa",response+"");
                        apiResponseListener.onSuccess("PRODUCT_TAG",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Product_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Adds to the cart using the fields in body. Status "1" gives ADDTOCART_TAG, anything else
     * gives the server message, and a missing body gives the ReStart App text.
     */
    public void addTocart(Map <String,String> body) {
        Call<AddToCart_model> data = apiInterface.addTocart(body);
        data.enqueue(new Callback<AddToCart_model>() {
            @Override
            public void onResponse(Call<AddToCart_model> call, Response<AddToCart_model> response) {
                AddToCart_model superClassCastBean= response.body();
                if (superClassCastBean != null) {
                    if ((superClassCastBean.getStatus().equals("1"))) {
                        Log.d("dataa",response+"");
                            apiResponseListener.onSuccess("ADDTOCART_TAG",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<AddToCart_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Fetches the cart for the fields in body. The parsed Cart_model reaches the listener under
     * GETCART, and a status other than "1" sends its message to onFailure.
     */
    public void getcart(Map <String,String> body) {
        Call<Cart_model> data = apiInterface.getcart(body);
        data.enqueue(new Callback<Cart_model>() {
            @Override
            public void onResponse(Call<Cart_model> call, Response<Cart_model> response) {
                Cart_model superClassCastBean= response.body();
                if (superClassCastBean != null) {
                    if ((superClassCastBean.getStatus().equals("1"))) {
                        Log.d("dataa",response+"");
                            apiResponseListener.onSuccess("GETCART",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Cart_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Changes the cart as described by body, with the success tag UPDATECART. Like the other cart
     * calls, the response is logged under dataa only when the status is "1".
     */
    public void updatecart(Map <String,String> body) {
        Call<Update_cart_model> data = apiInterface.updatecart(body);
        data.enqueue(new Callback<Update_cart_model>() {
            @Override
            public void onResponse(Call<Update_cart_model> call, Response<Update_cart_model> response) {
                Update_cart_model superClassCastBean= response.body();
                if (superClassCastBean != null) {
                    if ((superClassCastBean.getStatus().equals("1"))) {
                        Log.d("dataa",response+"");
                            apiResponseListener.onSuccess("UPDATECART",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Update_cart_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Adds an entry to the wishlist. Success reaches the listener as WISHLISTADD carrying the
     * AddToWishlist_model.
     */
    public void addTowishlist(Map <String,String> body) {
        Call<AddToWishlist_model> data = apiInterface.addTowishlist(body);
        data.enqueue(new Callback<AddToWishlist_model>() {
            @Override
            public void onResponse(Call<AddToWishlist_model> call, Response<AddToWishlist_model> response) {
                AddToWishlist_model superClassCastBean= response.body();
                if (superClassCastBean != null) {
                    if ((superClassCastBean.getStatus().equals("1"))) {
                        Log.d("dataa",response+"");
                            apiResponseListener.onSuccess("WISHLISTADD",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<AddToWishlist_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Loads the wishlist and delivers the WishList_model under GETWISHLIST on status "1".
     */
    public void getwishlist(Map <String,String> body) {
        Call<WishList_model> data = apiInterface.getwishlist(body);
        data.enqueue(new Callback<WishList_model>() {
            @Override
            public void onResponse(Call<WishList_model> call, Response<WishList_model> response) {
                WishList_model superClassCastBean= response.body();
                if (superClassCastBean != null) {
                    if ((superClassCastBean.getStatus().equals("1"))) {
                        Log.d("dataa",response+"");
                            apiResponseListener.onSuccess("GETWISHLIST",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<WishList_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Logs the response before the null check, so HTTP error replies are logged as well, unlike
     * the cart and add-to-wishlist methods. A success is reported as REMOVEWISHLIST.
     */
    public void removewishList(Map <String, String> body) {
        Call<RemovewishList_model> data = apiInterface.removewishlist(body);
        data.enqueue(new Callback<RemovewishList_model>() {
            @Override
            public void onResponse(Call<RemovewishList_model> call, Response<RemovewishList_model> response) {
                RemovewishList_model superClassCastBean= response.body();
                Log.d("dataaa",response+"");

                if (superClassCastBean != null) {
                    if ((superClassCastBean.getStatus().equals("1"))) {
                            apiResponseListener.onSuccess("REMOVEWISHLIST",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<RemovewishList_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Places the order described by body. The response is logged before any check, so every HTTP
     * reply, successful or not, is written to the log, and status "1" is reported as ORDERPLACED.
     */
    public void placeOrder(Map <String, String> body) {
        Call<OrderPlace_model> data = apiInterface.placeOrder(body);
        data.enqueue(new Callback<OrderPlace_model>() {
            @Override
            public void onResponse(Call<OrderPlace_model> call, Response<OrderPlace_model> response) {
                OrderPlace_model superClassCastBean= response.body();
                Log.d("datasaxzczczc",response+"");
                if (superClassCastBean != null) {


                    if ((superClassCastBean.getStatus().equals("1"))) {
                            apiResponseListener.onSuccess("ORDERPLACED",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<OrderPlace_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Logs String.valueOf(body), which prints null for an error reply instead of throwing. The
     * order list is delivered under ORDERHISTORY.
     */
    public void orderHistory(Map <String, String> body) {
        Call<Order_History_model> data = apiInterface.orderhistory(body);
        data.enqueue(new Callback<Order_History_model>() {
            @Override
            public void onResponse(Call<Order_History_model> call, Response<Order_History_model> response) {
                Order_History_model superClassCastBean= response.body();
                Log.d("datasa",String.valueOf(response.body()));
                if (superClassCastBean != null) {


                    if ((superClassCastBean.getStatus().equals("1"))) {
                        apiResponseListener.onSuccess("ORDERHISTORY",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Order_History_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Success is judged by a non-empty checksum string in the body rather than by a status field.
     * An empty checksum goes to onFailure carrying that same empty string as its message.
     */
    public void checkSum(Map <String, String> body) {
        Call<Checksum_model> data = apiInterface.getChecksum(body);
        data.enqueue(new Callback<Checksum_model>() {
            @Override
            public void onResponse(Call<Checksum_model> call, Response<Checksum_model> response) {
                Checksum_model superClassCastBean= response.body();
                Log.d("datasa",String.valueOf(response.body()));
                if (superClassCastBean != null) {


                    if (!(superClassCastBean.getChecksum().isEmpty())) {
                        apiResponseListener.onSuccess("CHECKSUM",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getChecksum());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Checksum_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * A successful search reaches the listener under the tag CHECKSUM, the same tag checkSum uses.
     * A listener handling both calls therefore has to tell them apart by the model's runtime type.
     */
    public void search(Map <String, String> body) {
        Call<Search_model> data = apiInterface.search(body);
        data.enqueue(new Callback<Search_model>() {
            @Override
            public void onResponse(Call<Search_model> call, Response<Search_model> response) {
                Search_model superClassCastBean= response.body();
                Log.d("datasa",String.valueOf(response.body()));
                if (superClassCastBean != null) {

                    if ((superClassCastBean.getStatus().equals("1"))) {
                        apiResponseListener.onSuccess("CHECKSUM",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Search_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Takes a raw Map, so any key and value types compile. Unlike most methods, a status other
     * than "1" is reported through onError with the server's message rather than onFailure, and a
     * missing body sends plain Server Error without the ReStart App text.
     */
    public void ForgotPassword(Map body) {
        Call<Forgot_password_model> forgotResponseCall = apiInterface.forgotPassword(body);
        forgotResponseCall.enqueue(new Callback<Forgot_password_model>() {
            @Override
            public void onResponse(Call<Forgot_password_model> call, Response<Forgot_password_model> response) {
                Forgot_password_model superClassCastBean= response.body();
                if (superClassCastBean != null) {


                    if ((superClassCastBean.getStatus().equals("1"))) {
                        apiResponseListener.onSuccess("FORGOT_PASSWORD_TAG",superClassCastBean);
                    }
                    else {
                        apiResponseListener.onError(superClassCastBean.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error");
                }
            }
            @Override
            public void onFailure(Call<Forgot_password_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Mirrors ForgotPassword. A rejected reset reaches onError with the server's message, and
     * success arrives as RESET_PASSWORD_TAG.
     */
    public void ResetPassword(Map body) {
        Call<Reset_Password_model> resetResponseCall = apiInterface.resetPassword(body);
        resetResponseCall.enqueue(new Callback<Reset_Password_model>() {
            @Override
            public void onResponse(Call<Reset_Password_model> call, Response<Reset_Password_model> response) {
                Reset_Password_model superClassCastBean= response.body();
                if (superClassCastBean != null) {


                    if ((superClassCastBean.getStatus().equals("1"))) {
                        apiResponseListener.onSuccess("RESET_PASSWORD_TAG",superClassCastBean);
                    }
                    else {
                        apiResponseListener.onError(superClassCastBean.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error");
                }
            }
            @Override
            public void onFailure(Call<Reset_Password_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Called by Cancel_Order with order_id, which reacts to ORDERCANCEL. Any other outcome reaches
     * that activity's onFailure or onError dialog.
     */
    public void cancelOrder(Map <String, String> body) {
        Call<CancelOrder_model> data = apiInterface.cancelOrder(body);
        data.enqueue(new Callback<CancelOrder_model>() {
            @Override
            public void onResponse(Call<CancelOrder_model> call, Response<CancelOrder_model> response) {
                CancelOrder_model superClassCastBean= response.body();
                if (superClassCastBean != null) {


                    if ((superClassCastBean.getStatus().equals("1"))) {
                        Log.d("dataa",response+"");
                            apiResponseListener.onSuccess("ORDERCANCEL",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<CancelOrder_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Fetches the items of one order and delivers the Order_details_model as ORDERPRODUCT, logging
     * only on success.
     */
    public void OrderProducts(Map <String, String> body) {
        Call<Order_details_model> data = apiInterface.orderproducts(body);
        data.enqueue(new Callback<Order_details_model>() {
            @Override
            public void onResponse(Call<Order_details_model> call, Response<Order_details_model> response) {
                Order_details_model superClassCastBean= response.body();
                if (superClassCastBean != null) {


                    if ((superClassCastBean.getStatus().equals("1"))) {
                        Log.d("dataa",response+"");
                            apiResponseListener.onSuccess("ORDERPRODUCT",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Order_details_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Sends the login fields. Status "1" delivers the Login_model under LOGIN, otherwise the
     * server's message goes to onFailure, and no Log.d call is made on any path.
     */
    public void loginUser(Map<String,String>body) {

        Call<Login_model> loginResponseCall = apiInterface.loginUser(body);
        loginResponseCall.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                Login_model superClassCastBean= response.body();
                if (superClassCastBean != null) {

                    if ((superClassCastBean.getStatus().equals("1"))) {
                        apiResponseListener.onSuccess("LOGIN",superClassCastBean);
                    }
                    else {
                        apiResponseListener.onFailure(superClassCastBean.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Submits a query built from body and reports success under the tag SEND.
     */
    public void SendQuery(Map <String,String> body) {

        Call<Send_query_model> queryResponseCall = apiInterface.sendQuery(body);
        queryResponseCall.enqueue(new Callback<Send_query_model>() {
            @Override
            public void onResponse(Call<Send_query_model> call, Response<Send_query_model> response) {

                Send_query_model superClassCastBean= response.body();
                if (superClassCastBean != null) {

                    if ((superClassCastBean.getStatus().equals("1"))) {
                        apiResponseListener.onSuccess("SEND",superClassCastBean);
                    }
                    else {
                        apiResponseListener.onFailure(superClassCastBean.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Send_query_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
    /**
     * Loads time slots for the given fields. Success arrives as TIMESLOT, with no logging on any
     * path.
     */
    public void TimeSlot(Map <String, String> body) {
        Call<Time_slot_model> data = apiInterface.timeSlot(body);
        data.enqueue(new Callback<Time_slot_model>() {
            @Override
            public void onResponse(Call<Time_slot_model> call, Response<Time_slot_model> response) {
                Time_slot_model superClassCastBean= response.body();
                if (superClassCastBean != null) {


                    if ((superClassCastBean.getStatus().equals("1"))) {
                            apiResponseListener.onSuccess("TIMESLOT",superClassCastBean);
                    }
                    else{
                        apiResponseListener.onFailure(superClassCastBean.getMessage());}
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }
            @Override
            public void onFailure(Call<Time_slot_model> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

}
