/*
 * Builds firebase_Service with Robolectric and calls its callbacks directly. The stored token
 * reads "empty" until onNewToken saves one, and a data message's payload is logged under the tag
 * "safsf".
 */
package s.com.fvcart;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class FirebaseServiceTest extends AppTestBase {

    @Test
    public void newTokenIsStoredAndDataMessagesAreReceived() {
        firebase_Service service = Robolectric.buildService(firebase_Service.class).create().get();
        assertEquals("empty", firebase_Service.getToken_2(service));
        service.onNewToken("token-1");
        assertEquals("token-1", firebase_Service.getToken_2(service));

        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm").addData("offer", "mango").build());
        // The whole data map is logged in its toString form.
        assertEquals("Message data payload: {offer=mango}", ShadowLog.getLogsForTag("safsf").get(0).msg);
    }
}
