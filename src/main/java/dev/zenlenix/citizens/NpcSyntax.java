/*
 * Registers a scripting vocabulary for NPCs with ZenleNixAPI under one addon name: two click
 * events, two expression rules and two statement rules. Each rule's matches method only peeks at
 * upcoming words, while its parse method consumes them, reads sub-expressions through the Reader
 * and returns a lambda. At run time that lambda evaluates the captured sub-expressions and
 * forwards the results to an Npcs adapter, so all host-side work goes through that single
 * interface. The words are only recognised once register has run with an adapter.
 */
package dev.zenlenix.citizens;

import dev.zenlenix.api.ZenleNixAPI;
import dev.zenlenix.api.Reader;
import dev.zenlenix.lang.Node;
import dev.zenlenix.lang.Values;
import dev.zenlenix.runtime.ExecutionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The HyperCitizens vocabulary. One grammar; the actual NPC work happens behind the
 * {@link Npcs} adapter.
 */
final class NpcSyntax {

    /** The addon name these rules are registered under. */
    static final String ADDON = "HyperCitizens";

    /** The host-facing capability: what an NPC version can actually do. */
    interface Npcs {
        /**
         * Called by 'create npc <name> [as <type>] at <location>'; type is null when the 'as'
         * clause is absent, and the statement lambda discards the returned object.
         */
        Object create(ExecutionContext ctx, String name, String type, Object location);

        /**
         * Receives whatever the npc expression evaluated to, with no check here that it is an NPC.
         */
        void delete(ExecutionContext ctx, Object npc);

        /** Teleport, walk or look toward a target, depending on {@code mode}. */
        void move(ExecutionContext ctx, Object npc, String mode, Object target);

        /** Put a line floating above the NPC, or clear it when given no line. */
        void hologram(ExecutionContext ctx, Object npc, String line);

        /**
         * Called by 'make npc <npc> say <text>', with the text already converted through
         * Values.str.
         */
        void say(ExecutionContext ctx, Object npc, String text);

        /**
         * Called by 'rename npc <npc> to <name>', with the new name converted through Values.str.
         */
        void rename(ExecutionContext ctx, Object npc, String name);

        /**
         * Called by 'set skin of npc <npc> to <user>', with the user converted through Values.text
         * rather than Values.str.
         */
        void skin(ExecutionContext ctx, Object npc, String user);

        /**
         * Backs the 'npc named <name>' expression, with the name converted through Values.text.
         */
        Object find(ExecutionContext ctx, String name);

        /**
         * Backs the 'all npcs' expression.
         */
        List<Object> all(ExecutionContext ctx);

        /** The name, location or spawned state of an npc. */
        Object read(ExecutionContext ctx, Object npc, String what);

        /**
         * Unlike every other method it gets no context; it backs 'last created npc'.
         */
        Object last();

        /** Put an item in an equipment slot, or empty it when given no item. */
        void equip(ExecutionContext ctx, Object npc, String slot, Object item);

        /** Behaviours such as watch, follow, patrol, swing, spawn or hide, with an optional target. */
        void behave(ExecutionContext ctx, Object npc, String action, Object target);

        /**
         * Default returns a fresh empty list, so an adapter that does not override it makes 'npcs
         * within' yield an empty list rather than fail.
         */
        default List<Object> within(ExecutionContext ctx, Object location, double blocks) {
            return new ArrayList<>();
        }

        /**
         * Default returns null, which is what 'nearest npc to' yields on adapters that do not
         * override it.
         */
        default Object nearest(ExecutionContext ctx, Object location) {
            return null;
        }
    }

    /**
     * Holds only static members, so it is never instantiated.
     */
    private NpcSyntax() {
    }

