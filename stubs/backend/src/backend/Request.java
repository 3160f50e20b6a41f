// Stand-in for the customer's backend, written from what the app sends and reads: the text parts of one request.
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The multipart/form-data text parts (Retrofit @PartMap), url-encoded fields and query
 * parameters of a request, by name, ignoring the case of the name.
 */
final class Request {

    private final Map<String, String> parts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Request(String query, String contentType, byte[] body) {
        if (query != null) {
            readUrlEncoded(query);
        }
        if (contentType == null || body.length == 0) {
            return;
        }
        String type = contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            String boundary = parameter(contentType, "boundary");
            if (boundary != null) {
                readMultipart(boundary, body);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The trimmed value of the part, or "" when it was not sent. */
    String get(String name) {
        String value = parts.get(name);
        return value == null ? "" : value.trim();
    }

    /** The value exactly as sent, or "" when it was not sent. */
    String raw(String name) {
        String value = parts.get(name);
        return value == null ? "" : value;
    }

    boolean has(String name) {
        return parts.containsKey(name);
    }

    Map<String, String> all() {
        return parts;
    }

    private void readMultipart(String boundary, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            if (text.startsWith("\r\n", start)) {
                start += 2;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            readPart(text.substring(start, next));
            pos = next + 2;
        }
    }

    private void readPart(String part) {
        int end = part.indexOf("\r\n\r\n");
        if (end < 0) {
            return;
        }
        String name = null;
        Charset charset = StandardCharsets.UTF_8;
        for (String header : part.substring(0, end).split("\r\n")) {
            int colon = header.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = header.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = header.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = parameter(value, "name");
            } else if (key.equals("content-type")) {
                String cs = parameter(value, "charset");
                if (cs != null && Charset.isSupported(cs)) {
                    charset = Charset.forName(cs);
                }
            }
        }
        if (name != null) {
            byte[] bytes = part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name, new String(bytes, charset));
        }
    }

    private void readUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            parts.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Reads name=value (quoted or not) from a header value such as "form-data; name=\"UserId\"". */
    private static String parameter(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
