package dev.zenlenix.lang;

import java.util.List;
import java.util.stream.Collectors;

/** Stand-in for ZenleNix's conversions between script values. */
public final class Values {

    private Values() {
    }

    public static double toNumber(final Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
    }

    /** Null stays null; whole numbers lose their ".0". */
    public static String text(final Object value) {
        if (value instanceof Double number && number == Math.rint(number) && !number.isInfinite()) return String.valueOf(number.longValue());
        return value == null ? null : String.valueOf(value);
    }

    /** As text, but null is "" and a list is its items joined by ", ". */
    public static String str(final Object value) {
        if (value instanceof List) return ((List<?>) value).stream().map(Values::str).collect(Collectors.joining(", "));
        return value == null ? "" : text(value);
    }
}
