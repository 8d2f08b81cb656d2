/*
 * Drives ApiController directly through request, which waits until one of Answer's three callbacks
 * has fired. Each test checks which callback a backend answer reaches. A success carries a tag and
 * a typed bean. A refusal arrives through onFailure or onError, depending on the call.
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import s.com.fvcart.ui.models.ChangePassword_model;
import s.com.fvcart.ui.notifications.Checksum_model;

public class ApiControllerTest extends AppTestBase {

    @Test
    public void changePasswordReadsTheNumericStatus() throws Exception {
        String user = logIn();
        // A wrong old password ends in onFailure, so the success tag stays null.
        Answer wrong = request(api -> api.changePassword(map("user_id", user, "old_password", "nope", "new_password", "x")));
        assertEquals("Old password is wrong", wrong.failure);
        assertNull(wrong.tag);

        Answer changed = request(api -> api.changePassword(map("user_id", user, "old_password", PASSWORD, "new_password", "fresh")));
        assertEquals("CHANGE_PASS", changed.tag);
        // The bean is cast to ChangePassword_model, and status 1 marks the change. Logging in with
        // "fresh" then shows that the backend stored the new password.
        assertEquals(1, ((ChangePassword_model) changed.bean).getStatus());
        assertEquals("LOGIN", request(api -> api.loginUser(map("phone", PHONE, "password", "fresh"))).tag);
    }

    @Test
    public void checkSumSucceedsOnlyWithAChecksum() throws Exception {
        Answer answer = request(api -> api.checkSum(map("ORDER_ID", "ORD1", "TXN_AMOUNT", "120")));
        assertEquals("CHECKSUM", answer.tag);
        // The checksum must be exactly 64 lowercase hex digits.
        assertTrue(((Checksum_model) answer.bean).getChecksum().matches("[0-9a-f]{64}"));

        // With no order fields, the failure message is an empty string rather than null, and that
        // non-null value is what lets request stop waiting.
        assertEquals("", request(api -> api.checkSum(map())).failure);
    }

    @Test
    public void refusalsReachOnFailureButPasswordRefusalsReachOnError() throws Exception {
        // This test registers no user, so user "1" and order "1" don't exist for the backend.
        Answer profile = request(api -> api.updateProfile(map("user_id", "1", "society_id", "9")));
        assertEquals("Profile not updated", profile.failure);
        assertEquals("Order not found", request(api -> api.cancelOrder(map("order_id", "1"))).failure);

        // ForgotPassword and ResetPassword report their refusals through onError and leave failure
        // null.
        Answer forgot = request(api -> api.ForgotPassword(map("contact", PHONE)));
        assertEquals("Mobile number not registered", forgot.error);
        assertNull(forgot.failure);
        assertEquals("User not found", request(api -> api.ResetPassword(map("user_id", "1", "password", "x"))).error);
    }
}
