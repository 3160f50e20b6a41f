/*
 * Builds Retrofit clients that turn JSON bodies into objects with Gson, all sharing one
 * OkHttpClient. That client's interceptor can send every request to another server named by the
 * system property dukevendor.server, keeping path and query, so a run can redirect traffic without
 * changing the base URLs that callers pass in.
 */
package i.d.dipl14.dukevendorapp.WebServices;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static final String SERVER_PROPERTY = "dukevendor.server";

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new ServerRewriteInterceptor())
            .build();

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static class ServerRewriteInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            // The property is read on each request, so it can be set or cleared at any time; an
            // absent or unparsable value leaves the request unchanged.
            HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
            if (target == null) {
                return chain.proceed(request);
            }
            // Only scheme, host and port are swapped; a target given without a port takes its
            // scheme's default from HttpUrl.
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
