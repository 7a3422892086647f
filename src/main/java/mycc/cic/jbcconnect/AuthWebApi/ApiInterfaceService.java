/*
 * Builds a Retrofit client for the given base URL that decodes bodies with Gson and delivers
 * callbacks on MyApplication.MAIN_THREAD, then returns its ApiInterface implementation.
 */
package mycc.cic.jbcconnect.AuthWebApi;

import mycc.cic.jbcconnect.MyApplication;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiInterfaceService {

    public static ApiInterface getInterfaceService(String baseURL) {
        Retrofit builder = new Retrofit.Builder()
                .callbackExecutor(MyApplication.MAIN_THREAD)
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return builder.create(ApiInterface.class);
    }
}
