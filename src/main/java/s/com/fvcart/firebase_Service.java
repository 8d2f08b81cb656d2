/*
 * Receives Firebase Cloud Messaging callbacks. Incoming data payloads are only logged. Each new
 * registration token is stored in a private preferences file, so getToken_2 can read it from
 * anywhere that has a Context.
 */
package s.com.fvcart;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class firebase_Service extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("safsf", "Message data payload: " + remoteMessage.getData());
        }

        remoteMessage.getNotification();
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.e("newToken", "token refreshed");

        // Overwrites the previous token, so the file holds only the latest one; apply writes it in
        // the background.
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("fb", s).apply();
    }

    public static String getToken_2(Context context) {

        // Returns the word "empty" until onNewToken has stored a token.
        return context.getSharedPreferences("_", MODE_PRIVATE).getString("fb", "empty");
    }
}
