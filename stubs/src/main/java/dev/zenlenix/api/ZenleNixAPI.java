package dev.zenlenix.api;

import dev.zenlenix.lang.Node;
import dev.zenlenix.lang.Values;
import dev.zenlenix.runtime.ExecutionContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

/**
 * Stand-in for the ZenleNix scripting API: the events and rules that addons register, a runner
 * for script lines, and the {@code on <event>} handlers that fire wakes.
 */
public final class ZenleNixAPI {

    public interface ExpressionRule {
        boolean matches(Reader r);

        Node.Expression parse(Reader r);
    }

    public interface StatementRule {
        boolean matches(Reader r);

        Node.Statement parse(Reader r);
    }

    /** What an addon registered, kept with the addon's name so unregister finds it. */
    private record Owned<T>(String addon, T item) {
    }

    private record Line(int number, String text) {
    }

    private record Handler(String event, String key, String script, List<Line> body) {
    }

    /** {@code on <event words> ["key"]:} */
    private static final Pattern HEADER = Pattern.compile("on\\s+([\\p{L} ]+?)\\s*(?:\"([^\"]*)\"\\s*)?:", Pattern.CASE_INSENSITIVE);

    private static final List<Owned<String>> events = new ArrayList<>();
    private static final List<Owned<ExpressionRule>> expressions = new ArrayList<>();
    private static final List<Owned<StatementRule>> statements = new ArrayList<>();
    private static final List<Handler> handlers = new ArrayList<>();

    private ZenleNixAPI() {
    }

    public static void registerEvent(final String addon, final String[] names) {
        for (final String name : names) events.add(new Owned<>(addon, name));
    }

    public static void registerExpression(final String addon, final ExpressionRule rule) {
        expressions.add(new Owned<>(addon, rule));
    }

    public static void registerStatement(final String addon, final StatementRule rule) {
        statements.add(new Owned<>(addon, rule));
    }

    public static void unregister(final String addon) {
        events.removeIf(owned -> owned.addon.equals(addon));
        expressions.removeIf(owned -> owned.addon.equals(addon));
        statements.removeIf(owned -> owned.addon.equals(addon));
        // A handler whose event is gone can never run again.
        handlers.removeIf(handler -> first(events, handler.event::equals) == null);
    }

    /** Runs each handler of the event whose key is absent or equal, with the locals as variables. */
    public static void fire(final String event, final String key, final Map<String, Object> locals, final UUID playerId) {
        for (final Handler handler : new ArrayList<>(handlers)) {
            if (!handler.event.equals(event) || handler.key != null && !handler.key.equalsIgnoreCase(key)) continue;
            final ExecutionContext ctx = new ExecutionContext(handler.script, 0, Bukkit.getPlayer(playerId), new HashMap<>(locals));
            for (final Line line : handler.body) run(ctx, line);
        }
    }

    /**
     * Runs a script's lines, numbered from {@code first}: an {@code on} line keeps the indented
     * lines after it as a handler, and every other line runs at once.
     */
    public static void load(final String script, final int first, final List<String> lines) {
        for (int i = 0; i < lines.size(); i++) {
            final String text = lines.get(i);
            final int number = first + i;
            if (!text.trim().matches("(?i)on\\b.*")) {
                run(new ExecutionContext(script, number, null, new HashMap<>()), new Line(number, text));
                continue;
            }
            final List<Line> body = new ArrayList<>();
            while (i + 1 < lines.size() && (lines.get(i + 1).isBlank() || Character.isWhitespace(lines.get(i + 1).charAt(0)))) {
                i++;
                body.add(new Line(first + i, lines.get(i)));
            }
            final Matcher header = HEADER.matcher(text.trim());
            final String event = header.matches() ? header.group(1).trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT) : null;
            if (event == null) System.out.println(script + ":" + number + " write a handler as  on <event> [\"key\"]:");
            else if (first(events, event::equals) == null) System.out.println(script + ":" + number + " there is no event '" + event + "'");
            else handlers.add(new Handler(event, header.group(2), script, body));
        }
    }

    /** The first statement rule that claims the line parses it; a line none claims is a value to print. */
    private static void run(final ExecutionContext ctx, final Line line) {
        if (line.text.isBlank() || line.text.trim().startsWith("#")) return;
        ctx.line = line.number;
        try {
            final Reader r = new Reader(ctx.script, line.number, line.text);
            final StatementRule rule = first(statements, statement -> statement.matches(r));
            if (rule != null) {
                final Node.Statement statement = rule.parse(r);
                r.end();
                statement.run(ctx);
            } else {
                final Node.Expression value = r.value();
                r.end();
                System.out.println(Values.str(value.eval(ctx)));
            }
        } catch (final Reader.ScriptError e) {
            System.out.println(e.getMessage());
        } catch (final RuntimeException e) {
            System.out.println(ctx.script + ":" + ctx.line + " " + e);
        }
    }

    static ExpressionRule expression(final Reader r) {
        return first(expressions, rule -> rule.matches(r));
    }

    /** The first item, in order of registration, that the test accepts. */
    private static <T> T first(final List<Owned<T>> registered, final Predicate<T> test) {
        for (final Owned<T> owned : registered) if (test.test(owned.item)) return owned.item;
        return null;
    }
}
