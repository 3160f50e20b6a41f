package i.d.dipl14.dukevendorapp.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkUtils {

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
