package org.bukkit;

/** Stand-in for Bukkit's colour codes: the two conversions the plug-in calls. */
public final class ChatColor {

    private static final String CODES = "0123456789abcdefklmnor";

    private ChatColor() {
    }

    /** alt followed by a colour or format code, in either case, becomes the section sign and that code. */
    public static String translateAlternateColorCodes(final char alt, final String text) {
        final char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            final char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == alt && CODES.indexOf(code) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }

    public static String stripColor(final String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
