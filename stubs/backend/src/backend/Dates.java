// Stand-in for the customer's backend, written from what the app sends and reads: date parsing and formatting.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Locale;

final class Dates {

    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter OUT_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm:ss a", Locale.ENGLISH);
    static final DateTimeFormatter NOTIFICATION = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH);

    private static final DateTimeFormatter[] IN = {
            caseless("d-MMM-yyyy"), caseless("d MMM yyyy"), caseless("d-MMMM-yyyy"),
            caseless("yyyy-M-d"), caseless("d-M-yyyy"), caseless("d/M/yyyy"), caseless("d.M.yyyy")
    };

    private static DateTimeFormatter caseless(String pattern) {
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern)
                .toFormatter(Locale.ENGLISH);
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    /**
     * Reads a date of data.json: "yyyy-MM-dd", "today", "today-N" or "today+N", optionally followed
     * by a time "HH:mm[:ss]". Null or "" gives null.
     */
    static LocalDateTime stored(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String v = value.trim();
        String time = null;
        int space = v.indexOf(' ');
        if (space > 0) {
            time = v.substring(space + 1).trim();
            v = v.substring(0, space);
        }
        LocalDate date;
        if (v.toLowerCase(Locale.ROOT).startsWith("today")) {
            String rest = v.substring(5);
            date = today();
            if (!rest.isEmpty()) {
                date = date.plusDays(Long.parseLong(rest.startsWith("+") ? rest.substring(1) : rest));
            }
        } else {
            date = LocalDate.parse(v);
        }
        LocalTime t = time == null ? LocalTime.of(10, 0) : LocalTime.parse(time.length() == 5 ? time + ":00" : time);
        return LocalDateTime.of(date, t);
    }

    static LocalDate storedDate(String value) {
        LocalDateTime dt = stored(value);
        return dt == null ? null : dt.toLocalDate();
    }

    /** Reads a date that the app sends ("5-Mar-2026" and the like); anything else gives null. */
    static LocalDate sent(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if (v.isEmpty()) {
            return null;
        }
        for (DateTimeFormatter f : IN) {
            LocalDate date = parse(v, f);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static LocalDate parse(String value, DateTimeFormatter format) {
        try {
            return LocalDate.parse(value, format);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reads a month label "Mar-2026" as sent back by the evaluation screen. */
    static YearMonth month(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return YearMonth.parse(value.trim(), new DateTimeFormatterBuilder().parseCaseInsensitive()
                    .appendPattern("MMM-yyyy").toFormatter(Locale.ENGLISH));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String out(LocalDate date) {
        return date == null ? "" : OUT.format(date);
    }

    static String out(String stored) {
        return out(storedDate(stored));
    }

    static String iso(LocalDate date) {
        return date.toString();
    }

    static String isoNow() {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        return now.toLocalDate() + " " + now.toLocalTime();
    }

    /** True when date lies within from..to; a null bound is open. A null date passes only open bounds. */
    static boolean within(LocalDate date, LocalDate from, LocalDate to) {
        if (from == null && to == null) {
            return true;
        }
        if (date == null) {
            return false;
        }
        return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
    }
}
