/*
 * Holds the app's fixed server addresses and a set of string tags. The base URLs feed the Retrofit
 * builders in APIClientMain, and image URLs are formed by appending a file name to the upload
 * folders. The other strings are plain labels whose values mostly mirror their own names, so they
 * act as keys compared by string value. All members are static, so the class is used without
 * instances.
 */
package s.com.fvcart;

public class ApiConstant {

    /**
     * These values are distinct from WISHLIST, WISH_LIST and WishList, so code must compare
     * against the exact constant the sender used.
     */
    public static final String GETWISHLIST = "GETWISHLIST";
    public static final String WISHLISTADD = "WISHLISTADD";


    /**
     * Ends with a slash because Retrofit requires a base URL to end in "/" so that relative paths
     * resolve beneath it.
     */
    public final static String baseUrlApi = "https://www.grocer-app.example/Api/";
    /**
     * Has no trailing slash because the image constants below add their own leading "/uploads/".
     * For example, baseUrl + "/uploads/product_image/" followed by a file name such as "p1.jpg".
     */
    public final static String baseUrl = "https://www.grocer-app.example";
    /**
     * getPaytmClient uses this as its base. It is the site root, so relative paths resolve
     * directly under the host rather than under /Api/.
     */
    public final static String baseUrlPaytm = "https://www.grocer-app.example/";
    public final static String baseUrlImage = baseUrl + "/uploads/";
    public final static String baseUrlImage_Product = baseUrl + "/uploads/product_image/";
    public final static String baseUrlImage_Category = baseUrl + "/uploads/category_image/";
    public final static String baseUrlImage_SubCategory = baseUrl + "/uploads/sub_category_image/";

    public final static String Search = "Search";
    public final static String Add_Product = "Add_Product";
    public final static String SLIDERIMAGE = "SLIDERIMAGE";
    public final static String ADD_TO_WHISH = "ADD_TO_WHISH";
    /**
     * Unlike its neighbours, this field is not final, so any code can reassign it and later
     * readers see the changed value.
     */
    public static String cardListTag = "cardListTag";


    public final static String WISHLIST = "WISHLIST";
    public final static String ORDERPLACED = "ORDERPLACED";
    public final static String ORDERHISTORY = "ORDERHISTORY";
    /**
     * The value is "ORDERPRODUCT", without the _TAG suffix that the constant's name carries.
     */
    public final static String ORDERPRODUCT_TAG = "ORDERPRODUCT";
    public final static String PRODUCT_TAG = "PRODUCT_TAG";
    public final static String login = "login";
    public final static String email = "email";
    public final static String password = "password";
    public final static String GETCART = "GETCART";
    public final static String UPDATECART = "UPDATECART";
    public final static String CHECKSUM = "CHECKSUM";
    public final static String REMOVEWISHLIST = "REMOVEWISHLIST";
    public final static String RELATED_PRODUCTS = "RELATED_PRODUCTS";
    public final static String NOTIFICATIONLIST = "NOTIFICATIONLIST";
    public final static String FORGOT_PASSWORD_TAG = "FORGOT_PASSWORD_TAG";
    public final static String RESET_PASSWORD_TAG = "RESET_PASSWORD_TAG";
    public static final String REGISTRATION_TAG = "REGISTRATION_TAG";
    public static final String TIMESLOT = "TIMESLOT";
    public static final String ADDTOCART_TAG = "ADDTOCART_TAG";


    public final static String CART_LIST = "CART_LIST";
    public final static String PRODUCT_LIST = "PRODUCT_LIST";
    public final static String RATING_LIST = "RATING_LIST";
    public final static String ADD_ADDRESS = "ADD_ADDRESS";
    public final static String ADD_TO_CART = "ADD_TO_CART";


