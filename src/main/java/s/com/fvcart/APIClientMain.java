/*
 * Builds Retrofit clients on demand for two base URLs from ApiConstant, each on an OkHttp client
 * made by getOkHttpClient with basic logging and 30-second timeouts. Every getter call creates a
 * fresh OkHttpClient and Retrofit, overwrites the static retrofit field with it, and returns it.
 */
package s.com.fvcart;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientMain {
    private static Retrofit retrofit = null;

    // milliseconds
    private static long CONNECTION_TIMEOUT = 30 * 1000;


    private static String RETROFIT_LOGGER = "Result ";

    static Retrofit getClient() {

        OkHttpClient okHttpClient = getOkHttpClient();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstant.baseUrlApi)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit;
    }


    public static Retrofit getPaytmClient() {

        // Lenient parsing lets Gson accept loosely formed JSON from the baseUrlPaytm host that the
        // strict default converter used in getClient would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient okHttpClient = getOkHttpClient();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstant.baseUrlPaytm)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        return retrofit;
    }

    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every message is written at error log level under the "Result " tag, even for
                // successful calls.
                Log.e(RETROFIT_LOGGER, message);
            }
        });

        // request bodies carry passwords, so only the request line and status are logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        builder.addInterceptor(httpLoggingInterceptor);


        builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);

        return builder.build();
    }
}
