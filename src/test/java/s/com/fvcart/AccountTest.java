/*
 * Drives the account screens end to end under Robolectric, first checking each screen's local
 * field errors and then the server's answers. Requests finish asynchronously, so each step waits
 * for a toast, a finishing activity or a stored value before asserting. Results are then confirmed
 * by asking the server again through a direct login, not only by what the screen shows.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import backend.ShopBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTestBase {

    /**
     * Returns the tag of a successful login, or the failure message when there is no tag, so one
     * string comparison checks either outcome.
     */
    private static String logInWith(String password) throws InterruptedException {
        Answer answer = request(api -> api.loginUser(map("phone", PHONE, "password", password)));
        return answer.tag != null ? answer.tag : answer.failure;
    }

    /**
     * Order matters: an empty form is refused before any request, a wrong password gets the
     * server's refusal with Login left open, and only the right one finishes Login and stores the
     * profile.
     */
    @Test
    public void loginChecksTheFieldsAndTheServersAnswer() throws Exception {
        register();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // Mobile is checked first, so its error appears even though the password is empty too.
        assertEquals("Mobile", ((EditText) login.findViewById(R.id.edittext_mobile)).getError().toString());

        type(login, R.id.edittext_mobile, PHONE);
        type(login, R.id.edittext_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Invalid mobile number or password".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.edittext_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainDashBoard.class.getName(), nextStarted().getComponent().getClassName());
        // The profile is kept in a preferences file named login, apart from the session flag
        // checked at the end.
        SharedPreferences user = login.getSharedPreferences("login", 0);
        assertEquals(PHONE, user.getString("phone", null));
        assertEquals("asha@example.com", user.getString("email", null));
        assertEquals("12 Main Road", user.getString("address", null));
        assertTrue(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void registerFromLoginThenLogIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tv_signup).performClick();
        Register register = openNextStarted();
        type(register, R.id.et_name, "Asha");
        type(register, R.id.et_phone, PHONE);
        // No @ in the address, so validation stops at the email and no request is sent; address
        // and password are still empty here.
        type(register, R.id.et_email, "asha.example.com");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Valid email", ((EditText) register.findViewById(R.id.et_email)).getError().toString());

        type(register, R.id.et_email, "asha@example.com");
        type(register, R.id.et_address, "12 Main Road");
        type(register, R.id.et_password, PASSWORD);
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        assertEquals("Registered successfully", toast());
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        // Logging in with the new account shows the server really stored it.
        assertEquals("LOGIN", logInWith(PASSWORD));

        // A second form filled with the same values, copied field by field from the first screen,
        // must be refused as a duplicate phone.
        Register again = Robolectric.buildActivity(Register.class).setup().get();
        for (int id : new int[]{R.id.et_name, R.id.et_phone, R.id.et_email, R.id.et_address, R.id.et_password}) {
            type(again, id, ((EditText) register.findViewById(id)).getText().toString());
        }
        again.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "Mobile number already registered".equals(toast()));
    }

    @Test
    public void forgotPasswordSendsACodeThatSetsANewPassword() throws Exception {
        register();
        Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.tv_forgotPassword).performClick();
        Forgotpassword forgot = openNextStarted();
        // A number never registered gets the server's refusal and Forgotpassword stays open.
        type(forgot, R.id.et_phone, "9000000009");
        forgot.findViewById(R.id.button_send).performClick();
        waitFor(() -> "Mobile number not registered".equals(toast()));

        type(forgot, R.id.et_phone, PHONE);
        forgot.findViewById(R.id.button_send).performClick();
        waitFor(forgot::isFinishing);
        Otp_varify otp = openNextStarted();
        String code = otp.getIntent().getStringExtra("otp");
        // Picks a code sure to differ from the real one: 1001 when the real code is 1000,
        // otherwise 1000.
        type(otp, R.id.et_otp, code.equals("1000") ? "1001" : "1000");
        type(otp, R.id.et_password, "newsecret");
        otp.findViewById(R.id.btn_verify).performClick();
        // The wrong code is caught on the device, so no reset request is made and the new password
        // is not yet set.
        assertEquals("Wrong OTP", ((EditText) otp.findViewById(R.id.et_otp)).getError().toString());

        type(otp, R.id.et_otp, code);
        otp.findViewById(R.id.btn_verify).performClick();
        waitFor(otp::isFinishing);
        Intent login = nextStarted();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("LOGIN", logInWith("newsecret"));
        // After the reset, the old password must be refused.
        assertEquals("Invalid mobile number or password", logInWith(PASSWORD));
    }

    @Test
    public void editProfileSavesTheChangesAndTheSociety() throws Exception {
        logIn();
        EditProfile profile = Robolectric.buildActivity(EditProfile.class).setup().get();
        // Waits until the society list has loaded; the backend here offers three societies.
        waitFor(() -> profile.societynamelist.size() == 3);
        EditText email = profile.findViewById(R.id.et_email);
        email.setText("asha@");
        profile.findViewById(R.id.btn_saveChanges).performClick();
        assertEquals("Valid email", email.getError().toString());
        // Only the email field carries an error; the society field has none.
        assertNull(((EditText) profile.findViewById(R.id.et_selectsociety)).getError());

        email.setText("asha@example.org");
        type(profile, R.id.et_name, "Asha K");
        profile.findViewById(R.id.et_selectsociety).performClick();
        // Picks the entry at index 2 in the society picker; the stored id 3 and name Hill Top
        // below come from that choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        profile.findViewById(R.id.btn_saveChanges).performClick();
        waitFor(() -> "Profile updated".equals(toast()));
        SharedPreferences user = profile.getSharedPreferences("login", 0);
        assertEquals("Asha K", user.getString("name", null));
        assertEquals("3", user.getString("society_id", null));
        Login_model.Datum stored = ((Login_model) request(api -> api.loginUser(map("phone", PHONE, "password", PASSWORD))).bean).getData().get(0);
        assertEquals("Hill Top", stored.getSocietyName());
        assertEquals("asha@example.org", stored.getEmail());

        // While this block holds the ShopBackend class lock the society list stays empty, as the
        // assert checks, so the save is started before the societies arrive.
        synchronized (ShopBackend.class) {
            EditProfile before = Robolectric.buildActivity(EditProfile.class).setup().get();
            type(before, R.id.et_name, "Asha R");
            before.findViewById(R.id.btn_saveChanges).performClick();
            assertEquals(0, before.societynamelist.size());
        }
        // Once the lock is released the save completes; the society id stays 3 and the name Hill
        // Top, so saving before the list loads keeps the stored society.
        waitFor(() -> "Asha R".equals(user.getString("name", null)));
        assertEquals("3", user.getString("society_id", null));
        stored = ((Login_model) request(api -> api.loginUser(map("phone", PHONE, "password", PASSWORD))).bean).getData().get(0);
        assertEquals("Hill Top", stored.getSocietyName());
    }
}
