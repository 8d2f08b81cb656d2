package s.com.fvcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.ShopBackend;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in, started once and emptied before
 * every test, on a screen large enough to lay out every list row. The JDK's own TLS serves both
 * ends: Conscrypt can't stand in for it in the stand-in's server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w1280dp-h2400dp")
public abstract class AppTestBase {
    protected static final String PHONE = "9000000001";
    protected static final String PASSWORD = "secret";

    @Before
    public void startBackend() throws Exception {
        ShopBackend.start();
    }

    /** Runs the main looper, where the network answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }

    protected static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** What one ApiController request reported. */
    protected static class Answer implements ApiResponseListener {
        public String tag, failure, error;
        public SuperClassCastBean bean;

        @Override
        public void onSuccess(String tag, SuperClassCastBean response) {
            this.tag = tag;
            bean = response;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    }

    protected static Answer request(Consumer<ApiController> call) throws InterruptedException {
        Answer answer = new Answer();
        call.accept(new ApiController(answer));
        waitFor(() -> answer.tag != null || answer.failure != null || answer.error != null);
        return answer;
    }

    protected static void register() throws InterruptedException {
        request(api -> api.registerUser(map("name", "Asha", "phone", PHONE, "email", "asha@example.com",
                "address", "12 Main Road", "password", PASSWORD)));
    }

    /** Registers the test user and logs in through the Login screen; returns the user's id. */
    protected static String logIn() throws InterruptedException {
        register();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edittext_mobile, PHONE);
        type(login, R.id.edittext_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        nextStarted();
        return login.getSharedPreferences("login", 0).getString("id", null);
    }

    protected static void addToCart(String userId, String productId, int quantity) throws InterruptedException {
        assertEquals("ADDTOCART_TAG", request(api -> api.addTocart(map("user_id", userId, "product_id", productId,
                "quantity", String.valueOf(quantity)))).tag);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNextStarted() throws Exception {
        Intent intent = nextStarted();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list to show at least count rows and returns row i. */
    protected static View row(RecyclerView list, int count, int i) throws InterruptedException {
        waitFor(() -> list.getChildCount() >= count);
        return list.getChildAt(i);
    }

    /**
     * Binds shown cards again, as scrolling recycles them: the out-of-stock card given an in-stock
     * product shows it in stock, and its add to cart closes the dialog it showed though another
     * card binds before the answer.
     */
    @SuppressWarnings("unchecked")
    protected static void recycleCards(RecyclerView list, int outOfStock, int inStock) throws InterruptedException {
        waitFor(() -> list.getChildCount() > Math.max(outOfStock, inStock));
        frameByFrame();
        RecyclerView.ViewHolder card = list.getChildViewHolder(list.getChildAt(outOfStock));
        list.getAdapter().bindViewHolder(card, inStock);
        assertEquals("In Stock", text(card.itemView, R.id.tv_stock));
        card.itemView.findViewById(R.id.addTocart).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(inStock)), inStock);
        waitFor(() -> !shown.isShowing());
    }

    /**
     * Draws frames only as the clock moves on, so that a dialog left showing times a wait out
     * instead of animating without end.
     */
    protected static void frameByFrame() {
        ShadowChoreographer.setPaused(true);
    }

    protected static SweetAlertDialog sweetAlert() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