    /**
     * The lambdas built here capture the given adapter, so every parsed line calls the adapter
     * passed on this call.
     */
    static void register(Npcs npcs) {
        // Registers the event names 'npc click' and 'npc left click' for scripts to listen on.
        ZenleNixAPI.registerEvent(ADDON, new String[]{"npc click", "npc left click"});
        ZenleNixAPI.registerExpression(ADDON, new ZenleNixAPI.ExpressionRule() {
            public boolean matches(Reader r) {
                // Because && binds tighter than ||, each line is one complete alternative, looking
                // at most three words ahead.
                return r.peekWord("npc") && r.peekWordAt(1, "spawned")
                        || r.peekWord("nearest") && r.peekWordAt(1, "npc") && r.peekWordAt(2, "to")
                        || r.peekWord("npcs") && r.peekWordAt(1, "within");
            }

            public Node.Expression parse(Reader r) {
                if (r.matchWord("npcs")) {
                    r.expectWord("within");
                    Node.Expression amount = r.value();
                    // Accepts either 'blocks' or 'block', so 'npcs within 5 blocks of <location>'
                    // and 'npcs within 1 block of <location>' both parse.
                    if (!r.matchWord("blocks")) {
                        r.expectWord("block");
                    }
                    r.expectWord("of");
                    Node.Expression around = r.value();
                    // Java evaluates the arguments left to right, so the location expression runs
                    // before the amount, even though the amount is written first.
                    return ctx -> npcs.within(ctx, around.eval(ctx), Values.toNumber(amount.eval(ctx)));
                }
                if (r.matchWord("npc")) {
                    r.expectWord("spawned");
                    Node.Expression npc = r.value();
                    return ctx -> npcs.read(ctx, npc.eval(ctx), "spawned");
                }
                // Reached only when the line starts with neither 'npcs' nor 'npc', which matches
                // narrows to 'nearest npc to'.
                r.expectWord("nearest");
                r.expectWord("npc");
                r.expectWord("to");
                Node.Expression around = r.value();
                return ctx -> npcs.nearest(ctx, around.eval(ctx));
            }
        });
        ZenleNixAPI.registerStatement(ADDON, new ZenleNixAPI.StatementRule() {
            public boolean matches(Reader r) {
                // The hide and show forms need the words 'name of npc' after the verb, which keeps
                // them apart from 'hide npc' and 'show npc' in the later statement rule.
                return (r.peekWord("hide") || r.peekWord("show")) && r.peekWordAt(1, "name")
                        && r.peekWordAt(2, "of") && r.peekWordAt(3, "npc")
                        || (r.peekWord("despawn") || r.peekWord("spawn")) && r.peekWordAt(1, "npc");
            }

            public Node.Statement parse(Reader r) {
                if (r.matchWord("despawn")) {
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    // Despawning goes through behave rather than delete, and carries no target.
                    return ctx -> npcs.behave(ctx, npc.eval(ctx), "despawn", null);
                }
                if (r.matchWord("spawn")) {
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    // The 'at <location>' part is optional; without it, behave receives a null
                    // target.
                    Node.Expression location = r.matchWord("at") ? r.value() : null;
                    return ctx -> npcs.behave(ctx, npc.eval(ctx), "spawn", location == null ? null : location.eval(ctx));
                }
                // Anything that is not 'hide' must be 'show', so expectWord reports any other word
                // here.
                boolean hide = r.matchWord("hide");
                if (!hide) {
                    r.expectWord("show");
                }
                r.expectWord("name");
                r.expectWord("of");
                r.expectWord("npc");
                Node.Expression npc = r.value();
                // The flag chosen at parse time picks which of the two action strings the adapter
                // receives.
                return ctx -> npcs.behave(ctx, npc.eval(ctx), hide ? "name hidden" : "name shown", null);
            }
        });
        ZenleNixAPI.registerExpression(ADDON, new ZenleNixAPI.ExpressionRule() {
            public boolean matches(Reader r) {
                // Four forms: 'last created npc', 'npc named', 'all npcs', and 'name' or
                // 'location' of npc.
                return r.peekWord("last") && r.peekWordAt(1, "created") && r.peekWordAt(2, "npc")
                        || r.peekWord("npc") && r.peekWordAt(1, "named")
                        || r.peekWord("all") && r.peekWordAt(1, "npcs")
                        || (r.peekWord("name") || r.peekWord("location")) && r.peekWordAt(1, "of") && r.peekWordAt(2, "npc");
            }

            public Node.Expression parse(Reader r) {
                if (r.matchWord("last")) {
                    r.expectWord("created");
                    r.expectWord("npc");
                    return ctx -> npcs.last();
                }
                if (r.matchWord("all")) {
                    r.expectWord("npcs");
                    return ctx -> npcs.all(ctx);
                }
                if (r.matchWord("npc")) {
                    r.expectWord("named");
                    Node.Expression name = r.value();
                    return ctx -> npcs.find(ctx, Values.text(name.eval(ctx)));
                }
                // When 'name' is not next, the word is assumed to be 'location', and expectWord
                // then checks it.
                String what = r.matchWord("name") ? "name" : "location";
                if (what.equals("location")) {
                    r.expectWord("location");
                }
                r.expectWord("of");
                r.expectWord("npc");
                Node.Expression npc = r.value();
                return ctx -> npcs.read(ctx, npc.eval(ctx), what);
            }
        });

        ZenleNixAPI.registerStatement(ADDON, new ZenleNixAPI.StatementRule() {
            public boolean matches(Reader r) {
                // Equipment lines are told apart from 'set skin of npc' only through slot(r),
                // which tests the word after 'set' against SLOTS.
                return (r.peekWord("create") || r.peekWord("delete") || r.peekWord("teleport")
                        || r.peekWord("make") || r.peekWord("rename") || r.peekWord("hide")
                        || r.peekWord("show")) && r.peekWordAt(1, "npc")
                        || r.peekWord("set") && r.peekWordAt(2, "of") && r.peekWordAt(3, "npc") && slot(r) != null
                        || r.peekWord("add") && r.peekWordAt(1, "hologram") && r.peekWordAt(2, "line")
                        || r.peekWord("clear") && r.peekWordAt(1, "hologram") && r.peekWordAt(2, "of") && r.peekWordAt(3, "npc")
                        || r.peekWord("set") && r.peekWordAt(1, "skin") && r.peekWordAt(2, "of") && r.peekWordAt(3, "npc");
            }

            public Node.Statement parse(Reader r) {
                // This test must come before the 'set skin' branch, since both start with 'set';
                // slot(r) peeks at offset 1 before anything is consumed.
                if (r.peekWord("set") && slot(r) != null) {
                    // Computed again so the exact slot word can be both expected and passed to
                    // equip.
                    String slot = slot(r);
                    r.expectWord("set");
                    r.expectWord(slot);
                    r.expectWord("of");
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    r.expectWord("to");
                    // 'nothing' passes a null item, which the adapter contract treats as emptying
                    // the slot.
                    if (r.matchWord("nothing")) {
                        return ctx -> npcs.equip(ctx, npc.eval(ctx), slot, null);
                    }
                    Node.Expression item = r.value();
                    return ctx -> npcs.equip(ctx, npc.eval(ctx), slot, item.eval(ctx));
                }

                if (r.matchWord("add")) {
                    r.expectWord("hologram");
                    r.expectWord("line");
                    // Form is 'add hologram line <line> to npc <npc>', so the line is read before
                    // the npc.
                    Node.Expression line = r.value();
                    r.expectWord("to");
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    return ctx -> npcs.hologram(ctx, npc.eval(ctx), Values.str(line.eval(ctx)));
                }
                if (r.matchWord("clear")) {
                    r.expectWord("hologram");
                    r.expectWord("of");
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    // A null line is the adapter's signal to clear the hologram.
                    return ctx -> npcs.hologram(ctx, npc.eval(ctx), null);
                }
                if (r.matchWord("create")) {
                    r.expectWord("npc");
                    Node.Expression name = r.value();
                    // An optional type follows 'as'.
                    Node.Expression type = r.matchWord("as") ? r.value() : null;
                    r.expectWord("at");
                    Node.Expression location = r.value();
                    // The name goes through Values.str while the type goes through Values.text,
                    // and the type stays null when no 'as' clause was given.
                    return ctx -> npcs.create(ctx, Values.str(name.eval(ctx)), type == null ? null : Values.text(type.eval(ctx)), location.eval(ctx));
                } else if (r.matchWord("delete")) {
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    return ctx -> npcs.delete(ctx, npc.eval(ctx));
                } else if (r.matchWord("teleport")) {
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    r.expectWord("to");
                    Node.Expression location = r.value();
                    return ctx -> npcs.move(ctx, npc.eval(ctx), "teleport", location.eval(ctx));
                } else if (r.matchWord("rename")) {
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    r.expectWord("to");
                    Node.Expression name = r.value();
                    return ctx -> npcs.rename(ctx, npc.eval(ctx), Values.str(name.eval(ctx)));
                } else if (r.matchWord("set")) {
                    r.expectWord("skin");
                    r.expectWord("of");
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    r.expectWord("to");
                    Node.Expression user = r.value();
                    return ctx -> npcs.skin(ctx, npc.eval(ctx), Values.text(user.eval(ctx)));
                } else if (r.peekWord("hide") || r.peekWord("show")) {
                    boolean hide = r.matchWord("hide");
                    if (!hide) {
                        r.expectWord("show");
                    }
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    // Hiding reads 'from' and showing reads 'to', and the target is parsed with
                    // audience() rather than value().
                    r.expectWord(hide ? "from" : "to");
                    Node.Expression who = r.audience();
                    return ctx -> npcs.behave(ctx, npc.eval(ctx), hide ? "hide" : "show", who.eval(ctx));
                } else {
                    // Every remaining line must be 'make npc <npc> ...'; otherwise expectWord
                    // reports the mismatch.
                    r.expectWord("make");
                    r.expectWord("npc");
                    Node.Expression npc = r.value();
                    if (r.matchWord("watch")) {
                        r.expectWord("players");
                        return ctx -> npcs.behave(ctx, npc.eval(ctx), "watch", null);
                    } else if (r.matchWord("follow")) {
                        Node.Expression who = r.audience();
                        return ctx -> npcs.behave(ctx, npc.eval(ctx), "follow", who.eval(ctx));
                    } else if (r.matchWord("patrol")) {
                        // Reads at least one stop, then keeps reading more as long as commas
                        // separate them.
                        List<Node.Expression> stops = new ArrayList<>();
                        do {
                            stops.add(r.value());
                        } while (r.matchSymbol(","));
                        // Lists are flattened one level at run time. For example, stops 'a, b',
                        // where a yields two locations and b yields one, give a three-element
                        // list.
                        return ctx -> {
                            List<Object> places = new ArrayList<>();
                            for (Node.Expression stop : stops) {
                                Object at = stop.eval(ctx);
                                if (at instanceof List) {
                                    places.addAll((List<?>) at);
                                } else {
                                    places.add(at);
                                }
                            }
                            npcs.behave(ctx, npc.eval(ctx), "patrol", places);
                        };
                    } else if (r.matchWord("stop")) {
                        // After 'stop', 'watching' and 'following' are tried first, and anything
                        // else must be 'patrolling'.
                        if (r.matchWord("watching")) {
                            return ctx -> npcs.behave(ctx, npc.eval(ctx), "unwatch", null);
                        } else if (r.matchWord("following")) {
                            return ctx -> npcs.behave(ctx, npc.eval(ctx), "unfollow", null);
                        }
                        r.expectWord("patrolling");
                        return ctx -> npcs.behave(ctx, npc.eval(ctx), "unpatrol", null);
                    }

                    if (r.matchWord("swing")) {
                        // 'its' is optional, so both 'swing arm' and 'swing its arm' parse.
                        r.matchWord("its");
                        r.expectWord("arm");
                        return ctx -> npcs.behave(ctx, npc.eval(ctx), "swing", null);
                    } else if (r.matchWord("say")) {
                        Node.Expression text = r.value();
                        return ctx -> npcs.say(ctx, npc.eval(ctx), Values.str(text.eval(ctx)));
                    } else if (r.matchWord("walk")) {
                        r.expectWord("to");
                        Node.Expression location = r.value();
                        return ctx -> npcs.move(ctx, npc.eval(ctx), "walk", location.eval(ctx));
                    } else if (r.matchWord("look")) {
                        r.expectWord("at");
                        Node.Expression location = r.value();
                        return ctx -> npcs.move(ctx, npc.eval(ctx), "look", location.eval(ctx));
                    }
                    // Raised when no known verb follows the npc expression.
                    throw r.error("After 'make npc <npc>' comes 'say', 'walk to', 'look at', 'watch players', 'follow', 'patrol' or 'stop watching / following / patrolling'");

                }
            }

            /** The slot named after {@code set}, or null when this line is not about equipment. */
            private String slot(Reader r) {
                // SLOTS is checked in order and the first slot matching the word after 'set' is
                // returned.
                for (String slot : SLOTS) {
                    if (r.peekWordAt(1, slot)) {
                        return slot;
                    }
                }
                return null;
            }
        });

    }

    /**
     * These are the only words treated as equipment slots. Adding 'skin' here would send 'set skin
     * of npc' to equip instead of skin.
     */
    private static final String[] SLOTS = {"tool", "offhand", "helmet", "chestplate", "leggings", "boots"};

}
