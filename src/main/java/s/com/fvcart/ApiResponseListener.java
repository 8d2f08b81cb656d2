/*
 * Three-way result callback used by ApiController: tagged success, server rejection, or error.
 */
package s.com.fvcart;

public interface ApiResponseListener {
    void onSuccess(String tag, SuperClassCastBean response);
    void onFailure(String message);
    void onError(String message);
}
