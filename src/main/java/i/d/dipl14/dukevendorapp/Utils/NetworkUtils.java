package i.d.dipl14.dukevendorapp.Utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkUtils {

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * Hands an answer without a body (an error status) to the callback's own failure path, as
     * "HTTP " and the status, and returns whether it did.
     */
    public static <T> boolean failedWithoutBody(Call<T> call, Response<T> response, Callback<T> callback) {
        if (response.body() != null) {
            return false;
        }
        callback.onFailure(call, new IOException("HTTP " + response.code()));
        return true;
    }
}
