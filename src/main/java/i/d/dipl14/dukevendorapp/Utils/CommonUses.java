/*
 * Static helpers shared by the screens: short toasts, a bitmap of an activity's whole window,
 * placeholders for missing server strings, removal of trailing decimal zeros, and a month number
 * turned into a three-letter English name. Each method is stateless and reads only its arguments
 * and the fixed MONTHS table.
 */
package i.d.dipl14.dukevendorapp.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUses {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        // Before layout the window measures 0, and Bitmap.createBitmap rejects zero sizes, so a
        // 1x1 bitmap is returned instead.
        if (width <= 0 || height <= 0) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String getNAStringDash(String value) {
        // Null, blank text and the word "null" in any case all count as missing and show as "-".
        if (value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null")) {
            return "-";
        }
        return value;
    }

    public static String getNAStringNull(String value) {
        // Unlike getNAStringDash, blank text passes through unchanged; only null and "null" become
        // "".
        if (value == null || value.trim().equalsIgnoreCase("null")) {
            return "";
        }
        return value;
    }

    public static boolean isStrringNull(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    public static String removeZeroUpTo2(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Rounds half up to two places before trimming: "12.345" gives "12.35", "12.50" gives
            // "12.5", and text that is not a number, "" included, comes back as given.
            BigDecimal number = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
            return plain(number);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String removeZero(String value) {
        if (value == null) {
            return "";
        }
        try {
            return plain(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private static String plain(BigDecimal number) {
        // Zero is answered directly. Otherwise stripping zeros can leave exponent form, which
        // toPlainString writes out, so 100.00 becomes "100", not "1E+2".
        if (number.signum() == 0) {
            return "0";
        }
        return number.stripTrailingZeros().toPlainString();
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
    }

    public static String getMonthName(String monthNumber) {
        if (monthNumber == null) {
            return "";
        }
        try {
            int month = Integer.parseInt(monthNumber.trim());
            // Only 1 to 12 index MONTHS, so "3" gives "Mar"; other numbers and unparsable text
            // come back unchanged.
            if (month >= 1 && month <= 12) {
                return MONTHS[month - 1];
            }
        } catch (NumberFormatException e) {
            return monthNumber;
        }
        return monthNumber;
    }
}
