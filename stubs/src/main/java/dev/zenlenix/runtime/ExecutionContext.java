package dev.zenlenix.runtime;

import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for what a running script line knows: where it is, whose it is, and its variables. */
public final class ExecutionContext {

    public final String script;
    public int line;
    /** The player the script runs for, or null. */
    public final Player player;
    public final Map<String, Object> variables;

    public ExecutionContext(final String script, final int line, final Player player, final Map<String, Object> variables) {
        this.script = script;
        this.line = line;
        this.player = player;
        this.variables = variables;
    }
}
