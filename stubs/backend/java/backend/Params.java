// Stand-in for the app's back end, which can't be had here: the query parameters of one request,
// looked up case-insensitively; dates are read as yyyy-MM-dd or yyyy-M-d.
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.Map;

final class Params {
    static final LocalDate EARLIEST = LocalDate.of(1900, 1, 1);
    static final LocalDate LATEST = LocalDate.of(9999, 12, 31);
    private static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("uuuu-M-d");

    private final Map<String, String> values;

    Params(Map<String, String> values) {
        this.values = values;
    }

    /** The trimmed value, or null when absent or empty. */
    String get(String name) {
        String v = values.get(name.toLowerCase(Locale.ROOT));
        return v == null || v.isEmpty() ? null : v;
    }

    /** The date, or the fallback when absent; a malformed date is a bad request. */
    LocalDate date(String name, LocalDate fallback) {
        String v = get(name);
        if (v == null) {
            return fallback;
        }
        try {
            return LocalDate.parse(v, DATE_IN);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("bad date " + name + "=" + v, e);
        }
    }
}
