package com.prilenex.clap.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * The production server's base URL is not known here: fill it in. The system property
     * "clap.server" overrides it, and must be set before the first getClient().
     */
    private static final String PRODUCTION_BASE_URL = "https://YOUR_SERVER_HOST/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("clap.server", PRODUCTION_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
