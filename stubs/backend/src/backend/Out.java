// Stand-in for the customer's backend, written from what the app sends and reads: the reply shapes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Every reply is {"status": "...", "message": "...", "result": [...]}, all values strings. */
final class Out {

    static JsonObject reply(String status, String message, JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("result", result == null ? new JsonArray() : result);
        return o;
    }

    static JsonObject ok(String message, JsonArray result) {
        return reply("200", message, result);
    }

    static JsonObject ok(String message) {
        return reply("200", message, new JsonArray());
    }

    static JsonObject fail(String message) {
        return reply("209", message, new JsonArray());
    }

    /** A list reply: "200" with "n record(s)" as the message, also when empty. */
    static JsonObject list(JsonArray result) {
        return ok(result.size() == 0 ? "No Data Found" : result.size() + " record(s)", result);
    }

    /** A number as the app reads it: plain, at most two decimals, no trailing zeros. */
    static String num(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (d.signum() == 0) {
            return "0";
        }
        return d.toPlainString();
    }

    static String fixed(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonObject row(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return o;
    }

    static Double parseNumber(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().replace(",", "");
        if (t.isEmpty() || t.equals("-")) {
            return null;
        }
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean contains(String value, String filter) {
        return filter.isEmpty() || (value != null && value.toLowerCase().contains(filter.toLowerCase()));
    }
}
