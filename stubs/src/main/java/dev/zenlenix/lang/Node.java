package dev.zenlenix.lang;

import dev.zenlenix.runtime.ExecutionContext;

/** Stand-in for ZenleNix's parsed code: what a rule hands back to run later. */
public interface Node {

    interface Expression {
        Object eval(ExecutionContext ctx);
    }

    interface Statement {
        void run(ExecutionContext ctx);
    }
}
