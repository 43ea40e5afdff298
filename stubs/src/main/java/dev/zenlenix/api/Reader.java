package dev.zenlenix.api;

import dev.zenlenix.lang.Node;
import dev.zenlenix.lang.Values;
import dev.zenlenix.runtime.LocationValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ZenleNix reader over one line's tokens: words (case ignored), "strings",
 * numbers, {@code ,} and {@code :}, and {@code {variables}}.
 */
public final class Reader {

    /** A mistake in a script, already naming its script:line. */
    public static final class ScriptError extends RuntimeException {
        ScriptError(final String message) {
            super(message);
        }
    }

    private static final Pattern TOKEN = Pattern.compile("\\s*(\"[^\"]*\"|\\{[^}]*}|-?\\d+(?:\\.\\d+)?|[\\p{L}_][\\p{L}\\d_]*|[,:])");

    private final String script;
    private final int line;
    private final List<String> tokens = new ArrayList<>();
    private int at;

    Reader(final String script, final int line, final String text) {
        this.script = script;
        this.line = line;
        final Matcher token = TOKEN.matcher(text);
        int end = 0;
        while (token.find() && token.start() == end) {
            tokens.add(token.group(1));
            end = token.end();
        }
        if (!text.substring(end).isBlank()) throw error("cannot read '" + text.substring(end).trim() + "'");
    }

    public boolean peekWord(final String word) {
        return peekWordAt(0, word);
    }

    public boolean peekWordAt(final int ahead, final String word) {
        return at + ahead < tokens.size() && tokens.get(at + ahead).equalsIgnoreCase(word);
    }

    public boolean matchWord(final String word) {
        if (!peekWord(word)) return false;
        at++;
        return true;
    }

    public void expectWord(final String word) {
        if (!matchWord(word)) throw error("expected '" + word + "' but found " + found());
    }

    public boolean matchSymbol(final String symbol) {
        return matchWord(symbol);
    }

    public ScriptError error(final String message) {
        return new ScriptError(script + ":" + line + " " + message);
    }

    /** An addon's expression, else a string, a number, a {variable} or a location. */
    public Node.Expression value() {
        final ZenleNixAPI.ExpressionRule rule = ZenleNixAPI.expression(this);
        if (rule != null) return rule.parse(this);
        if (matchWord("location")) {
            final Node.Expression x = value();
            expectWord(",");
            final Node.Expression y = value();
            expectWord(",");
            final Node.Expression z = value();
            expectWord("in");
            final Node.Expression world = value();
            return ctx -> new LocationValue(Values.str(world.eval(ctx)), Values.toNumber(x.eval(ctx)),
                    Values.toNumber(y.eval(ctx)), Values.toNumber(z.eval(ctx)));
        }
        if (at == tokens.size()) throw error("expected a value but the line ends");
        final String token = tokens.get(at);
        final String inside = token.substring(1, Math.max(1, token.length() - 1));
        final Node.Expression value;
        if (token.startsWith("\"")) value = ctx -> inside;
        else if (token.startsWith("{")) value = ctx -> ctx.variables.get(inside.trim());
        else if (token.matches("-?\\d.*")) {
            final Double number = Double.valueOf(token);
            value = ctx -> number;
        } else throw error("expected a value but found " + found());
        at++;
        return value;
    }

    /** Who a line is about: everyone is "*", player is the script's own player (null), else a value. */
    public Node.Expression audience() {
        if (matchWord("everyone")) return ctx -> "*";
        if (matchWord("player")) return ctx -> null;
        return value();
    }

    /** The whole line must be used. */
    void end() {
        if (at < tokens.size()) throw error("unexpected " + found());
    }

    private String found() {
        return at < tokens.size() ? "'" + tokens.get(at) + "'" : "the end of the line";
    }
}