    public final static String IS_VENDOR = "IS_VENDOR";
    public final static String GET_ADDRESS_LIST = "GET_ADDRESS_LIST";
    public final static String RETURN_PRODUCT_LIST = "RETURN_PRODUCT_LIST";
    public final static String RETURN_ACCDEC = "RETURN_ACCDEC";
    /**
     * Holds "ORDER_LIST", the same string as ORDER_LIST, so a comparison by value cannot tell the
     * two constants apart.
     */
    public final static String VENDOR_LIST = "ORDER_LIST";
    public final static String RETURN_PRODUCT = "RETURN_PRODUCT";
    public final static String ORDER_DETAIL = "ORDER_DETAIL";
    public final static String CHANGE_PASS = "CHANGE_PASS";
    public final static String PROFILE_UPDATE = "PROFILE_UPDATE";
    public final static String BANK_DETAILS = "BANK_DETAILS";
    public final static String ADD_BANK_DETAILS = "ADD_BANK_DETAILS";
    public final static String HELP_SUPPORT = "HELP_SUPPORT";

    public final static String REMOVE_CART = "REMOVE_CART";
    public final static String APPLY_COUPAN = "APPLY_COUPAN";
    public final static String CONFIRM_ORDER = "CONFIRM_ORDER";
    public final static String ADD_VENDOR = "ADD_VENDOR";
    public final static String VENDOR_STATUS = "VENDOR_STATUS";
    public final static String REMOVE_WISH = "REMOVE_WISH";
    public final static String ADD_NEW_PRODUCT = "ADD_NEW_PRODUCT";
    /**
     * Holds "GET_ADDRESS_LIST", equal to GET_ADDRESS_LIST, so the two constants match each other
     * in string comparisons.
     */
    public final static String GET_V_Product_LIST = "GET_ADDRESS_LIST";
    public final static String ADD_DISCOUNT = "ADD_DISCOUNT";

   public final static String registration = "registration";
    public final static String slider = "slider";
    public final static String updateAddress = "updateAddress";
    public final static String notification = "notification";
    public final static String mybank_detail = "mybank_detail";
    public final static String orderList = "orderList";
    public final static String orderConfirm = "orderConfirm";
    public final static String homeData = "homeData";
    public final static String shopByCategory = "shopByCategory";
    /**
     * HOME_DATA and homeData are different strings, so the code that sets a tag and the code that
     * checks it must use the same constant.
     */
    public final static String HOME_DATA = "HOME_DATA";
    public final static String orderDetail = "orderDetail";
    public final static String getAddressList = "getAddressList";
    public final static String company = "company";
    public final static String method = "method";
    public final static String fristName = "fristName";
    public final static String lastName = "lastName";
    public final static String addressId = "addressId";
    public final static String ratinglist = "ratinglist";
    public final static String ProductList = "ProductList";
    /**
     * The value "VendorList" differs in case from the field name, and string comparison is
     * case-sensitive, so it does not equal "vendorList".
     */
    public final static String vendorList = "VendorList";
    public final static String CartList = "CartList";
    public final static String RemoveCart = "RemoveCart";
    public final static String RemoveWishList = "RemoveWishList";
    public final static String WishList = "WishList";
    public final static String UPDATEPROFILE = "UPDATEPROFILE";
    public final static String HelpnSupport = "HelpnSupport";
    public final static String DetailProduct = "DetailProduct";
    public final static String TodayProducts = "TodayProducts";
    public final static String TODAYS_DEAL = "TODAYS_DEAL";
    public final static String UPDATE_USER = "UPDATE_USER";
    public final static String FCM_TOKEN = "FCM_TOKEN";
    public static final String ORDER_LIST = "ORDER_LIST";
    public static final String VENDOR = "VENDOR";
    public static final String ORDERCANCEL = "ORDERCANCEL";
    public static final String SEND = "SEND";
    public static final String SLIDER = "SLIDER";
    public static final String SHOP_BY_CATEGORY = "SHOP_BY_CATEGORY";
    public static final String SEARCH_LIST = "SEARCH_LIST";
    public static final String CART = "CART";
    public static final String WISH_LIST = "WISH_LIST";
    /**
     * LOGIN and login differ only in case, so they are separate keys.
     */
    public static final String LOGIN = "LOGIN";
}
