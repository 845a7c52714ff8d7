package com.talvemex.nic.electionapp.ApiCalls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit instances for the app's back ends. The scalars converter comes before Gson, so
 * Call&lt;String&gt; gets the raw reply text and a String body is sent as it is; POJOs go through
 * Gson. Callbacks run on the main thread.
 */
public class ApiClient {

    /** The search service (GetdataByName?, GetdataByEpicid, PS_DETAILS). */
    public static final String SEARCH_BASE_URL = "http://election-service.example/HTS_SERVICE/Service.asmx/";
    /** The app's own back end (welcome/..., EpicSlipAdd, PickupAdd, jsondata/..., journey). */
    public static final String BASE_URL = "http://election.example/";

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static Retrofit getClient(Context context) {
        return build(SEARCH_BASE_URL);
    }

    public static Retrofit getClientPhp(Context context) {
        return build(BASE_URL);
    }

    public static Retrofit getStaging(Context context) {
        return build(BASE_URL);
    }

    public static Retrofit getOurLocalClient(Context context) {
        return build(BASE_URL);
    }

    public static Retrofit getClientLandt(Context context) {
        return build(BASE_URL);
    }

    public static Retrofit getS3PathUrlClient() {
        return build(BASE_URL);
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }
}
